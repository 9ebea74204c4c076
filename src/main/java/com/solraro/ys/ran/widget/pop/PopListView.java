package com.solraro.ys.ran.widget.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of a popup window that grows with its rows up to a maximum height, then scrolls.
 */
public class PopListView extends ListView {
    private int maxHeight;

    public PopListView(Context context) {
        super(context);
    }

    public PopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maximum height in px; 0 or less means no limit.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // AT_MOST lets a short list wrap and caps a long one. With a 600 px maximum, 400 px of
            // rows measure 400, while 900 px of rows measure 600 and scroll. The parent's height
            // spec is replaced.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
