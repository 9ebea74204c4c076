package com.solraro.ys.ran.custom.dialog.botdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that is as tall as all its rows, so the dialog wraps the whole list.
 */
public class DialogListView extends ListView {
    public DialogListView(Context context) {
        super(context);
    }

    public DialogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the list measure every row, so its height is the sum of
        // the rows. The shift keeps the size inside the bits a MeasureSpec has for it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
