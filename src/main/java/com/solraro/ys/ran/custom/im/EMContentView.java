package com.solraro.ys.ran.custom.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Message area above the chat input. Touching it closes the keyboard and the emoji / tool
 * panels; the keyboard calls onChange once the area has been resized, which tells the listener
 * (for example to scroll to the newest message).
 */
public class EMContentView extends FrameLayout {
    private EMKeyBoard keyBoard;
    private OnLayoutChange onLayoutChange;

    public EMContentView(Context context) {
        super(context);
    }

    public EMContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EMContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * While no keyboard is set, touches close nothing.
     */
    public void setKeyBoard(EMKeyBoard keyBoard) {
        this.keyBoard = keyBoard;
    }

    public void setOnLayoutChange(OnLayoutChange onLayoutChange) {
        this.onLayoutChange = onLayoutChange;
    }

    /**
     * Called by the keyboard after the area is resized; without a listener it does nothing.
     */
    public void onChange() {
        if (onLayoutChange != null) {
            onLayoutChange.change();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The touch still reaches the children, so the list keeps scrolling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && keyBoard != null) {
            // Only on ACTION_DOWN, so the panels are closed once per gesture.
            keyBoard.hideAll();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Told each time the keyboard reports a resize of the message area.
     */
    public interface OnLayoutChange {
        void change();
    }
}
