/*
 * Supplies the bottom list dialog's rows, one centred TextView per string. Each row is built in
 * code on first use and then reused when the ListView recycles it.
 */
package com.solraro.ys.ran.custom.dialog.botdialog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One centred line of text per option of the bottom list dialog.
 */
public class BottomListAdapter extends BaseAdapter {
    private final List<String> dataList;

    public BottomListAdapter(List<String> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView shows nothing and never calls getItem on
        // the null list.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public String getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a recycled TextView is reused; any other view, or none, gets a new row.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(parent.getContext());
            // The 14 dp padding converted to pixels, for example density 3.0 gives 42 px on every
            // side.
            int pad = (int) (14 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, pad, pad, pad);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(0xff333333);
            // ListView rows need AbsListView.LayoutParams; full width, height from the text.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Set on every call, since a recycled row still shows the text of its previous position.
        textView.setText(getItem(position));
        return textView;
    }
}
