/*
 * Lists pet activity records in a RecyclerView built on the project's own BaseAdapter, one row per
 * record with a formatted record date and a description. A footer is enabled through isOpenFooter.
 * onRefresh replaces the records, and onLoad appends a page and reports the new range to
 * customInserted.
 */
package com.solraro.ys.ran.ui.home.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.model.PetDynamicEntity;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PetNewAdapter extends BaseAdapter<PetNewAdapter.ViewHolder> implements MyAdapterData<PetDynamicEntity> {

    private List<PetDynamicEntity> dataList;

    @Override
    public int customItemCount() {
        if (dataList == null) return 0;
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        PetDynamicEntity entity = dataList.get(position);
        // The record date goes through Long.valueOf and is formatted by DateUtil.timeToDate with a
        // null pattern.
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(entity.getRecordDate()), null, ""));
        holder.ivText.setText(entity.getDynamicDesc());
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pet_new_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onRefresh(List<PetDynamicEntity> objects) {
        if (dataList == null) dataList = new ArrayList<>();
        dataList.clear();
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<PetDynamicEntity> objects) {
        // A null page is ignored. Otherwise the new rows start at the old size, so 20 existing and
        // 10 new records give positions 20 to 29.
        if (objects == null) return;
        if (dataList == null) dataList = new ArrayList<>();
        int oldSize = dataList.size();
        int count = objects.size();
        dataList.addAll(objects);
        customInserted(oldSize, count);
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivTime;
        TextView ivText;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTime = itemView.findViewById(R.id.iv_time);
            ivText = itemView.findViewById(R.id.iv_text);
        }
    }
}
