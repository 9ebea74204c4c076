package com.solraro.ys.ran.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solraro.ys.ran.R;

/**
 * Lays its children out in rows of equal-width cells, space pixels apart. Children added with
 * addView take the cell width and their own height. addChildQQView and addChildMoreViews add
 * square thumbnails instead: QQ style uses three cells a row (four pictures go two by two),
 * addChildMoreViews the given number of columns.
 */
public class GridView extends ViewGroup {
    private int column;
    private int space;
    /**
     * Children per row; differs from column only for four QQ pictures.
     */
    private int rowCount;
    private boolean square = false;

    public GridView(Context context) {
        this(context, null);
    }

    public GridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridView);
        // Column count is at least 1 so the cell width never divides by zero; the default is 4.
        column = Math.max(1, a.getInt(R.styleable.GridView_gv_column, 4));
        space = a.getDimensionPixelSize(R.styleable.GridView_gv_space,
                (int) (4 * getResources().getDisplayMetrics().density));
        a.recycle();
        // Until addChildQQView or addChildMoreViews changes it, each row holds exactly column
        // children.
        rowCount = column;
    }

    /**
     * Adds picture views in the QQ / moments arrangement, after any already there.
     */
    public void addChildQQView(View... views) {
        // Once set, square stays on, so children added later through plain addView are squared
        // too.
        square = true;
        column = 3;
        // Four pictures keep a third of the width each but wrap after two, leaving the third
        // column empty.
        rowCount = views.length == 4 ? 2 : 3;
        for (View view : views) {
            addView(view);
        }
    }

    /**
     * Adds square views in the given number of columns, after any already there.
     */
    public void addChildMoreViews(int column, View... views) {
        square = true;
        this.column = Math.max(1, column);
        rowCount = this.column;
        for (View view : views) {
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080, no padding, 3 columns, space 12 gives (1080 - 24) / 3 = 352.
        // Padding wider than the view clamps the cell to 0.
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (column - 1) * space) / column);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no cell; index counts only shown children, and onLayout must skip
            // the same ones or positions drift.
            if (child.getVisibility() == GONE) continue;
            int childHeightSpec;
            if (square) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            } else {
                LayoutParams lp = child.getLayoutParams();
                // A fixed layout height is used exactly; match_parent and wrap_content are
                // negative and measure unconstrained, so the child picks its height.
                childHeightSpec = lp != null && lp.height >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            index++;
            // A row ends after rowCount shown children and adds its tallest child plus one gap.
            if (index % rowCount == 0) {
                height += rowHeight + space;
                rowHeight = 0;
            }
        }
        // A partial last row adds its height with no gap; a full last row already added a trailing
        // gap, which is taken back. With no shown children only padding remains.
        if (index % rowCount != 0) {
            height += rowHeight;
        } else if (index > 0) {
            height -= space;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Same cell formula as onMeasure; the two must stay in step.
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (column - 1) * space) / column);
        int top = getPaddingTop();
        int rowHeight = 0;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children sit at their measured size in their cell and are not stretched to the row
            // height.
            int left = getPaddingLeft() + (index % rowCount) * (cell + space);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            index++;
            if (index % rowCount == 0) {
                top += rowHeight + space;
                rowHeight = 0;
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // The width is replaced by the cell width when measured; wrap_content height measures
        // unconstrained.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
