/*
 * A RecyclerView adapter that shows RewardAllEntity items in rec_reward_item rows.
 * RewardHolder.bindData fills each row, using a context cached from the parent. onRefresh replaces
 * the contents with a copy of the given list. onLoad leaves the data unchanged.
 */
package com.solraro.ys.ran.ui.award.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.widget.RewardHolder;

import java.util.ArrayList;
import java.util.List;

public class AwardClockAdapter extends RecyclerView.Adapter<RewardHolder> implements  MyAdapterData<RewardAllEntity> {
    private Context context;
    List<RewardAllEntity> dataList;



    @Override
    public RewardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Caches the context from the first parent so later binds can pass it to
        // RewardHolder.bindData.
        if(context == null){
            context = parent.getContext();
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_reward_item, parent, false);
        return new RewardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RewardHolder holder, int position) {

        // Assumes dataList is non-null here; getItemCount returns 0 while it is null, so no binds
        // happen before the first onRefresh.
        RewardHolder.bindData(holder,dataList.get(position),context);
    }

    @Override
    public int getItemCount() {
        if(dataList == null) return 0;
        return dataList.size();
    }



    @Override
    public void onRefresh(List<RewardAllEntity> dataList) {
        // A null or empty list is ignored rather than clearing the adapter, so old rows stay on
        // screen.
        if(dataList == null || dataList.size() == 0) return;
        if(this.dataList == null){
            this.dataList = new ArrayList<>();
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<RewardAllEntity> dataList) {

    }
}
