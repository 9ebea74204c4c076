/*
 * ViewHolder that looks up the reward row's views once and fills them from either reward entity
 * type. Both bindData overloads read the same getters and pass the values to one private bind.
 * Because of that, a row looks the same whether it comes from the all-rewards data or the
 * attention data. bind also sets the row's click to open the detail screen for that reward.
 */
package com.solraro.ys.ran.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.model.reward.RewardAttentionEntity;
import com.solraro.ys.ran.ui.reward.RewardDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

/**
 * Row of the reward lists (layout rec_reward_item), shared by every adapter that shows rewards.
 */
public class RewardHolder extends RecyclerView.ViewHolder {
    public ImageView ivAvatar;
    public TextView ivTitle;
    public RounTextView ivYin;
    public TextView ivNum;
    public TextView ivPrice;
    public RounTextView ivClassName;
    public RounTextView ivRecommend;
    public RounTextView ivStick;

    public RewardHolder(View itemView) {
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

    /**
     * Adapters call this for each position. Every view is rewritten on each call because recycled
     * holders still carry the values of their previous row.
     */
    public static void bindData(RewardHolder holder, RewardAllEntity entity, Context context) {
        bind(holder, context, entity.getRewardId(), entity.getPortraitUrl(), entity.getRewardName(),
                entity.getRewardLabel(), entity.getCategory(), entity.getTaskUnivalence(),
                entity.getTaskAccept(), entity.getTaskSurplus(), entity.getRecommendType(), entity.getToppingType());
    }

    public static void bindData(RewardHolder holder, RewardAttentionEntity entity, Context context) {
        bind(holder, context, entity.getRewardId(), entity.getPortraitUrl(), entity.getRewardName(),
                entity.getRewardLabel(), entity.getCategory(), entity.getTaskUnivalence(),
                entity.getTaskAccept(), entity.getTaskSurplus(), entity.getRecommendType(), entity.getToppingType());
    }

    /**
     * The label, recommend and topping views get their visibility set in both cases. Without that,
     * a holder reused from another row would keep that row's tags.
     */
    private static void bind(RewardHolder holder, Context context, long rewardId, String portraitUrl, String name,
                             String label, String category, Long price, int accept, int surplus,
                             int recommend, int topping) {
        // The server path is turned into a full url before it is loaded into the avatar.
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(portraitUrl))
                .setImageView(holder.ivAvatar)
                .builder());
        holder.ivTitle.setText(name);
        // The quoted project name is shown only when there is one.
        if (TextUtils.isEmpty(label)) {
            holder.ivYin.setVisibility(View.GONE);
        } else {
            holder.ivYin.setVisibility(View.VISIBLE);
            holder.ivYin.setText(label);
        }
        holder.ivClassName.setText(category);
        // Shows the completed count and the remaining slots: accept 12 and surplus 38 give "12人已完成
        // 剩余38".
        holder.ivNum.setText(String.format("%d人已完成  剩余%d", accept, surplus));
        // A null unit price is shown as 0 instead of failing on unboxing. The amount is formatted
        // by NumberUtil.formatMoney, with a plus sign in front and 元 after it.
        holder.ivPrice.setText("+" + NumberUtil.formatMoney(price == null ? 0 : price) + "元");
        // Any positive flag shows the recommend or sticky tag; zero or a negative value hides it.
        holder.ivRecommend.setVisibility(recommend > 0 ? View.VISIBLE : View.GONE);
        holder.ivStick.setVisibility(topping > 0 ? View.VISIBLE : View.GONE);
        // Each bind replaces the previous listener. The new one captures this row's rewardId, so a
        // tap opens the right detail even after the holder is recycled.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, RewardDetailActivity.class);
                // The id is passed as a long under the key REWARD_DETAIL_ID, and the receiving
                // screen must read the same key and type.
                intent.putExtra("REWARD_DETAIL_ID", rewardId);
                context.startActivity(intent);
            }
        });
    }
}
