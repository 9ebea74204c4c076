package com.solraro.ys.ran.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.solraro.ys.ran.R;

/**
 * Custom view of a TabLayout tab: a label that grows and turns bold when its tab is selected.
 */
public class TabItemView extends FrameLayout {
    private TextView ivText;
    private float selectSize = 16;
    private float normalSize = 14;
    private boolean tabSelected;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivText = new TextView(context);
        ivText.setGravity(Gravity.CENTER);
        ivText.setMaxLines(1);
        ivText.setTextColor(ContextCompat.getColorStateList(context, R.color.tab_hong_hei));
        addView(ivText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts unselected so the normal size and plain typeface apply before any tab callback.
        setTabSelected(false);
    }

    public void setText(CharSequence text) {
        ivText.setText(text);
    }

    /**
     * Takes a colour (state list) resource; its selected state colours the selected tab.
     */
    public void setTextColor(@ColorRes int colorRes) {
        ColorStateList colors = ContextCompat.getColorStateList(getContext(), colorRes);
        ivText.setTextColor(colors);
    }

    /**
     * Text size in sp while selected.
     */
    public void setSelectSize(float selectSize) {
        this.selectSize = selectSize;
        // Applied now only while selected; otherwise it takes effect on the next
        // setTabSelected(true).
        if (tabSelected) ivText.setTextSize(selectSize);
    }

    /**
     * Text size in sp while not selected.
     */
    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
        if (!tabSelected) ivText.setTextSize(normalSize);
    }

    public void setTabSelected(boolean selected) {
        tabSelected = selected;
        // setSelected drives the colour state list. Size and bold are set by hand, since a state
        // list cannot change them.
        ivText.setSelected(selected);
        ivText.setTextSize(selected ? selectSize : normalSize);
        ivText.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
