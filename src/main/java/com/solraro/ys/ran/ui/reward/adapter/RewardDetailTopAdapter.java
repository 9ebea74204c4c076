/*
 * Renders the single header block of a reward detail screen inside a vlayout DelegateAdapter:
 * poster avatar, nickname with merchant-level badge, reward name, label, price, counts, timing
 * stats, a follow button and a strip of admirer avatars. The ViewHolder constructor writes every
 * view reference into the adapter's own fields, so onBindViewHolder and the result methods all act
 * on that one inflated item, which the fixed item count of 1 keeps unique. The host activity
 * drives later updates by calling resultFollow after a follow request, resultRewardModel when
 * admire data loads, and resultAdmire after a new admire; each one redraws only its own section.
 * The follow click casts the context to RewardDetailActivity and other clicks cast it to Activity,
 * so the adapter must be shown inside such an activity.
 */
package com.solraro.ys.ran.ui.reward.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.text.ExpandableTextView;
import com.solraro.ys.ran.model.RewardInfoEntity;
import com.solraro.ys.ran.model.coin.CoinRewardModel;
import com.solraro.ys.ran.model.coin.CoinUserModel;
import com.solraro.ys.ran.ui.coin.CoinAdmireActivity;
import com.solraro.ys.ran.ui.coin.CoinPeopleActivity;
import com.solraro.ys.ran.ui.reward.RewardDetailActivity;
import com.solraro.ys.ran.ui.reward.RewardListActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardDetailTopAdapter extends DelegateAdapter.Adapter<RewardDetailTopAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * View references filled in by the ViewHolder constructor; they stay null until
     * onCreateViewHolder runs, which is why initAdmire checks ivAdmireImgs before using the views.
     */
    TextView ivTijiao;
    TextView ivShen;
    TextView ivFollow;
    ImageView ivVip;
    TextView ivNickname;
    TextView ivPrice;
    TextView ivComplete;
    TextView ivReward;
    RounTextView ivCategory;
    TextView ivSurplus;
    TextView ivTaskTime;
    TextView ivVerify;
    TextView ivUserUid;
    ExpandableTextView ivTabCon;
    RoundedImageView ivAvatar;
    TextView ivName;
    RounTextView ivYinYong;
    RounTextView ivAdmire;
    TextView ivAllAdmire;//全部赠送
    TextView ivAdmireNum;
    FlexboxLayout ivAdmireImgs;
    /**
     * Reward data supplied at construction; resultFollow changes its follow flag in place.
     */
    private RewardInfoEntity entity;
    private long rewardId;
    /**
     * Captured from the parent in onCreateViewHolder and null before that; it is used for image
     * loading, for intents and for the activity casts.
     */
    private Context context;
    /**
     * Admire data, null until resultRewardModel is called; resultAdmire assumes it has already
     * been set.
     */
    private CoinRewardModel rewardModel;

    public RewardDetailTopAdapter(long id, RewardInfoEntity entity) {
        this.rewardId = id;
        this.entity = entity;
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single full-width cell, matching the one item reported by getItemCount.
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reward_detail_top, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The badge drawable is level-based: merchant types 0 and 1 both use level 0 with the
        // nickname unselected, while type 3, for example, sets level 3 and selects the nickname so
        // its selected-state styling applies.
        Drawable drawable = ivVip.getDrawable();
        if (entity.getMerchantsType() < 2) {
            drawable.setLevel(0);
            ivNickname.setSelected(false);
        } else {
            drawable.setLevel(entity.getMerchantsType());
            ivNickname.setSelected(true);
        }
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance().
                setUrl(AppConfig.getImagePath(entity.getPortraitUrl()))
                .setImageView(ivAvatar).builder());
        ivNickname.setText(entity.getNickName());
        ivName.setText(entity.getRewardName());
        ivYinYong.setText(entity.getRewardLabel());
        // Tapping the label opens the reward list, searching for that label with search type 2.
        ivYinYong.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, RewardListActivity.class);
                intent.putExtra("SEARCH_KEY", entity.getRewardLabel());
                intent.putExtra("SEARCH_TYPE", 2);
                context.startActivity(intent);
            }
        });
        // The unit value is shown with the JF suffix appended, so 5 becomes "5JF".
        ivPrice.setText(entity.getTaskUnivalence() + "JF");
        ivComplete.setText(String.valueOf(entity.getTaskAccept()));
        ivReward.setText("悬赏号" + entity.getRewardId());
        // Tapping the reward number copies the bare id without the prefix, then confirms with a
        // toast.
        ivReward.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MyUtil.copy(String.valueOf(entity.getRewardId()));
                ToastUtil.show((Activity) context, "复制成功");
            }
        });
        ivCategory.setText(entity.getCategory());
        ivTabCon.setText(entity.getTaskDesc());
        ivUserUid.setText("UID：" + entity.getUserId());
        ivSurplus.setText(String.valueOf(entity.getTaskSurplus()));
        ivTaskTime.setText(String.valueOf(entity.getTaskTime()));
        // The stored verify time is multiplied by 24 for display, so a value of 2 shows as 48.
        int verifyTime = entity.getVerifyTime();
        int hour = verifyTime * 24;
        ivVerify.setText(String.valueOf(hour));
        // These five views share this adapter's onClick, which tells them apart by identity.
        ActivityUtil.setViewClicks(this, ivAvatar, ivNickname, ivUserUid, ivAdmire, ivAllAdmire);
        // The average verify and completion times are hidden when zero or negative; otherwise
        // DateUtil formats them.
        if (entity.getAveVerify() > 0) {
            ivShen.setVisibility(View.VISIBLE);
            ivShen.setText(DateUtil.timeToMinOrHour(entity.getAveVerify()));
        } else {
            ivShen.setVisibility(View.GONE);
        }
        if (entity.getAveCompleted() > 0) {
            ivTijiao.setVisibility(View.VISIBLE);
            ivTijiao.setText(DateUtil.timeToMinOrHour(entity.getAveCompleted()));
        } else {
            ivTijiao.setVisibility(View.GONE);
        }
        // The click below only sends the request; the button changes when resultFollow is called
        // with the outcome.
        initFollow();
        ivFollow.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //关注or取消
                RewardDetailActivity activity = (RewardDetailActivity) context;
                // Sends no request if the activity is already closing.
                if (activity.isFinishing()) {
                    return;
                }
                // Inverts the low bit of the stored flag: 0 gives ~0 & 1 = 1 (follow), and 1 gives
                // ~1 & 1 = 0 (unfollow).
                int isFollow = ~entity.getFollow() & 0x01;
                activity.getPresenter().followUser(isFollow, entity.getUid());
            }
        });
        // Draws admirers only if resultRewardModel has already delivered data; otherwise that
        // later call draws them.
        initAdmire();
    }

    /**
     * Stores freshly loaded admire data and redraws the strip; it can be called before binding
     * because initAdmire returns early until the views exist.
     */
    public void resultRewardModel(CoinRewardModel model) {
        this.rewardModel = model;
        initAdmire();
    }

    /**
     * Adds num to the admire count, adds the current user's avatar unless an entry with the same
     * uid is already listed, then redraws. With a count of 4 and num 1 the count becomes 5, and
     * the user still appears only once after repeated admires. rewardModel must be set before this
     * is called.
     */
    public void resultAdmire(int num) {
        rewardModel.setAdmireNum(rewardModel.getAdmireNum() + num);
        List<CoinUserModel> admires = rewardModel.getAdmires();
        // A null list is replaced with a new one, which is stored back into the model only when
        // the user is added.
        if (admires == null) admires = new ArrayList<>();
        boolean isAdd = true;
        for (CoinUserModel model : admires) {
            if (model.getUid() == AppUser.getUserEntity().getUid()) {
                isAdd = false;
                break;
            }
        }
        if (isAdd) {
            CoinUserModel model = new CoinUserModel();
            model.setPortraitUrl(AppUser.getUserEntity().getPortraitUrl());
            model.setUid(AppUser.getUserEntity().getUid());
            admires.add(model);
            rewardModel.setAdmires(admires);
        }
        initAdmire();
    }

    private void initAdmire() {
        // Returns until both the admire data and the bound views exist, so the two can arrive in
        // either order.
        if (rewardModel == null || ivAdmireImgs == null) return;
        ivAdmireNum.setText(String.valueOf(rewardModel.getAdmireNum()));
        // The strip is rebuilt from scratch on each call, so repeated calls don't duplicate
        // avatars.
        ivAdmireImgs.removeAllViews();
        List<CoinUserModel> admires = rewardModel.getAdmires();
        if (admires == null) return;
        for (int i = 0; i < admires.size(); i++) {
            CoinUserModel model = admires.get(i);
            RoundedImageView view = new RoundedImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setCornerRadius(SizeUtil.dp2px(11));
            // Adding the view first lets FlexboxLayout assign its own LayoutParams, which the cast
            // below depends on.
            ivAdmireImgs.addView(view);
            FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) view.getLayoutParams();
            // Each avatar is 22dp square with an 11dp corner radius, which makes it a circle, and
            // the avatars sit 5dp apart.
            layoutParams.width = layoutParams.height = SizeUtil.dp2px(22);
            layoutParams.rightMargin = SizeUtil.dp2px(5);
            view.setLayoutParams(layoutParams);
            ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance().
                    setImageView(view)
                    .setUrl(AppConfig.getImagePath(model.getPortraitUrl()))
                    .builder());

        }
    }

    /**
     * Applies the same bit inversion as the click, so 0 becomes 1, then redraws the button.
     */
    public void resultFollow() {
        int isFollow = ~entity.getFollow() & 0x01;
        entity.setFollow(isFollow);
        initFollow();
    }

    private void initFollow() {
        // Any positive flag counts as followed; the followed state uses the unselected style and
        // the other state uses the selected style.
        if (entity.getFollow() > 0) {
            ivFollow.setText("已关注");
            ivFollow.setSelected(false);
        } else {
            ivFollow.setText("关注");
            ivFollow.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar, nickname and UID all open the poster's profile.
        if (v == ivAvatar || v == ivNickname || v == ivUserUid) {
            ActivityUtil.toUserHome(context, entity.getUid());
        }
        // Opens the admire screen for this reward with request code 10, so the outcome comes back
        // through the host activity's onActivityResult.
        if (v == ivAdmire) {
            Intent intent = new Intent(context, CoinAdmireActivity.class);
            intent.putExtra("TYPE", 0);
            intent.putExtra("ID", String.valueOf(rewardId));
            intent.putExtra("IMG", entity.getPortraitUrl());
            intent.putExtra("TITLE", entity.getRewardName());
            ((Activity) context).startActivityForResult(intent, 10);
        }
        // Opens the list of everyone who admired this reward; no result is requested.
        if (v == ivAllAdmire) {
            Intent intent = new Intent(context, CoinPeopleActivity.class);
            intent.putExtra("TYPE", 0);
            intent.putExtra("IMG", entity.getPortraitUrl());
            intent.putExtra("TITLE", entity.getRewardName());
            intent.putExtra("ID", String.valueOf(rewardId));
            intent.putExtra("NAME", entity.getNickName());
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Stores each view in the outer adapter's fields rather than in the holder, and the binding
     * code reads those fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTabCon = itemView.findViewById(R.id.iv_tab_con);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivName = itemView.findViewById(R.id.iv_name);
            ivYinYong = itemView.findViewById(R.id.iv_yinyong);
            ivPrice = itemView.findViewById(R.id.iv_price);
            ivComplete = itemView.findViewById(R.id.iv_complete);
            ivReward = itemView.findViewById(R.id.iv_reward);
            ivCategory = itemView.findViewById(R.id.iv_category);
            ivSurplus = itemView.findViewById(R.id.iv_surplus);
            ivTaskTime = itemView.findViewById(R.id.iv_task_time);
            ivVerify = itemView.findViewById(R.id.iv_verify);
            ivUserUid = itemView.findViewById(R.id.iv_user_uid);
            ivTijiao = itemView.findViewById(R.id.iv_tijiao);
            ivShen = itemView.findViewById(R.id.iv_shen);
            ivFollow = itemView.findViewById(R.id.iv_follow);
            ivNickname = itemView.findViewById(R.id.iv_nickname);
            ivVip = itemView.findViewById(R.id.iv_vip);
            ivAdmire = itemView.findViewById(R.id.iv_admire);
            ivAllAdmire = itemView.findViewById(R.id.iv_all_admire);
            ivAdmireNum = itemView.findViewById(R.id.iv_admire_num);
            ivAdmireImgs = itemView.findViewById(R.id.iv_admire_imgs);
        }
    }
}
