/*
 * Lists reward entries in rec_reward_item rows and leaves all per-row binding to
 * RewardHolder.bindData. onRefresh replaces the whole list, while onLoad ignores its input, so
 * only full refreshes change what is shown.
 */
package com.solraro.ys.ran.ui.home.fragment.adapter;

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

public class HomeFirstAdapter extends RecyclerView.Adapter<RewardHolder> implements MyAdapterData<RewardAllEntity> {

    Context context;
    /**
     * Null until the first onRefresh; getItemCount and onBindViewHolder both treat null as an
     * empty list.
     */
    private List<RewardAllEntity> dataList;

    @Override
    public RewardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is overwritten on every holder creation with the current parent's context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_reward_item, parent,false);
        return new RewardHolder(view);
    }

    @Override
    public void onBindViewHolder(RewardHolder holder, int position) {
        // Skips a bind that arrives with no list or with a position past the current size, leaving
        // that holder's views as they were.
        if (dataList == null || position >= dataList.size()){
            return;
        }
        RewardHolder.bindData(holder,dataList.get(position),context);
    }

    @Override
    public int getItemCount() {
        if (dataList == null){
            return 0;
        }
        return dataList.size();
    }

    @Override
    public void onLoad(List<RewardAllEntity> objects) {

    }

    /**
     * Clears the existing list in place, or creates one, then copies objects in. A null argument
     * leaves an empty list, and the adapter is still notified.
     */
    @Override
    public void onRefresh(List<RewardAllEntity> objects) {
        if (dataList != null){
            dataList.clear();
        }else {
            dataList = new ArrayList<>();
        }
        if (objects != null){
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }


}
