/*
 * Shows the rewards the user follows, one row per RewardAttentionEntity kept in dataList, which
 * onRefresh replaces and onLoad extends. Each bound row wires its tag view to the search listener
 * and its follow button to the fragment, then hands the shared reward fields to
 * RewardHolder.bindData. A follow tap only asks the fragment to change the state. The new value
 * reaches the rows later through resultFollow, which rewrites every row of that user and redraws
 * it. setFragment must be called before any follow button is tapped, because the listeners call
 * the fragment without a null check.
 */
package com.solraro.ys.ran.ui.reward.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.model.reward.RewardAttentionEntity;
import com.solraro.ys.ran.ui.reward.adapter.RewardListAdapter;
import com.solraro.ys.ran.ui.reward.fragment.RewardAttentionFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.RewardHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的悬赏
 */
public class RewardAttentionAdapter extends BaseAdapter<RewardAttentionAdapter.ViewHolder>
        implements MyAdapterData<RewardAttentionEntity> {


    /**
     * Taken from the first parent in customCreateViewHolder and reused for inflating rows and for
     * RewardHolder.bindData.
     */
    private Context context;
    private List<RewardAttentionEntity> dataList = new ArrayList<>();
    private RewardListAdapter.OnSearchListener searchListener;
    private RewardAttentionFragment fragment;

    public void setSearchListener(RewardListAdapter.OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setFragment(RewardAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int customItemCount() {
        return dataList.size();
    }


    /**
     * Scans the whole list instead of stopping at the first hit, since one user can own several
     * rewards. If uid 7 owns rows 1 and 4, both get the new follow value and notifyItemChanged
     * runs for 1 and for 4.
     */
    public void resultFollow(long uid, int imFollow) {
        if (dataList == null || dataList.size() == 0) return;

        for (int i = 0; i < dataList.size(); i++) {
            RewardAttentionEntity entity = dataList.get(i);
            if(entity.getUid() == uid) {
                entity.setFollow(imFollow);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void customBindViewHolder(RewardAttentionAdapter.ViewHolder holder, final int position) {

        // Captured as final so the listeners below act on the entity bound to this row, not on
        // whatever later sits at this position.
        final RewardAttentionEntity entity = dataList.get(position);

        // ivYin comes from RewardHolder. A tap passes this reward's label and the constant 2 to
        // the search listener, and does nothing while no listener is set.
        holder.ivYin.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(searchListener != null) {
                    searchListener.onSearch(entity.getRewardLabel(), 2);
                }
            }
        });



        // Only 0 and 1 are handled. Any other value keeps the text, selection and listener left by
        // the previous entity bound to this recycled holder.
        int imfollow = entity.getFollow();
        if(imfollow == 0) {
            holder.ivGzText.setSelected(true);
            holder.ivGzText.setText("关注");
            holder.ivGzText.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Redraws the row at once, but the stored follow value changes only when
                    // resultFollow is called with the outcome.
                    notifyItemChanged(position);
                    fragment.follower(entity.getUid(), 1);
                }
            });
        }


        // Already followed: the button is unselected, and a tap asks the fragment to unfollow by
        // passing 0.
        if(imfollow == 1) {
            holder.ivGzText.setSelected(false);
            holder.ivGzText.setText("已关注");
            holder.ivGzText.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    notifyItemChanged(position);
                    fragment.follower(entity.getUid(), 0);
                }
            });
        }

        holder.ivNickname.setText(entity.getNickName());
        RewardHolder.bindData(holder, entity, context);
    }

    @Override
    public RewardAttentionAdapter.ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        if(context == null) {
            context = parent.getContext();
        }

        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_reward_attention_item, parent,false);

        return new ViewHolder(view);

    }


    @Override
    public boolean isOpenFooter() {
        return true;
    }

    @Override
    public void onRefresh(List<RewardAttentionEntity> objects) {
        // Removes the old rows with their old count before adding the new ones. A null list just
        // leaves the adapter empty.
        if(dataList != null) {
            int sizeTemp = dataList.size();
            dataList.clear();
            notifyItemRangeRemoved(0, sizeTemp);
        }

        if(objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<RewardAttentionEntity> objects) {
        // New rows are announced as a range that starts at the old size: 10 rows plus 5 loaded
        // gives customInserted(10, 5). An empty list still reaches customInserted with a count of
        // 0.
        if(objects == null) return;

        int index = dataList.size();
        int itemCount = objects.size();

        dataList.addAll(objects);

        customInserted(index, itemCount);
    }


    /**
     * Extends RewardHolder so bindData can fill the shared reward views. This class adds only the
     * follow button and the nickname.
     */
    class ViewHolder extends RewardHolder {

        // 关注按钮
        TextView ivGzText;
        TextView ivNickname;


        public ViewHolder(View itemView) {
            super(itemView);
            ivGzText = itemView.findViewById(R.id.iv_gz_text);
            ivNickname = itemView.findViewById(R.id.dp_nickname);
        }
    }
}
