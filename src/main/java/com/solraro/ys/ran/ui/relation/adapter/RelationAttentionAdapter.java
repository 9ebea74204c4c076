/*
 * Displays FollowMyEntity users with avatar, nickname, UID and a follow button, and keeps each
 * row's follow flag in step with requests sent through RelationAttentionActivity.followUser. The
 * flag means 0 not followed and 1 followed. A tap sets it to 3 (follow pending) or 2 (unfollow
 * pending), swaps the button for a progress image and sends the request. resultFollow later turns
 * the pending value back into 1 or 0. Data arrives through the MyAdapterData callbacks: onRefresh
 * replaces the list and onLoad appends a page.
 */
package com.solraro.ys.ran.ui.relation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.FollowMyEntity;
import com.solraro.ys.ran.ui.relation.RelationAttentionActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class RelationAttentionAdapter extends RecyclerView.Adapter<RelationAttentionAdapter.ViewHolder> implements MyAdapterData<FollowMyEntity> {
    /**
     * Rows in display order. The list starts empty and is only cleared or appended to, so it is
     * never null here.
     */
    List<FollowMyEntity> dataList = new ArrayList<>();

    private Context context;
    private RelationAttentionActivity activity;

    public RelationAttentionAdapter(RelationAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context is cached on the first create because the row click listeners use it to open
        // a user's home page.
        if (context == null) {
            context = viewGroup.getContext();
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_relation_attention, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final FollowMyEntity data = dataList.get(i);
        // The index is captured for the follow click listeners, which redraw this row after
        // changing its flag.
        final int position = i;

        viewHolder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ActivityUtil.toUserHome(context, data.getUid());
            }
        });

        ImageLoader.getInstance().loadImage(activity, GlideOptions.Builder.newInstance()
                .setImageView(viewHolder.ivAvatar)
                .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                .builder());
        viewHolder.ivNickname.setText(data.getNickName());
        // Shows userId, while navigation and follow requests use uid.
        viewHolder.ivSolraro.setText("UID：" + data.getUserId());

        int followType = data.getFollow();
        if (followType == 0) {//未关注
            viewHolder.ivGzText.setSelected(true);
            viewHolder.ivGzText.setVisibility(View.VISIBLE);
            viewHolder.ivGzImg.setVisibility(View.GONE);
            viewHolder.ivGzText.setText("关注");
            viewHolder.ivGzText.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Sets 3 before sending the request so the redraw shows the progress image. On
                    // success resultFollow turns 3 into 1, and on failure back into 0.
                    data.setFollow(3);
                    notifyItemChanged(position);

                    // An argument of 1 asks to follow this uid.
                    activity.followUser(data.getUid(), 1);
                }
            });
        }

        if (followType == 1) {//已关注,点击取消关注
            viewHolder.ivGzText.setSelected(false);
            viewHolder.ivGzText.setVisibility(View.VISIBLE);
            viewHolder.ivGzImg.setVisibility(View.GONE);
            viewHolder.ivGzText.setText("已关注");
            viewHolder.ivGzText.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Sets 2, unfollow pending. Success gives 0, and failure restores 1.
                    data.setFollow(2);
                    notifyItemChanged(position);

                    // An argument of 0 asks to unfollow.
                    activity.followUser(data.getUid(), 0);
                }
            });
        }

        // While a request is pending the text button is hidden, so it can't be tapped to start a
        // second request for the same row.
        if (followType == 2 || followType == 3) {//请求处理中
            viewHolder.ivGzText.setVisibility(View.GONE);
            viewHolder.ivGzImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关注结果(本地更新)
     *
     * @param followUid  关注uid
     * @param followRes 关注结果(true:成功;false:失败)
     */
    public void resultFollow(long followUid, boolean followRes) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        // Rows are scanned in order and every pending row with the matching uid is updated.
        for (int i = 0; i < dataList.size(); i++) {
            FollowMyEntity entity = dataList.get(i);

            if (entity.getUid() != followUid) {
                continue;
            }

            //是否处于请求处理中
            int follow = entity.getFollow();
            // A matching row that isn't pending (0 or 1) ends the whole scan, so later rows are
            // left untouched.
            if (follow < 2) {
                return;
            }

            if (followRes) {//关注成功
                // Removes the pending offset: 3 becomes 1 (followed) and 2 becomes 0 (unfollowed).
                follow -=2;
            } else {//关注失败,恢复原状态
                // Keeps only the low bit of the complement. 3 is binary 11, giving 0; 2 is binary
                // 10, giving 1. Either way this is the state before the tap.
                follow = (2 - 1) & ~follow;
            }
            entity.setFollow(follow);
            notifyItemChanged(i);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<FollowMyEntity> list) {
        // A null list leaves the adapter empty, followed by a full redraw.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<FollowMyEntity> list) {
        // An empty or null page changes nothing and sends no notification.
        if (list == null || list.size() == 0) {
            return;
        }
        int positionStart = dataList.size();
        int itemCount = list.size();
        dataList.addAll(list);
        // Only the appended range is announced, so rows already on screen keep their bound state.
        notifyItemRangeInserted(positionStart, itemCount);
        notifyItemRangeChanged(positionStart, itemCount);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivAvatar;
        TextView ivNickname, ivSolraro;
        ImageView ivGzImg;
        TextView ivGzText;

        public ViewHolder(View itemView) {
            super(itemView);
            ivGzImg = itemView.findViewById(R.id.iv_gz_img);
            ivGzText = itemView.findViewById(R.id.iv_gz_text);

            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivNickname = itemView.findViewById(R.id.dp_nickname);
            ivSolraro = itemView.findViewById(R.id.dp_solraro);
        }
    }
}
