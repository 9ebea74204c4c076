/*
 * Adds a clear icon as the end compound drawable. updateClear runs on every text change and focus
 * change, and shows the icon only when the field has focus and is not empty. onTouchEvent treats a
 * release over the icon as a request to empty the field.
 */
package com.solraro.ys.ran.custom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at its end, shown while it has focus and text; tapping the button
 * empties the field.
 */
public class ExEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ExEditText(Context context) {
        this(context, null);
    }

    public ExEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ExEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // The icon is a square sized from the text: for example, 40 px text gives a 48 px
            // icon.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClear();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Called once after the watcher is attached, so text set during construction also gets the
        // right initial state.
        updateClear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    private void updateClear() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable end = show ? clearDrawable : null;
        // The start, top and bottom drawables are kept; the drawables are only reset when the end
        // one actually changes, not on every keystroke.
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Release only counts when the icon is showing and x is within the icon's width before the
        // right padding. For example, a width of 600, padding of 20 and a 48 px icon need x to be
        // at least 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] == clearDrawable
                && clearDrawable != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Emptying the text fires onTextChanged, which hides the icon. Returning true consumes
            // the release, so the field does not handle it as an ordinary tap.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
