/*
 * Shows sub-categories from TaskCategoryType.getAllCategory(), optionally narrowed to those whose
 * origin id equals a parent id set through setPos, where 0 means no narrowing. The visible list is
 * rebuilt inside getCount, so getItemId and getView read whatever the last count produced. A
 * separate selected id, set through setId and read back by getId, marks one row with a selected
 * title and a visible image.
 */
package com.solraro.ys.ran.ui.task.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.TaskCategoryType;

import java.util.ArrayList;
import java.util.List;

public class TaskFbOneRightAdapter extends BaseAdapter {

    private List<TaskCategoryType> dataList;
    private List<TaskCategoryType> allData;
    private int id = 0;
    private int fid = 0;

    public TaskFbOneRightAdapter() {
        dataList = new ArrayList<>();
        allData = TaskCategoryType.getAllCategory();
    }

    @Override public int getCount() {
        if (allData == null) {
            return 0;
        }
        // Rebuilt on every count so that a new parent id takes effect on the redraw that setPos
        // triggers.
        dataList.clear();
        if (fid == 0) {
            dataList.addAll(allData);
        } else {
            for (TaskCategoryType model : allData)
                if (model.getOriginId() == fid) {
                    dataList.add(model);
                }
        }
        return dataList.size();
    }

    @Override public Object getItem(int position) {return position;}

    /**
     * Returns the category's own id rather than the row index, read from the filtered list.
     */
    @Override public long getItemId(int position) {return dataList.get(position).getId();}

    /**
     * Takes a parent id, not a row index; an unchanged id skips the redraw.
     */
    public void setPos(int pos) {
        if (pos == fid) {
            return;
        }
        fid = pos;
        notifyDataSetChanged();
    }

    public void setId(int id) {
        if (id == this.id) {
            return;
        }

        this.id = id;
        notifyDataSetChanged();
    }

    public int getId() {return id;}


    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fb_right_item, parent, false);
            holder = new ViewHolder();
            v.setTag(holder);
            holder.ivTitle = v.findViewById(R.id.iv_title);
            holder.ivImg = v.findViewById(R.id.iv_img);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        TaskCategoryType model = dataList.get(pos);
        holder.ivTitle.setText(model.getRewardValue());
        // Matched by id, so the mark follows the category across filter changes and is not shown
        // when that category is filtered out.
        setHoldSelect(holder, model.getId() == id);
        return v;
    }

    private void setHoldSelect(ViewHolder holder, boolean isOk) {
        if (isOk) {
            holder.ivTitle.setSelected(true);
            holder.ivImg.setVisibility(View.VISIBLE);
        } else {
            holder.ivTitle.setSelected(false);
            holder.ivImg.setVisibility(View.GONE);
        }
    }


    class ViewHolder {
        TextView ivTitle;
        ImageView ivImg;
    }
}
