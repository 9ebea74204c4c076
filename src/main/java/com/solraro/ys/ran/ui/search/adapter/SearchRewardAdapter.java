/*
 * Backs a RecyclerView of reward entries. onRefresh swaps in a new list and notifies the view,
 * then the adapter inflates one rec_reward_item row per entry and hands binding to
 * RewardHolder.bindData. The adapter keeps its own list, so getItemCount reads zero until the
 * first refresh. The Context used for binding is taken from the parent in onCreateViewHolder,
 * which RecyclerView runs before any bind.
 */
package com.solraro.ys.ran.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.widget.RewardHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchRewardAdapter extends RecyclerView.Adapter<RewardHolder> implements MyAdapterData<RewardAllEntity> {

    /**
     * Created lazily by the first onRefresh and reused after that; it stays null until then.
     */
    private List<RewardAllEntity> dataList;
    Context context;

    @Override
    public RewardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which passes it on to RewardHolder.bindData.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rec_reward_item,parent,false);
        return new RewardHolder(view);
    }

    @Override
    public void onBindViewHolder(RewardHolder holder, int position) {
        // Skips the bind when no list was ever set or the position is past the end of the list.
        if (dataList != null && position < dataList.size()) {
            RewardHolder.bindData(holder,dataList.get(position),context);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onRefresh(List<RewardAllEntity> list) {
        // Replaces the whole contents: the existing list is emptied rather than reassigned, so the
        // adapter never holds the caller's list object. A null argument leaves it empty, so
        // onRefresh(null) gives a getItemCount() of 0.
        if (dataList != null) {
            dataList.clear();
        } else {
            dataList = new ArrayList<>();
        }
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<RewardAllEntity> list) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivYin = itemView.findViewById(R.id.iv_yinyong);
            ivNum = itemView.findViewById(R.id.iv_num);
            ivPrice = itemView.findViewById(R.id.iv_price);
            ivClassName = itemView.findViewById(R.id.iv_class_name);
            ivRecommend = itemView.findViewById(R.id.iv_recommend);
            ivStick = itemView.findViewById(R.id.iv_stick);
        }

        RoundedImageView ivAvatar;
        TextView ivTitle;
        RounTextView ivYin;
        TextView ivNum;
        TextView ivPrice;
        RounTextView ivClassName;
        RounTextView ivRecommend;
        RounTextView ivStick;
    }
}
