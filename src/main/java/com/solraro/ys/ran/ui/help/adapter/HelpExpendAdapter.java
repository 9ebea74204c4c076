/*
 * Supplies a fixed 20 groups of 30 children each to an ExpandableListView, with row text built
 * from positions. Row views are inflated once and then reused through holder objects stored in
 * each view's tag. Group rows show expansion by rotating an arrow image and hiding a line view,
 * and child rows show that line only on the last child of a group.
 */
package com.solraro.ys.ran.ui.help.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraro.ys.ran.R;

public class HelpExpendAdapter extends BaseExpandableListAdapter {
    public HelpExpendAdapter() {
        super();
    }

    @Override
    public int getGroupCount() {
        return 20;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 30;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return "项目组"+groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return "项目子元素数据"+groupPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }



    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids equal the positions returned by getGroupId and getChildId, and these stay the same
     * because the counts never change.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }



    /**
     * Caches the views found in expend_help_group so that recycled rows skip findViewById.
     */
    class GroupHolder {
        TextView ivText;
        ImageView img;
        View ivXian;
    }

    class ChildHolder {
        TextView ivText;
        View ivXian;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder;
        View view;
        // A null convertView means a fresh row: inflate it, attach a new holder as the tag and
        // look up its views; otherwise reuse the holder saved in the tag.
        if (convertView == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.expend_help_group, parent, false);
            view.setTag(holder);
            holder.ivText = view.findViewById(R.id.iv_title);
            holder.ivXian = view.findViewById(R.id.iv_xian);
            holder.img = view.findViewById(R.id.iv_img);
        } else {
            holder = (GroupHolder) convertView.getTag();
            view = convertView;
        }
        // Both branches set rotation and visibility because a recycled view keeps the state of the
        // group it showed before; for example, an expanded group gets its image turned 90 degrees
        // and its line hidden.
        if (isExpanded) {
            holder.img.setRotation(90);
            holder.ivXian.setVisibility(View.GONE);
        } else {
            holder.img.setRotation(0);
            holder.ivXian.setVisibility(View.VISIBLE);
        }
        holder.ivText.setSelected(isExpanded);
        holder.ivText.setText("项目组" + groupPosition);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.expend_help_item, parent, false);
            view.setTag(holder);
            holder.ivText = view.findViewById(R.id.iv_title);
            holder.ivXian = view.findViewById(R.id.iv_xian);
        } else {
            holder = (ChildHolder) convertView.getTag();
            view = convertView;
        }
        holder.ivText.setText("内容" + childPosition);
        // The line view is shown only under a group's last child, so it marks the end of the
        // expanded block; the else branch resets recycled rows.
        if (isLastChild) {
            holder.ivXian.setVisibility(View.VISIBLE);
        } else {
            holder.ivXian.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Returning true keeps children clickable, which the child click listener in HelpActivity
     * relies on.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
