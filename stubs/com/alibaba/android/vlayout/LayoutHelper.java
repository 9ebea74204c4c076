// Stand-in for vlayout's LayoutHelper (com.alibaba.android.vlayout), written from the app's callers.
package com.alibaba.android.vlayout;

import android.graphics.Rect;

/**
 * How one section of a DelegateAdapter is laid out: its margins. Left and right margins go beside
 * every item of the section, the top margin above its first item, the bottom margin below its last.
 */
public abstract class LayoutHelper {
    protected int mMarginLeft;
    protected int mMarginTop;
    protected int mMarginRight;
    protected int mMarginBottom;

    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void setMarginLeft(int marginLeft) {
        mMarginLeft = marginLeft;
    }

    public void setMarginRight(int marginRight) {
        mMarginRight = marginRight;
    }

    /** Space around the item at index (0-based) of a section of count items. */
    public void getItemOffsets(Rect outRect, int index, int count) {
        outRect.left = mMarginLeft;
        outRect.right = mMarginRight;
        outRect.top = index == 0 ? mMarginTop : 0;
        outRect.bottom = index == count - 1 ? mMarginBottom : 0;
    }
}
