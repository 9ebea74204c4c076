/*
 * Formats millisecond timestamps and durations, computes today's and tomorrow's midnight, and runs
 * second-by-second countdowns to a target time. The two countdown entry points share the private
 * countDown. It converts the time left into whole seconds and drives an RxJava interval. Each tick
 * is split into day/hour/minute/second on the main thread and passed to a DateResultListener.
 * After the last tick, the listener's onComplete is called.
 */
package com.solraro.ys.ran.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

/**
 * 时间格式化, 当天零点, 以及到某个时间点的每秒倒计时
 */
public class DateUtil {
    /**
     * 未给格式时用的格式
     */
    private static final String DEFAULT_PATTERN = "yyyy/MM/dd HH:mm";

    /**
     * 毫秒时间戳按 pattern 格式化; pattern 为空时用 yyyy/MM/dd HH:mm;
     * time 不大于0时返回 defaultValue
     */
    public static String timeToDate(long time, String pattern, String defaultValue) {
        // Zero and negative timestamps both count as unset.
        if (time <= 0) return defaultValue;
        String p = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        return new SimpleDateFormat(p, Locale.CHINA).format(new Date(time));
    }

    /**
     * 字符串形式的毫秒时间戳, 不是数字时返回空串
     */
    public static String timeToDate(String time, String pattern) {
        try {
            // A null string throws NullPointerException on trim and a non-number throws
            // NumberFormatException; both are RuntimeExceptions and end in the empty string. A
            // parsed value of 0 or less also gives the empty string.
            return timeToDate(Long.parseLong(time.trim()), pattern, "");
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * 毫秒时长: 不满一小时显示 "X分钟", 否则 "X小时"(最多一位小数)
     */
    public static String timeToMinOrHour(double time) {
        // Examples: 20000 ms is 0.33 minutes, which rounds to 0 and is raised to "1分钟". 5400000 ms
        // is 90 minutes; 90/6 = 15 rounds to 15, /10 = 1.5, giving "1.5小时".
        double minutes = time / 60000d;
        if (minutes < 60) {
            return Math.max(1, Math.round(minutes)) + "分钟";
        }
        double hours = Math.round(minutes / 6d) / 10d;
        // Whole hours drop the ".0". For example, 7200000 ms gives 2.0, so the result is "2小时"
        // rather than "2.0小时".
        if (hours == Math.floor(hours)) {
            return (long) hours + "小时";
        }
        return hours + "小时";
    }

    /**
     * 今天零点的毫秒时间戳
     */
    public static long getZeroTime() {
        // Uses the default time zone, so "midnight" is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 明天零点的毫秒时间戳
     */
    public static long getNextDayZeroTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getZeroTime());
        // Adds a calendar day rather than a fixed 86400000 ms, so days of a different length in
        // the local time zone still land on midnight.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * 到 endTime(毫秒时间戳) 的倒计时, 主线程每秒回调一次剩余的天/时/分/秒,
     * 到点时回调 0,0,0,0 和 onComplete; 订阅加入 disposable, 释放它即停止
     */
    public static void downTime(long endTime, CompositeDisposable disposable, DateResultListener listener) {
        disposable.add(countDown(endTime, listener));
    }

    /**
     * 同 downTime, 不受外部控制, 到点自行结束
     */
    public static void countDownTime(long endTime, DateResultListener listener) {
        countDown(endTime, listener);
    }

    private static Disposable countDown(long endTime, final DateResultListener listener) {
        // Seconds left, rounded up and floored at 0. Example: 2500 ms ahead gives (2500+999)/1000
        // = 3. A time already passed gives 0.
        final long total = Math.max(0, (endTime - System.currentTimeMillis() + 999) / 1000);
        // Emits ticks 0..total, the first one immediately, so there are total+1 callbacks. For
        // total = 3, remain runs 3, 2, 1, 0.
        return Observable.intervalRange(0, total + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long tick) {
                        long remain = total - tick;
                        // Example: remain 90061 splits into 1 day, 1 hour, 1 minute, 1 second.
                        listener.onTime(remain / 86400, remain % 86400 / 3600, remain % 3600 / 60, remain % 60);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        listener.onComplete();
                    }
                });
    }

    public interface DateResultListener {
        void onTime(long day, long hour, long min, long second);

        void onComplete();
    }
}
