/*
 * Makes text selectable in every constructor and wraps touch dispatch so an
 * IndexOutOfBoundsException is printed and swallowed instead of crashing. The two shorter
 * constructors chain into the three-argument one, so selection is switched on in one place.
 */
package com.solraro.ys.ran.custom.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Selectable (copyable) TextView that swallows the IndexOutOfBoundsException some Android
 * versions throw while handling touches on selectable text.
 */
public class HackyTextView extends AppCompatTextView {
    public HackyTextView(Context context) {
        this(context, null);
    }

    public HackyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HackyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super has applied the XML attributes and style, so selection is on even if
        // the layout turned it off.
        setTextIsSelectable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is caught; any other exception from dispatch still
            // propagates.
            e.printStackTrace();
            // False tells the parent the event was not consumed, so it may handle it elsewhere.
            return false;
        }
    }
}
