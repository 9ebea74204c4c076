/*
 * Text badge that counts down a set time in whole seconds, then changes to a claim label. setTime
 * supplies the length, startDown runs a CountDownTimer that rewrites the text every second, and
 * isReachEnd tells callers whether the full time has run out.
 */
package com.solraro.ys.ran.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Countdown badge for paid browsing: shows the seconds left, then "领取" once the time is up.
 */
public class LookCountDownView extends AppCompatTextView {
    private long time;
    private boolean reachEnd;
    private CountDownTimer timer;

    public LookCountDownView(Context context) {
        this(context, null);
    }

    public LookCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Countdown length in milliseconds.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public void startDown() {
        // A restart cancels the running timer so that two timers never write the text at once.
        if (timer != null) {
            timer.cancel();
        }
        reachEnd = false;
        // Rounds up to whole seconds, so 15000 ms shows 15s and 1500 ms shows 2s; the text shows
        // immediately instead of waiting for the first tick.
        setText(String.valueOf((time + 999) / 1000) + "s");
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(String.valueOf((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                reachEnd = true;
                setText("领取");
            }
        }.start();
    }

    public boolean isReachEnd() {
        return reachEnd;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks once the view leaves the window; the badge then stays on its last text
        // until startDown is called again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
