/*
 * Renders a list of strings in which one row is marked. The row at selectPos shows its icon, and
 * its text and icon take the selected state held in isChecked. Every other row hides the icon and
 * is unselected. setSelect and setChecked change this state and redraw the list.
 */
package com.solraro.ys.ran.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraro.ys.ran.R;

import java.util.List;

public class PopListAdapter extends ArrayAdapter<String> {

    int layoutId;
    List<String> dataList;

    /**
     * Starts at 0, so the first row is marked until setSelect picks another position.
     */
    int selectPos;
    boolean isChecked = true;

    public PopListAdapter(Context context, int resource, List<String> dataList) {
        super(context, resource, dataList);
        layoutId = resource;
        this.dataList = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call rather than reusing convertView, so each row gets
        // its visibility and selected state set from scratch.
        convertView = LayoutInflater.from(getContext()).inflate(layoutId,parent,false);
        TextView textView = (TextView) convertView.findViewById(R.id.pop_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.pop_icon);
        if(selectPos == position) {
            imageView.setVisibility(View.VISIBLE);
            textView.setSelected(isChecked);
            imageView.setSelected(isChecked);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setSelected(false);
            imageView.setSelected(false);
        }

        textView.setText(dataList.get(position));
        return convertView;
    }

    public void setSelect(int i) {
        // Choosing the row that is already selected does nothing, so the list is not redrawn.
        if(selectPos == i) return;
        selectPos = i;
        notifyDataSetChanged();
    }

    public void setChecked(boolean b) {
        // Redraws even if the value is unchanged, since only the selected row uses this flag.
        isChecked = b;
        notifyDataSetChanged();
    }

}
