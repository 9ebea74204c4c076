/*
 * Backs a category list whose row 0 is an extra "all" entry, with the remaining rows mapping one
 * place behind onto the category entities from TaskCategoryType. The selected category's id is
 * kept in a single field, and 0 stands for the "all" row. setPos updates that selection and
 * reports the outcome to its caller. getView then highlights the row that matches it with a
 * selected background and a bold title.
 */
package com.solraro.ys.ran.ui.task.fragment.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.TaskCategoryType;

import java.util.List;

public class TaskFbOneLeftAdapter extends BaseAdapter {

    private List<TaskCategoryType.TaskCategoryTypeEntity> dataList;
    private int id;

    public TaskFbOneLeftAdapter() {
        dataList = TaskCategoryType.getCategoryEntitys();
    }

    @Override public int getCount() {
        if (dataList == null) {
            return 0;
        }
        // The extra 1 is the "all" row, so three categories give four rows.
        return dataList.size() + 1;
    }

    @Override public Object getItem(int position) {return position;}

    @Override public long getItemId(int position) {return position;}


    /**
     * Returns 0 when row 0 is picked, -1 when the tapped category is already selected, and
     * otherwise the new category id; the list redraws only when the selection actually changes.
     */
    public int setPos(int position) {
        if (position == 0) {
            if (id != 0) {
                id = 0;
                notifyDataSetChanged();
            }
            return 0;
        }
        // Row 1 reads entity 0, because row 0 has no entity behind it.
        int id = dataList.get(position - 1).getId();
        if (this.id == id) {
            return -1;
        }
        this.id = id;
        notifyDataSetChanged();
        return id;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fb_left_item, parent, false);
            holder = new ViewHolder();
            v.setTag(holder);
            holder.ivBk = v.findViewById(R.id.iv_bk);
            holder.ivTitle = v.findViewById(R.id.iv_title);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        if (pos == 0) {
            setSelectHolder(holder, id == 0);
            // Fixed label of the "all" row, which counts as selected whenever the stored id is 0.
            holder.ivTitle.setText("所有分类");
            return v;
        }
        TaskCategoryType.TaskCategoryTypeEntity model = dataList.get(pos - 1);
        setSelectHolder(holder, model.getId() == id);
        holder.ivTitle.setText(model.getRewardValue());

        return v;
    }

    private void setSelectHolder(ViewHolder holder, boolean isOk) {
        Typeface typeface;
        if (isOk) {
            holder.ivBk.setSelected(true);
            typeface = Typeface.DEFAULT_BOLD;
        } else {
            holder.ivBk.setSelected(false);
            typeface = Typeface.DEFAULT;
        }
        holder.ivTitle.setTypeface(typeface);
    }

    class ViewHolder {
        LinearLayout ivBk;
        TextView ivTitle;
    }
}
