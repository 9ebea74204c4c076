/*
 * Renders one title row, a section heading inside a vlayout DelegateAdapter. The title is fixed at
 * construction and written to the row's text view on every bind.
 */
package com.solraro.ys.ran.ui.reward.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.SizeUtil;

/**
 * 描述 : 悬赏详情 space 标题
 */

public class RewardDetailSpaceAdapter extends DelegateAdapter.Adapter<RewardDetailSpaceAdapter.ViewHolder> {
    /**
     * Set only by the constructor, so changing the heading needs a new adapter.
     */
    private String title;

    public RewardDetailSpaceAdapter(String title) {
        this.title = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        int i = SizeUtil.dp2px(10);
        // Sets 10dp margins on the left, top and right, with no bottom margin, so the heading sits
        // directly above the section that follows it.
        helper.setMargin(i,i,i,0);
        return helper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reward_detail_space, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.ivTitle.setText(title);
    }

    @Override
    public int getItemCount() {
        // Always a single heading row.
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.iv_title);
        }
    }
}
