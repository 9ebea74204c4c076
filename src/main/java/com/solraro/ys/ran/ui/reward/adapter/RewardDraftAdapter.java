/*
 * Lists locally saved reward drafts in two modes switched by setChecked: in normal mode tapping a
 * row opens TaskFbActivity to edit that draft, and in selection mode tapping toggles a checkbox.
 * The checkes list runs parallel to dataList, one flag per row at the same index, and deleteList
 * and changeAll act on those flags. updateReward reloads the row remembered in openPos from
 * storage after an edit.
 */
package com.solraro.ys.ran.ui.reward.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.database.RewardTable;
import com.solraro.ys.ran.model.TaskCategoryType;
import com.solraro.ys.ran.ui.task.TaskFbActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardDraftAdapter extends RecyclerView.Adapter<RewardDraftAdapter.ViewHolder> {
    /**
     * Index of the draft last opened for editing; updateReward reads it.
     */
    private int openPos;
    List<RewardTable> dataList;
    /**
     * Selection flags, kept the same length and order as dataList.
     */
    List<Boolean> checkes;
   private boolean isChecked=false;

    public RewardDraftAdapter(List<RewardTable> dataList) {
        this.dataList = dataList;
        // Every draft starts unselected.
        checkes = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            checkes.add(false);
        }
    }

    /**
     * Re-reads the opened draft by id so that edits saved elsewhere show up, then refreshes only
     * that row.
     */
    public void updateReward() {
        RewardTable editable = RewardTable.getById(dataList.get(openPos).getId());
        dataList.set(openPos, editable);
        notifyItemChanged(openPos);
    }

    /**
     * Deletes each checked draft from storage and from both lists.
     */
    public void deleteList() {
        boolean change = false;
        // Walks backwards so that removing index i doesn't shift the indices still to visit; with
        // flags [true, false, true], index 2 and then index 0 are removed.
        for (int i = checkes.size() - 1; i >= 0; --i) {
            if (checkes.get(i)) {
                change = true;
                dataList.get(i).delete();
                dataList.remove(i);
                checkes.remove(i);
            }
        }
        // Skips the refresh when nothing was checked.
        if (!change) return;
        else notifyDataSetChanged();
    }

    /**
     * Sets every flag to the given value, for select-all or clear-all.
     */
    public void changeAll(boolean change) {
        for (int i = 0; i < checkes.size(); i++) {
            checkes.set(i, change);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reward_draft, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        // Selection mode: shows the checkbox with this row's flag, and a tap toggles that flag and
        // redraws the row.
        if(isChecked){
            if(holder.ivCheck.getVisibility()!=View.VISIBLE){
                holder.ivCheck.setVisibility(View.VISIBLE);
            }
            holder.ivCheck.setSelected(checkes.get(pos));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean aBoolean = !checkes.get(pos);
                    checkes.set(pos, aBoolean);
                    notifyItemChanged(pos);
                }
            });
        }else {
            if(holder.ivCheck.getVisibility()!=View.GONE){
                holder.ivCheck.setVisibility(View.GONE);
            }
            // Normal mode: a tap records the row in openPos and opens the draft editor with
            // request code 1.
            holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    openPos = pos;
                    RewardTable entity = dataList.get(pos);
                    Intent intent = new Intent(v.getContext(), TaskFbActivity.class);
                    intent.putExtra("fb_table_id", entity.getId());
                    ((Activity) v.getContext()).startActivityForResult(intent, 1);
                }
            });
        }
        RewardTable entity = dataList.get(pos);
        String rewardName = entity.getRewardName();
        // An empty name or category falls back to placeholder text.
        holder.ivName.setText(TextUtils.isEmpty(rewardName) ? "暂无标题" : rewardName);
        String rewardGroup = TaskCategoryType.getTypeName(entity.getRewardGroup());
        holder.ivType.setText(TextUtils.isEmpty(rewardGroup) ? "暂无分类" : rewardGroup);
        // The update time is passed to DateUtil as a string, with null as the second argument.
        holder.ivTime.setText(DateUtil.timeToDate(String.valueOf(entity.getUpdateTime()), null));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setChecked(boolean isCheck) {
        // Entering selection mode always starts with nothing checked.
        if(isCheck){
            for (int i = 0; i <checkes.size() ; i++) {
                checkes.set(i,false);
            }
        }
        // Redraws only when the mode actually changes.
        if (isCheck != isChecked) {
            isChecked = isCheck;
            notifyDataSetChanged();
        }
    }

    public boolean isChecked(){
        return isChecked;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView ivName;
        private TextView ivType;
        private TextView ivTime;
        View ivCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCheck=itemView.findViewById(R.id.iv_check);
            ivName = itemView.findViewById(R.id.iv_name);
            ivType = itemView.findViewById(R.id.iv_type);
            ivTime = itemView.findViewById(R.id.iv_time);
        }
    }
}
