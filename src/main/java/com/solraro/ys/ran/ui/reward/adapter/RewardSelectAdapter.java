/*
 * Lists reward choices as rows of a name and a label, and hands the tapped choice back to the
 * hosting screen as an activity result. Rows come from dataList, which onRefresh replaces and
 * onLoadData extends; BaseAdapter drives creation and binding through the custom* overrides. The
 * click handler casts the saved Context to RewardSelectActivity, so the adapter must be attached
 * inside that activity.
 */
package com.solraro.ys.ran.ui.reward.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.model.reward.RewardSelectData;
import com.solraro.ys.ran.model.reward.RewardSelectModel;
import com.solraro.ys.ran.ui.reward.RewardSelectActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardSelectAdapter extends BaseAdapter<RewardSelectAdapter.ViewHolder> {

    List<RewardSelectData> dataList = new ArrayList<>();

    /**
     * Captured from the first parent seen and kept after that. It is the activity that receives
     * the result and is then finished.
     */
    private Context context;

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(final ViewHolder holder, int position) {
        // The label is set visible on every bind, so any recycled row shows it.
        holder.ivHint.setVisibility(View.VISIBLE);
        final RewardSelectData data = dataList.get(position);
        holder.ivTitle.setText(data.getRewardName());
        holder.ivHint.setText(data.getRewardLabel());
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Packs only the reward id and name into the result under the key result_name,
                // sets RESULT_OK and closes the screen. A caller waiting on this activity's result
                // therefore receives the choice.
                RewardSelectActivity activity = ((RewardSelectActivity) context);
                Intent intent = new Intent();
                RewardSelectModel model = new RewardSelectModel();
                model.setId(data.getRewardId());
                model.setTitle(data.getRewardName());
                intent.putExtra("result_name", model);
                activity.setResult(activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_reward_select_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }

    /**
     * A null or empty list is ignored, so the previous rows stay on screen rather than being
     * cleared.
     */
    public void onRefresh(List<RewardSelectData> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows. A null or empty page is ignored without a redraw.
     */
    public void onLoadData(List<RewardSelectData> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivTitle;
        TextView ivHint;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivHint = itemView.findViewById(R.id.dp_hint);
        }
    }
}
