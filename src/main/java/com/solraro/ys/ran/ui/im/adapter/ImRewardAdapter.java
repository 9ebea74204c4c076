/*
 * Lists reward-related notifications of two kinds: type 1 rows use a reward layout and open the
 * reward detail screen, and every other type uses a layout with an avatar and opens either task or
 * dispute screens. customItemViewType maps the entity type to view type 1 or 2,
 * customCreateViewHolder picks the layout and holder class from that value, and
 * customBindViewHolder dispatches on the holder class. The logged-in user's uid is read once at
 * construction and compared with each row's reward uid to choose which screen a tap opens.
 * onRefresh prepends a single entity and onLoad appends a page, and both create the list if it is
 * still null.
 */
package com.solraro.ys.ran.ui.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.em.PushSystemUser;
import com.solraro.ys.ran.model.push.PushRewardAllEntity;
import com.solraro.ys.ran.ui.dispute.DisputeTaskActivity;
import com.solraro.ys.ran.ui.dispute.DisputeTaskMerchantActivity;
import com.solraro.ys.ran.ui.reward.RewardMyActivity;
import com.solraro.ys.ran.ui.reward.RewardTaskActivity;
import com.solraro.ys.ran.ui.task.TaskDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ImRewardAdapter extends BaseAdapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until onRefresh or onLoad adds something; customItemCount reports 0 in that case.
     */
    private List<PushRewardAllEntity> dataList;

    private Context context;
    /**
     * Uid of the user logged in when the adapter was built; it stays 0 if nobody was logged in and
     * is not updated if the login changes later.
     */
    private long account;

    public ImRewardAdapter() {
        if (!AppUser.isIsLogin()){
            return;
        }
        account = AppUser.getUserEntity().getUid();
    }

    @Override
    public int customItemViewType(int position) {
        // Only type 1 maps to view type 1; types 2, 3 or any other value all share view type 2.
        if (dataList.get(position).getType() == 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public int customItemCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The checks follow the holder class created in customCreateViewHolder, so view type 1
        // goes to bindReward and view type 2 goes to bindTaskOrDispute.
        if (holder instanceof ViewHolder) {
            bindReward((ViewHolder) holder, position);
        }
        if (holder instanceof OtherViewHolder) {
            bindTaskOrDispute((OtherViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_im_reward_item_a, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_im_reward_item_b, parent, false);
        return new OtherViewHolder(view);
    }

    private void bindTaskOrDispute(OtherViewHolder holder, int position) {
        final PushRewardAllEntity data = dataList.get(position);
        String portraitUrl = data.getPortraitUrl();
        // An empty or null portrait falls back to the url of PushSystemUser.REWARD, so the avatar
        // load always gets a source.
        if (TextUtils.isEmpty(portraitUrl)) {
            portraitUrl = PushSystemUser.REWARD.getUrl();
        }
        ImageLoader.getInstance().loadImage(context, GlideOptions
                .Builder
                .newInstance()
                .setUrl(AppConfig.getImagePath(portraitUrl))
                .setImageView(holder.ivAva)
                .builder());
        holder.ivTitle.setText(data.getTitle());
        holder.ivDesc.setText(data.getDesc());
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getSendTime()), null, ""));
        holder.ivRewardName.setText(data.getRewardName());
        holder.ivRewardLabel.setText(data.getRewardLabel());
        // Type 2 rows open task screens and the remaining non-1 types open dispute screens. In
        // both cases a uid match between the current user and the reward's uid picks
        // RewardTaskActivity or DisputeTaskMerchantActivity instead of TaskDetailActivity or
        // DisputeTaskActivity.
        if (data.getType() == 2) {
            holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent;
                    if (account == data.getRewardUid()) {
                        intent = new Intent(context, RewardTaskActivity.class);
                    } else {
                        intent = new Intent(context, TaskDetailActivity.class);
                    }
                    // Both task destinations receive the task id under the key TASK_ID, and the
                    // dispute branch below does the same.
                    intent.putExtra("TASK_ID", data.getTaskId());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent;
                    if (account == data.getRewardUid()) {
                        intent = new Intent(context, DisputeTaskMerchantActivity.class);
                    } else {
                        intent = new Intent(context, DisputeTaskActivity.class);
                    }
                    intent.putExtra("TASK_ID", data.getTaskId());
                    context.startActivity(intent);
                }
            });
        }
    }

    private void bindReward(ViewHolder holder, int position) {
        final PushRewardAllEntity data = dataList.get(position);
        holder.ivTitle.setText(data.getTitle());
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getSendTime()), null, ""));
        holder.ivDesc.setText(data.getDesc());
        // Type 1 rows always open RewardMyActivity with the reward id under REWARD_DETAIL_ID,
        // whoever the current user is.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, RewardMyActivity.class);
                intent.putExtra("REWARD_DETAIL_ID", data.getRewardId());
                context.startActivity(intent);
            }
        });
        holder.ivRewardName.setText(data.getRewardName());
        holder.ivRewardLabel.setText(data.getRewardLabel());
    }

    public void onRefresh(PushRewardAllEntity object) {
        if (object == null) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // One entity goes in at index 0 and pushes every row down by one position, so the whole
        // set is redrawn.
        dataList.add(0, object);
        notifyDataSetChanged();
    }

    public void onLoad(List<PushRewardAllEntity> objects) {
        if (objects == null || objects.size() == 0) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // With 15 rows and 5 new ones, positions 15 to 19 are reported as inserted and then as
        // changed.
        int strCount = dataList.size();
        int count = objects.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(strCount, count);
        notifyItemRangeChanged(strCount, count);
    }

    /**
     * Holder for view type 1, inflated from adapter_im_reward_item_a; it has no avatar view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivTitle;
        TextView ivTime;
        TextView ivDesc;

        TextView ivRewardName;
        TextView ivRewardLabel;


        public ViewHolder(View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivTime = itemView.findViewById(R.id.iv_time);
            ivDesc = itemView.findViewById(R.id.iv_desc);
            ivRewardName = itemView.findViewById(R.id.iv_reward_name);
            ivRewardLabel = itemView.findViewById(R.id.iv_reward_label);
        }
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }

    /**
     * Holder for view type 2, inflated from adapter_im_reward_item_b; it has the same text views
     * as ViewHolder plus the rounded avatar.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivAva;
        TextView ivTitle;
        TextView ivDesc;
        TextView ivTime;

        TextView ivRewardName;
        TextView ivRewardLabel;

        public OtherViewHolder(View itemView) {
            super(itemView);
            ivAva = itemView.findViewById(R.id.im_ava);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivDesc = itemView.findViewById(R.id.iv_desc);
            ivTime = itemView.findViewById(R.id.iv_time);
            ivRewardName = itemView.findViewById(R.id.iv_reward_name);
            ivRewardLabel = itemView.findViewById(R.id.iv_reward_label);
        }
    }
}
