/*
 * Shows reward entries in a RecyclerView. onRefresh copies a list into the adapter, getItemCount
 * reports its size, and RewardHolder.bindData fills each rec_reward_item row using the context
 * captured on first creation.
 */
package com.solraro.ys.ran.ui.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.widget.RewardHolder;

import java.util.ArrayList;
import java.util.List;

public class PersonalRewardAdapter extends RecyclerView.Adapter<RewardHolder> {
    List<RewardAllEntity> dataList;
    Context context;

    @Override
    public RewardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is set once, from the first parent, and reused for every bind after that.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_reward_item, parent, false);
        return new RewardHolder(view);
    }

    @Override
    public void onBindViewHolder(RewardHolder holder, int position) {
        RewardHolder.bindData(holder, dataList.get(position), context);
    }

    @Override
    public int getItemCount() {
        // Returns zero until the first onRefresh, so no position is bound while the list is still
        // null.
        return dataList == null ? 0 : dataList.size();
    }

    public void onRefresh(List<RewardAllEntity> objects) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        if (objects != null)
            dataList.addAll(objects);
        notifyDataSetChanged();
    }
}
