/*
 * A RecyclerView decoration that reserves the same gaps around every item in getItemOffsets. When
 * built with a colour, it fills those gaps in onDraw. The bottom gap is space.bottom plus
 * lineHeight, so the line sits under the item's bottom spacing. With the Rect-only constructor,
 * paint stays null and the gaps remain clear.
 */
package com.solraro.ys.ran.custom.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the spacing of the given Rect, plus an optional bottom line of lineHeight
 * pixels; with a colour the gaps and the line are painted in it, otherwise they stay clear.
 */
public class MyAdapterDecoration extends RecyclerView.ItemDecoration {
    /**
     * Kept by reference, so changing this Rect later alters the offsets at the next layout.
     */
    private final Rect space;
    private final int lineHeight;
    private Paint paint;

    public MyAdapterDecoration(Rect space) {
        this.space = space;
        this.lineHeight = 0;
    }

    public MyAdapterDecoration(int color, Rect space) {
        this(color, 0, space);
    }

    public MyAdapterDecoration(int color, int lineHeight, Rect space) {
        this.space = space;
        this.lineHeight = lineHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: space (8,4,8,4) with lineHeight 2 reserves 8 left, 4 top, 8 right and 6 bottom
        // pixels.
        outRect.set(space.left, space.top, space.right, space.bottom + lineHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null) return;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The edges are widened by the layout margins and the side gaps, so the top and bottom
            // strips also cover the corners; the side strips then span only the item's height.
            int left = child.getLeft() - params.leftMargin - space.left;
            int right = child.getRight() + params.rightMargin + space.right;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (space.top > 0) {
                c.drawRect(left, top - space.top, right, top, paint);
            }
            // Tests the sum, so a line with zero bottom spacing is still drawn.
            if (space.bottom + lineHeight > 0) {
                c.drawRect(left, bottom, right, bottom + space.bottom + lineHeight, paint);
            }
            if (space.left > 0) {
                c.drawRect(left, top, left + space.left, bottom, paint);
            }
            // right already includes space.right, so this strip is exactly the reserved right gap.
            if (space.right > 0) {
                c.drawRect(right - space.right, top, right, bottom, paint);
            }
        }
    }
}
