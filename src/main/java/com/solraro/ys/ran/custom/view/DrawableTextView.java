/*
 * Gives every compound drawable set from XML, or later through setCompoundDrawablesRelative, the
 * pixel size from dtv_drawableWidth and dtv_drawableHeight, with each axis falling back to the
 * drawable's intrinsic size when its attribute is missing or zero. The three-argument constructor
 * reads both sizes first and then sets the inflated drawables again so that resize sees them; the
 * override resizes each later relative set before the base class stores it.
 */
package com.solraro.ys.ran.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solraro.ys.ran.R;

/**
 * TextView whose compound drawables (left, top, right, bottom) are shown at the size given by
 * dtv_drawableWidth / dtv_drawableHeight instead of their own size.
 */
public class DrawableTextView extends AppCompatTextView {
    /**
     * Width in pixels from dtv_drawableWidth; 0 when the attribute is absent, which makes resize
     * keep each drawable's intrinsic width.
     */
    private int drawableWidth;
    /**
     * Height in pixels from dtv_drawableHeight; 0 likewise keeps the intrinsic height.
     */
    private int drawableHeight;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        // Passes the platform's textViewStyle so that the theme's default text view style still
        // applies.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        drawableWidth = a.getDimensionPixelSize(R.styleable.DrawableTextView_dtv_drawableWidth, 0);
        drawableHeight = a.getDimensionPixelSize(R.styleable.DrawableTextView_dtv_drawableHeight, 0);
        a.recycle();
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Slots 0 and 2 of the relative array are start and end; when both are empty, any side
        // drawables were given as left or right and are handled on the absolute path.
        if (drawables[0] == null && drawables[2] == null) {
            // Absolute left and right drawables stay absolute, resized the same way.
            drawables = getCompoundDrawables();
            // resize skips null slots, so empty sides stay empty.
            for (Drawable drawable : drawables) resize(drawable);
            // setCompoundDrawables is not overridden here, so the bounds just set are kept as they
            // are.
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        } else {
            // Goes through the override below, which sizes all four before they are stored.
            setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        resize(start);
        resize(top);
        resize(end);
        resize(bottom);
        // The bounds are already set when the base class stores the drawables, and this setter,
        // unlike the WithIntrinsicBounds variant, keeps them.
        super.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    private void resize(Drawable drawable) {
        if (drawable == null) return;
        // Example: width 48, height 0 and a 24x24 drawable give bounds (0, 0, 48, 24); each axis
        // is chosen on its own.
        int w = drawableWidth > 0 ? drawableWidth : drawable.getIntrinsicWidth();
        int h = drawableHeight > 0 ? drawableHeight : drawable.getIntrinsicHeight();
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no size of their
        // own, so max turns that into an empty bound instead of a negative one.
        drawable.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
    }
}
