/*
 * Shows reward entries in a RecyclerView, one row per entry with the reward name and a formatted
 * price. Tapping a row opens RewardDetailActivity with that entry's reward id. onRefresh replaces
 * the whole list, and until it first runs the list is null and the row count is 0. The Context
 * used to start activities is taken from the first parent passed to onCreateViewHolder, so it is
 * set before any row is bound.
 */
package com.solraro.ys.ran.ui.home.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.model.TopRewardEntity;
import com.solraro.ys.ran.ui.reward.RewardDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeRewardBannerAdapter extends RecyclerView.Adapter<HomeRewardBannerAdapter.ViewHolder> implements MyAdapterData<TopRewardEntity> {
    /**
     * Null until the first onRefresh, and getItemCount treats that as an empty list.
     */
    List<TopRewardEntity> dataList;
    private Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_reward_banner, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopRewardEntity data = dataList.get(position);
        holder.ivTitle.setText(data.getRewardName());
        holder.ivPrice.setText("赏" + NumberUtil.formatMoney(data.getPrice()) + "JF");
        // The listener captures this bind's data, so when a row is recycled its listener is
        // replaced and it opens the reward it now shows.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, RewardDetailActivity.class);
                intent.putExtra("REWARD_DETAIL_ID", data.getRewardId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (dataList == null) return 0;
        return dataList.size();
    }

    @Override
    public void onRefresh(List<TopRewardEntity> objects) {
        // The list is created once and then cleared and refilled in place, so a null argument
        // leaves the adapter empty rather than keeping old entries.
        if (dataList == null) dataList = new ArrayList<>();
        dataList.clear();
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<TopRewardEntity> objects) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView ivTitle;
        TextView ivPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivPrice = itemView.findViewById(R.id.iv_price);
        }
    }
}
