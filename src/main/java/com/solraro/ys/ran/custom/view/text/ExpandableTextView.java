/*
 * Starts folded to foldLines lines with an ellipsis at the end. Each tap flips the expanded field
 * and switches between that limit and no limit.
 */
package com.solraro.ys.ran.custom.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.solraro.ys.ran.R;

/**
 * Long text shown folded to etv_maxLines lines (3 by default) with an ellipsis; tapping it
 * unfolds the whole text and tapping again folds it.
 */
public class ExpandableTextView extends AppCompatTextView {
    private final int foldLines;
    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Read once at construction, so the fold limit cannot change afterwards.
        foldLines = a.getInt(R.styleable.ExpandableTextView_etv_maxLines, 3);
        a.recycle();
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(foldLines);
        // Setting a listener also makes the view clickable; a later setOnClickListener call would
        // replace it and stop the toggling.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                // Integer.MAX_VALUE removes the line limit in practice, so the full text shows.
                setMaxLines(expanded ? Integer.MAX_VALUE : foldLines);
            }
        });
    }
}
