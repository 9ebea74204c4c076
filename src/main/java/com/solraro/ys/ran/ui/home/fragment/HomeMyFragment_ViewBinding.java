/*
 * Looks up each of the 44 views this fragment needs under the given root view by resource id,
 * casts each one to its widget type and stores it in the fragment's matching field. unbind later
 * nulls all of those fields. The constructor keeps the fragment in target and unbind reads it
 * back, which is the only state the two share. Binding must finish before the fragment touches
 * these fields, and unbind may run only once.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.widget.MyListTabView;
import com.solraro.ys.ran.widget.UpDownItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implementing Unbinder lets the fragment hold this object by that interface and release its views
 * through unbind without knowing the concrete class.
 */
public class HomeMyFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until the first unbind and null afterwards, which is how
     * unbind detects a repeated call.
     */
    private HomeMyFragment target;

    /**
     * source must be the root of the inflated layout that contains every id below.
     * findRequiredViewAsType throws IllegalStateException, naming the field from the description
     * string, if an id is absent or its view is not of the listed class. A layout edit that drops
     * or retypes one of these views therefore breaks binding at runtime, not at build time.
     */
    public HomeMyFragment_ViewBinding(HomeMyFragment target, View source) {
        this.target = target;

        // Lookups run top to bottom and stop at the first failure, so fields assigned before a
        // failing id stay set while later ones are never assigned.
        target.lvBalance = Utils.findRequiredViewAsType(source, R.id.lv_balance, "field 'lvBalance'", LinearLayout.class);
        target.ivBalanceNum = Utils.findRequiredViewAsType(source, R.id.iv_balance_num, "field 'ivBalanceNum'", TextView.class);
        target.ivEarnNum = Utils.findRequiredViewAsType(source, R.id.iv_earn_num, "field 'ivEarnNum'", TextView.class);
        target.lvEarn = Utils.findRequiredViewAsType(source, R.id.lv_earn, "field 'lvEarn'", LinearLayout.class);
        target.ivTask = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'ivTask'", FrameLayout.class);
        // The class argument must match the field's declared type. Here iv_refresh is bound as a
        // SmartRefreshLayout, while HomePetFragment binds the same id name as a
        // SwipeRefreshLayout, so each layout must supply its own widget for that id.
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SmartRefreshLayout.class);
        target.ivTuig = Utils.findRequiredViewAsType(source, R.id.iv_tuig, "field 'ivTuig'", MyListTabView.class);
        target.ivSz = Utils.findRequiredViewAsType(source, R.id.iv_sz, "field 'ivSz'", ImageView.class);
        target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", RelativeLayout.class);
        target.ivMiao = Utils.findRequiredViewAsType(source, R.id.iv_miao, "field 'ivMiao'", LinearLayout.class);
        // The id and the field name differ here (iv_to_shop into ivShop), as they also do for
        // iv_filpper, iv_deng and iv_critic_praise. Search by id, not by field name, when tracing
        // a view back to its layout.
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_to_shop, "field 'ivShop'", TextView.class);
        target.ivKf = Utils.findRequiredViewAsType(source, R.id.iv_kf, "field 'ivKf'", MyListTabView.class);
        target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", LinearLayout.class);
        target.ivFans = Utils.findRequiredViewAsType(source, R.id.iv_fans, "field 'ivFans'", LinearLayout.class);
        target.ivFillpper = Utils.findRequiredViewAsType(source, R.id.iv_filpper, "field 'ivFillpper'", AdapterViewFlipper.class);
        target.ivDdeng = Utils.findRequiredViewAsType(source, R.id.iv_deng, "field 'ivDdeng'", MyListTabView.class);
        target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", FrameLayout.class);
        target.ivTask1 = Utils.findRequiredViewAsType(source, R.id.iv_task_1, "field 'ivTask1'", UpDownItemView.class);
        target.ivTask2 = Utils.findRequiredViewAsType(source, R.id.iv_task_2, "field 'ivTask2'", UpDownItemView.class);
        target.ivTask3 = Utils.findRequiredViewAsType(source, R.id.iv_task_3, "field 'ivTask3'", UpDownItemView.class);
        target.ivTask4 = Utils.findRequiredViewAsType(source, R.id.iv_task_4, "field 'ivTask4'", UpDownItemView.class);
        target.ivDispute = Utils.findRequiredViewAsType(source, R.id.iv_dispute, "field 'ivDispute'", UpDownItemView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.ivNickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname, "field 'ivNickname'", TextView.class);
        target.ivSolraro = Utils.findRequiredViewAsType(source, R.id.iv_solraro, "field 'ivSolraro'", TextView.class);
        target.ivCp = Utils.findRequiredViewAsType(source, R.id.iv_critic_praise, "field 'ivCp'", MyListTabView.class);
        target.ivTrack = Utils.findRequiredViewAsType(source, R.id.iv_track, "field 'ivTrack'", LinearLayout.class);
        target.ivFollowNum = Utils.findRequiredViewAsType(source, R.id.iv_follow_num, "field 'ivFollowNum'", TextView.class);
        target.ivFensNum = Utils.findRequiredViewAsType(source, R.id.iv_fens_num, "field 'ivFensNum'", TextView.class);
        target.ivWealNum = Utils.findRequiredViewAsType(source, R.id.iv_weal_num, "field 'ivWealNum'", TextView.class);
        target.ivShopVip = Utils.findRequiredViewAsType(source, R.id.iv_shop_vip, "field 'ivShopVip'", ImageView.class);
        target.ivAdmire = Utils.findRequiredViewAsType(source, R.id.iv_admire, "field 'ivAdmire'", MyListTabView.class);
        target.ivGiveBalance = Utils.findRequiredViewAsType(source, R.id.iv_give_balance, "field 'ivGiveBalance'", MyListTabView.class);
        target.ivSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", TextView.class);
        target.ivPingduoduo = Utils.findRequiredViewAsType(source, R.id.iv_pingduoduo, "field 'ivPingduoduo'", UpDownItemView.class);
        target.ivTaobao = Utils.findRequiredViewAsType(source, R.id.iv_taobao, "field 'ivTaobao'", UpDownItemView.class);
        target.ivJingDong = Utils.findRequiredViewAsType(source, R.id.iv_jingdong, "field 'ivJingDong'", UpDownItemView.class);
        target.ivMt = Utils.findRequiredViewAsType(source, R.id.iv_mt, "field 'ivMt'", UpDownItemView.class);
        target.ivFb = Utils.findRequiredViewAsType(source, R.id.iv_fb, "field 'ivFb'", UpDownItemView.class);
        target.ivAward = Utils.findRequiredViewAsType(source, R.id.iv_award, "field 'ivAward'", FrameLayout.class);
        target.ivRewardDraft = Utils.findRequiredViewAsType(source, R.id.iv_reward_draft, "field 'ivRewardDraft'", UpDownItemView.class);
        target.ivShopDispute = Utils.findRequiredViewAsType(source, R.id.iv_shop_dispute, "field 'ivShopDispute'", UpDownItemView.class);
        target.ivReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'ivReward'", UpDownItemView.class);
        target.ivUip = Utils.findRequiredViewAsType(source, R.id.iv_uip, "field 'ivUip'", MyListTabView.class);
    }

    /**
     * Drops the fragment's references to every bound view, so the fragment no longer holds them
     * once this returns. It must be called at most once per binding.
     */
    @Override
    public void unbind() {
        HomeMyFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference here also releases the fragment from this binding object, not
        // just from its views.
        this.target = null;

        // Every field assigned in the constructor is nulled here in the same order. A field added
        // to the constructor must also be added here, or it keeps its view after unbind.
        target.lvBalance = null;
        target.ivBalanceNum = null;
        target.ivEarnNum = null;
        target.lvEarn = null;
        target.ivTask = null;
        target.ivRefresh = null;
        target.ivTuig = null;
        target.ivSz = null;
        target.ivInfo = null;
        target.ivMiao = null;
        target.ivShop = null;
        target.ivKf = null;
        target.ivAttention = null;
        target.ivFans = null;
        target.ivFillpper = null;
        target.ivDdeng = null;
        target.ivBar = null;
        target.ivTask1 = null;
        target.ivTask2 = null;
        target.ivTask3 = null;
        target.ivTask4 = null;
        target.ivDispute = null;
        target.ivAvatar = null;
        target.ivNickname = null;
        target.ivSolraro = null;
        target.ivCp = null;
        target.ivTrack = null;
        target.ivFollowNum = null;
        target.ivFensNum = null;
        target.ivWealNum = null;
        target.ivShopVip = null;
        target.ivAdmire = null;
        target.ivGiveBalance = null;
        target.ivSignature = null;
        target.ivPingduoduo = null;
        target.ivTaobao = null;
        target.ivJingDong = null;
        target.ivMt = null;
        target.ivFb = null;
        target.ivAward = null;
        target.ivRewardDraft = null;
        target.ivShopDispute = null;
        target.ivReward = null;
        target.ivUip = null;
    }
}
