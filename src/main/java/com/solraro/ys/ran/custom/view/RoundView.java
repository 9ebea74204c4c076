/*
 * Gives a horizontal LinearLayout a GradientDrawable background coloured from rv_bkColor, light
 * grey by default, and centres its children vertically. When no radius is set, onSizeChanged
 * resets the corners to half the height on each resize so the ends stay semicircular.
 */
package com.solraro.ys.ran.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.solraro.ys.ran.R;

/**
 * Horizontal bar on a rounded background, such as a search box; a negative radius, the default,
 * rounds the ends fully.
 */
public class RoundView extends LinearLayout {
    private final GradientDrawable background = new GradientDrawable();
    private final float radius;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        int bkColor = a.getColor(R.styleable.RoundView_rv_bkColor, 0xfff5f5f5);
        radius = a.getDimension(R.styleable.RoundView_rv_radius, -1);
        a.recycle();
        // This is set in code after inflation, so it overrides any gravity given in XML.
        setGravity(Gravity.CENTER_VERTICAL);
        background.setColor(bkColor);
        if (radius >= 0) {
            background.setCornerRadius(radius);
        }
        setBackground(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (radius < 0) {
            // For example, a height of 36 px gives a corner radius of 18 px.
            background.setCornerRadius(h / 2f);
        }
    }
}
