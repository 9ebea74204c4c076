/*
 * Lists recommended rewards inside a vlayout DelegateAdapter, as a linear section with 10dp side
 * margins. Row creation and binding are delegated to RewardHolder with the rec_reward_item layout.
 * onRefresh replaces the list. onLoad appends to it and notifies only the new range.
 */
package com.solraro.ys.ran.ui.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.RewardHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 悬赏详情推荐
 */

public class RewardDetailRecommendAdapter extends DelegateAdapter.Adapter<RewardHolder> implements MyAdapterData<RewardAllEntity> {
    /**
     * Stays null until the first onRefresh; getItemCount treats null as zero rows.
     */
    List<RewardAllEntity> dataList;
    private Context context;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginLeft(SizeUtil.dp2px(10));
        layoutHelper.setMarginRight(SizeUtil.dp2px(10));
        return layoutHelper;
    }

    @NonNull
    @Override
    public RewardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captures the Context only once, from the first parent, and passes it to every later
        // bind.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_reward_item, parent, false);
        RewardHolder holder = new RewardHolder(view);
        // Sets a white background on each row.
        holder.itemView.setBackgroundResource(R.color.colorWhite);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RewardHolder holder, int position) {
        RewardHolder.bindData(holder, dataList.get(position), context);
    }

    @Override
    public int getItemCount() {
        if (dataList == null) return 0;
        return dataList.size();
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh(List<RewardAllEntity> objects) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoad(List<RewardAllEntity> objects) {
        if (objects == null || objects.size() == 0) {
            return;
        }
        // Needs dataList to exist, so onRefresh must have run before onLoad is called.
        int size = dataList.size();
        int count = objects.size();
        dataList.addAll(objects);
        // The new rows start where the old list ended; for example, with 10 rows loaded and 5 more
        // arriving, positions 10–14 are inserted and then marked changed.
        notifyItemRangeInserted(size, count);
        notifyItemRangeChanged(size, count);
    }
}
