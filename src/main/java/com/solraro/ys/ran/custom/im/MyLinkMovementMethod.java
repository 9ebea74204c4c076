/*
 * Replaces LinkMovementMethod's touch handling for TextViews with a tap-only link click. A
 * ClickableSpan under the finger fires when the finger lifts before the long-press timeout. Every
 * touch event is consumed, and the base class's handling never runs. getInstance creates one
 * shared instance on first call and reuses it.
 */
package com.solraro.ys.ran.custom.im;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class MyLinkMovementMethod extends LinkMovementMethod {
    private static MyLinkMovementMethod linkMovementMethod;
    private static LinkMovementMethod sInstance;
    /**
     * Set on each ACTION_DOWN and read on the following ACTION_UP to measure the press length; it
     * is shared by every widget that uses the instance.
     */
    private long downTime;

    public static MyLinkMovementMethod getInstance() {
        if (linkMovementMethod == null)
            linkMovementMethod = new MyLinkMovementMethod();

        return linkMovementMethod;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
        }

        if (action == MotionEvent.ACTION_UP) {
            long time = System.currentTimeMillis() - downTime;

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are moved into layout space: e.g. x 50 with 20 px left padding and
            // no scroll gives 30.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range returns the spans covering that offset; only the first one is
            // clicked.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0 && time < ViewConfiguration.getLongPressTimeout()) {
                // After the click, a BackgroundColorSpan with color 0, which is fully transparent,
                // is laid over the link's range.
                link[0].onClick(widget);
                // 点击后给该段文字设置透明背景
                buffer.setSpan(new BackgroundColorSpan(0), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Returning true on every event marks it handled, including moves and long presses that
        // click nothing.
        return true;
    }
}
