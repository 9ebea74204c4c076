/*
 * Lists reward tasks as RecyclerView rows that a RewardTaskListFragment supplies through
 * onRefresh, which replaces them, and onLoad, which appends them. Each bind sets a status badge
 * from four entity flags through the shared StatusType. It also fills the task number, price,
 * merchant avatar and nickname (both open the user's home page) and the receive date. It shows the
 * submit date and the detail button only once the task state is past JOBS, and shows a complaint
 * badge that opens the dispute screen. A tap on the row or on the detail button opens
 * RewardTaskActivity with the TASK_ID extra. deleteResult removes the row stored in deletePos
 * after a delete finishes.
 */
package com.solraro.ys.ran.ui.reward.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.StatusType;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.em.TaskState;
import com.solraro.ys.ran.model.RewardTaskListEntity;
import com.solraro.ys.ran.ui.dispute.DisputeTaskMerchantActivity;
import com.solraro.ys.ran.ui.reward.RewardTaskActivity;
import com.solraro.ys.ran.ui.reward.fragment.RewardTaskListFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardTaskListAdapter extends RecyclerView.Adapter<RewardTaskListAdapter.ViewHolder>
        implements MyAdapterData<RewardTaskListEntity> {

    /**
     * Set from the first parent in onCreateViewHolder. Binding always follows creation, so every
     * listener and image load below sees it set.
     */
    private Context context;
    private List<RewardTaskListEntity> dataList = new ArrayList<>();

    /**
     * A single StatusType instance is reused to style the status badge of every row.
     */
    private StatusType statusType = new StatusType();
    /**
     * -1 means no delete is pending. deleteResult puts it back to -1 after any outcome.
     */
    private int deletePos = -1;
    private RewardTaskListFragment fragment;

    public RewardTaskListAdapter(RewardTaskListFragment fragment) {
        this.fragment = fragment;
    }



    @Override
    public RewardTaskListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_reward_task_list_item, parent,false);
        final RewardTaskListAdapter.ViewHolder viewHolder = new RewardTaskListAdapter.ViewHolder(view);
        if(context == null) {
            context = parent.getContext();
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RewardTaskListAdapter.ViewHolder holder, int position) {

        // Final so the click listeners keep this row's entity even after the holder is rebound.
        final RewardTaskListEntity data = dataList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RewardTaskActivity.class);
                intent.putExtra("TASK_ID", data.getTaskId());
                context.startActivity(intent);
            }
        });

        // 任务状态
        int state = data.getTaskStatus();
        // 提交类型
        int isComplete = data.getCompleteType();
        // 投诉状态
        int isco = data.getComplaintType();
        // 任务审核
        int isexamine = data.getExamineType();
        // The task state, completion type, complaint type and examine type together pick the badge
        // look. The trailing true is passed the same way for every row.
        statusType.setTaskStatusBackground(state, isComplete, isco, isexamine,  holder.ivState, true);
        // 任务号
        holder.ivTaskId.setText("任务号" + data.getTaskId());
        // 任务价格
        String price = NumberUtil.formatMoney(data.getRewardPrice().longValue());
        holder.ivPrice.setText(price + "JF");

        // 商家头像
        ImageLoader.getInstance().loadImage(context,
                GlideOptions.Builder.newInstance()
                        .setImageView(holder.ivAvatar)
                        .setUrl(AppConfig.getImagePath(data.getUserUrl()))
                        .builder());
        // 商家昵称
        holder.ivNickname.setText(data.getUserNickName());
        holder.ivNickname.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, data.getUserUid());

            }
        });
        holder.ivAvatar.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, data.getUserUid());

            }
        });

        // 任务提交详情
        if(state > TaskState.JOBS.getValue()) { // 必须是接单状态以后
            holder.ivDetail.setVisibility(View.VISIBLE);
            holder.ivDetail.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(context, RewardTaskActivity.class);
                    intent.putExtra("TASK_ID", data.getTaskId());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.ivDetail.setVisibility(View.GONE);
        }


        // 接单时间
        holder.ivReceiveTiem.setText(DateUtil.timeToDate(data.getReceiveDate(), null, "2000/00/00 00:00"));

        // 提交时间
        if(state > TaskState.JOBS.getValue()) { // 必须是接单状态以后
            // Submit time uses the same cutoff. When the task is not past JOBS, the whole submit
            // row is hidden rather than left with stale text.
            holder.ivSubmit.setText(DateUtil.timeToDate(data.getSubmitDate(), null, "2000/00/00 00:00"));
            holder.ivSubmitFa.setVisibility(View.VISIBLE);
        } else {
            holder.ivSubmitFa.setVisibility(View.GONE);
        }

        // 投诉状态
        switch (isco) {
            case 1: // 投诉中
                holder.ivTouShu.setText("投诉中");
                holder.ivTouShu.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.ivTouShu.setText("投诉结束");
                holder.ivTouShu.setVisibility(View.VISIBLE);
                break;
            case 0:
                holder.ivTouShu.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Styling and the tap handler are set for every row. A hidden badge cannot be tapped, so
        // this is harmless when the complaint type is 0.
        holder.ivTouShu.setSelected(true);
        holder.ivTouShu.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, DisputeTaskMerchantActivity.class);
                intent.putExtra("TASK_ID", data.getTaskId());
                context.startActivity(intent);
            }
        });


        // The delete control stays hidden in every row of this list.
        holder.ivDelete.setVisibility(View.GONE);
    }

    /**
     * deletePos must be a valid index when isOk is true. With 5 rows and deletePos 2, row 2 is
     * removed, then notifyItemRangeChanged(2, 3) redraws the rows that moved up. A failed result
     * removes nothing but still clears deletePos.
     */
    public void deleteResult(boolean isOk) {
        if(isOk) {
            int cache = dataList.size();
            dataList.remove(deletePos);
            notifyItemRemoved(deletePos);
            notifyItemRangeChanged(deletePos, cache - deletePos);
        }

        deletePos = -1;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<RewardTaskListEntity> objects) {
        // Always clears first, so a null list empties the adapter, and then redraws everything.
        dataList.clear();
        if(objects != null) {
            dataList.addAll(objects);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<RewardTaskListEntity> objects) {
        // Null or empty pages are ignored. With 10 rows and 5 new ones, notifyItemChanged(10, 5)
        // marks position 10 with payload 5, and notifyItemRangeChanged(10, 5) covers positions 10
        // to 14.
        if(objects == null || objects.size() == 0) return;

        int indexTemp = dataList.size();
        int cache = objects.size();
        dataList.addAll(objects);

        notifyItemChanged(indexTemp, cache);
        notifyItemRangeChanged(indexTemp, cache);
    }


    /**
     * Finds all row views once at creation, so binding only sets values and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        // 任务状态
        TextView ivState;
        // 任务号
        TextView ivTaskId;
        // 任务价格
        TextView ivPrice;

        // 发布商家 头像
        RoundedImageView ivAvatar;
        // 商家昵称
        TextView ivNickname;
        // 接单时间
        TextView ivReceiveTiem;
        // 提交
        LinearLayout ivSubmitFa;
        // 提交时间
        TextView ivSubmit;
        // 投诉状态
        TextView ivTouShu;

        // 删除
        TextView ivDelete;

        // 任务提交详情
        TextView ivDetail;


        public ViewHolder(View itemView) {
            super(itemView);

            ivState = itemView.findViewById(R.id.lv_state);
            ivTaskId = itemView.findViewById(R.id.iv_task_id);

            ivPrice = itemView.findViewById(R.id.iv_price);

            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivNickname = itemView.findViewById(R.id.iv_nickname);

            ivReceiveTiem = itemView.findViewById(R.id.iv_receive_time);
            ivSubmitFa = itemView.findViewById(R.id.iv_submit_fa);
            ivSubmit = itemView.findViewById(R.id.iv_submit_time);

            ivTouShu = itemView.findViewById(R.id.iv_toushu);

            ivDelete = itemView.findViewById(R.id.iv_delete);

            ivDetail = itemView.findViewById(R.id.iv_datail);
        }
    }

}
