/*
 * Keeps one static list of open activities in the order they were added. It exposes the oldest and
 * newest entries, and can close surplus copies of one activity class. addActivity ignores an
 * activity already present. Every method is static synchronized, so all of them lock on the class
 * and their list changes never interleave.
 */
package com.solraro.ys.ran.mvp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 已打开的activity栈, 由生命周期回调维护
 */
public class CacheActivity {
    /**
     * Index 0 is the earliest added activity, and the last index is the most recent one.
     */
    private static final List<Activity> activityList = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static synchronized void onActivityFinish(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 栈底的activity, 没有时为null
     */
    public static synchronized Activity getFirstActivity() {
        if (activityList.isEmpty()) return null;
        return activityList.get(0);
    }

    /**
     * 栈顶的activity, 没有时为null
     */
    public static synchronized Activity getLastActivity() {
        if (activityList.isEmpty()) return null;
        return activityList.get(activityList.size() - 1);
    }

    /**
     * 同一个类最多保留 maxCount 个, 多出的从最早打开的开始关闭
     */
    public static synchronized void finishMore(Class<?> cls, int maxCount) {
        // Example: with A1, B, A2, A3 in the list and maxCount 1, count is 3. The loop removes and
        // finishes A1, then A2, stops at count 1, and leaves B and A3, the newest copy. A maxCount
        // of 0 or less finishes every instance.
        int count = 0;
        for (Activity activity : activityList) {
            // The == comparison on getClass matches the exact class only, so subclasses of cls are
            // neither counted nor closed.
            if (activity.getClass() == cls) count++;
        }
        Iterator<Activity> iterator = activityList.iterator();
        while (count > maxCount && iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass() == cls) {
                // Removing through the iterator, not the list, avoids a
                // ConcurrentModificationException while the loop is still walking the list.
                iterator.remove();
                activity.finish();
                count--;
            }
        }
    }
}
