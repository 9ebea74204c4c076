/*
 * Shows the logged-in user's personal page: avatar, nickname, counts, balances, task badges, a
 * flipping notice strip and VIP state. Taps on its many entries are routed to other screens. Data
 * is requested from HomeMyPresenter through getPersonalInfo and getComNum, and the public
 * resultPersonal and resultPraiseNum render a PersonalResult and a WealComPraNum. The page reloads
 * when it becomes visible, through onHiddenChanged or onResume. Opening a shop goes through a rule
 * dialog, then a check screen started for result under merchantCode, then toShop, which writes to
 * the activity-scoped HomeModel.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.em.AppH5;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.model.PersonalResult;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.weal.WealComPraNum;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.account.AccountActivity;
import com.solraro.ys.ran.ui.account.AccountInfoActivity;
import com.solraro.ys.ran.ui.deal.DealCheckActivity;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.home.fragment.adapter.HomeMyHornAdapter;
import com.solraro.ys.ran.ui.home.fragment.presenter.HomeMyPresenter;
import com.solraro.ys.ran.ui.home.model.HomeModel;
import com.solraro.ys.ran.ui.im.ImCenterActivity;
import com.solraro.ys.ran.ui.im.ImFriendActivity;
import com.solraro.ys.ran.ui.looks.LooksSignActivity;
import com.solraro.ys.ran.ui.money.MoneyDetailsActivity;
import com.solraro.ys.ran.ui.power.PowerUserGradeScoreActivity;
import com.solraro.ys.ran.ui.power.PowerVipUserActivity;
import com.solraro.ys.ran.ui.rebate.RebateOrderListActivity;
import com.solraro.ys.ran.ui.relation.RelationAttentionActivity;
import com.solraro.ys.ran.ui.reward.RewardDraftActivity;
import com.solraro.ys.ran.ui.reward.RewardMyListActivity;
import com.solraro.ys.ran.ui.spread.SpreadActivity;
import com.solraro.ys.ran.ui.task.TaskDisputeActivity;
import com.solraro.ys.ran.ui.task.TaskMyListActivity;
import com.solraro.ys.ran.ui.weal.WealCriticPraiseActivity;
import com.solraro.ys.ran.ui.weal.WealMyActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.MyListTabView;
import com.solraro.ys.ran.widget.UpDownItemView;
import com.solraro.ys.ran.widget.dialog.ConditionDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMyFragment extends BaseFragment<HomeMyPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_bar)
    FrameLayout ivBar;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_signature)
    TextView ivSignature;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_weal_num)
    TextView ivWealNum;
    @BindView(R.id.iv_follow_num)
    TextView ivFollowNum;
    @BindView(R.id.iv_fens_num)
    TextView ivFensNum;
    @BindView(R.id.lv_balance)
    LinearLayout lvBalance;
    @BindView(R.id.iv_balance_num)
    TextView ivBalanceNum;
    @BindView(R.id.lv_earn)
    LinearLayout lvEarn;
    @BindView(R.id.iv_earn_num)
    TextView ivEarnNum;
    @BindView(R.id.iv_task)
    FrameLayout ivTask;
    @BindView(R.id.iv_task_1)
    UpDownItemView ivTask1;
    @BindView(R.id.iv_task_2)
    UpDownItemView ivTask2;
    @BindView(R.id.iv_task_3)
    UpDownItemView ivTask3;
    @BindView(R.id.iv_task_4)
    UpDownItemView ivTask4;
    @BindView(R.id.iv_filpper)
    AdapterViewFlipper ivFillpper;
    @BindView(R.id.iv_shop_vip)
    ImageView ivShopVip;
    @BindView(R.id.iv_solraro)
    TextView ivSolraro;
    @BindView(R.id.iv_reward)
    UpDownItemView ivReward;
    @BindView(R.id.iv_deng)
    MyListTabView ivDdeng;
    @BindView(R.id.iv_dispute)
    UpDownItemView ivDispute;
    @BindView(R.id.iv_fb)
    UpDownItemView ivFb;
    @BindView(R.id.iv_shop_dispute)
    UpDownItemView ivShopDispute;
    @BindView(R.id.iv_admire)
    MyListTabView ivAdmire;
    @BindView(R.id.iv_give_balance)
    MyListTabView ivGiveBalance;
    @BindView(R.id.iv_kf)
    MyListTabView ivKf;
    @BindView(R.id.iv_to_shop)
    TextView ivShop;
    @BindView(R.id.iv_track)
    LinearLayout ivTrack;
    @BindView(R.id.iv_fans)
    LinearLayout ivFans;
    @BindView(R.id.iv_attention)
    LinearLayout ivAttention;
    @BindView(R.id.iv_info)
    RelativeLayout ivInfo;
    @BindView(R.id.iv_critic_praise)
    MyListTabView ivCp;
    @BindView(R.id.iv_miao)
    LinearLayout ivMiao;
    @BindView(R.id.iv_tuig)
    MyListTabView ivTuig;
    @BindView(R.id.iv_sz)
    ImageView ivSz;
    @BindView(R.id.iv_pingduoduo)
    UpDownItemView ivPingduoduo;
    @BindView(R.id.iv_taobao)
    UpDownItemView ivTaobao;
    @BindView(R.id.iv_jingdong)
    UpDownItemView ivJingDong;
    @BindView(R.id.iv_mt)
    UpDownItemView ivMt;
    @BindView(R.id.iv_uip)
    MyListTabView ivUip;
    @BindView(R.id.iv_award)
    FrameLayout ivAward;
    @BindView(R.id.iv_reward_draft)
    UpDownItemView ivRewardDraft;
    /**
     * Request code shared by startActivityForResult in resultShopRule and the check in
     * onActivityResult, so both sides must keep the same value.
     */
    private int merchantCode = 50;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_my;
    }

    @Override
    protected boolean isBindEventBus() {
        // Asks BaseFragment to register this fragment on EventBus; onReceiveEvent relies on that
        // registration.
        return true;
    }

    /**
     * Created on the first non-null PersonalResult and reused afterwards, so the flipper's adapter
     * and animations are set only once.
     */
    HomeMyHornAdapter adapter;

    /**
     * Compares v by identity against the bound fields. Some branches return at once, while others
     * let the remaining comparisons run.
     */
    @Override
    public void onClick(View v) {
        if (v == lvBalance) {
            launchActivity(MoneyDetailsActivity.class);
            return;
        }
        if (v == ivTask) {
            // The overall task entry passes TYPE 0 and ivTask1 to ivTask4 pass 1 to 4, all to
            // TaskMyListActivity through toTaskActivity.
            toTaskActivity(0);
            return;
        }
        if (v == ivTask1) {
            toTaskActivity(1);
            return;
        }
        if (v == ivTask2) {
            toTaskActivity(2);
            return;
        }
        if (v == ivTask3) {
            toTaskActivity(3);
            return;
        }
        if (v == ivTask4) {
            toTaskActivity(4);
            return;
        }
        if (v == ivTuig) {
            launchActivity(SpreadActivity.class);
        }
        if (v == ivSz) {
            launchActivity(AccountActivity.class);
        }
        if (v == ivMiao) {
            launchActivity(WealMyActivity.class);
        }
        if (v == ivShop) {
            // A merchantsType above 0 goes straight to toShop, while 0 or a negative value opens
            // the rule dialog first. The value comes from the cached user entity, which
            // resultPersonal refreshes.
            if (AppUser.getUserEntity().getMerchantsType() > 0) {
                //已经是商主
                toShop();
            } else {
                resultShopRule();
            }
            return;
        }
        if (v == ivAttention) {
            Intent intent = new Intent(getActivity(), RelationAttentionActivity.class);
            // TYPE 0 here and TYPE 1 for ivFans select what the same RelationAttentionActivity
            // shows.
            intent.putExtra("TYPE", 0);
            startActivity(intent);
        }
        if (v == ivFans) {
            Intent intent = new Intent(getActivity(), RelationAttentionActivity.class);
            intent.putExtra("TYPE", 1);
            startActivity(intent);
        }
        if (v == ivDdeng) {
            launchActivity(PowerUserGradeScoreActivity.class);
        }
        if (v == ivInfo) {
            launchActivity(AccountInfoActivity.class);
        }
        // Switches the host's tab with changePos(1) instead of starting an activity. The cast
        // throws ClassCastException if the host is not HomeActivity.
        if(v==lvEarn){
            ((HomeActivity) getActivity()).changePos(1);
        }
        if (v == ivDispute) {
            Intent intent = new Intent(getContext(), TaskDisputeActivity.class);
            // TaskDisputeActivity is opened with TYPE 1 here and with TYPE 2 from ivShopDispute.
            intent.putExtra("TYPE", 1);
            startActivity(intent);
        }
        if (v == ivCp) {
            launchActivity(WealCriticPraiseActivity.class);
            // Clears the badge once the list is opened; resultPraiseNum sets it again when new
            // counts arrive.
            ivCp.setMsg(null);
            return;
        }
        if (v == ivTrack) {
            // In release configuration the friend list is not opened, and
            // ActivityUtil.alertSurplus is shown with the entry's title instead.
            if (AppConfig.isIsRelease()) {
                ActivityUtil.alertSurplus(getActivity(), "我的好友");
            } else {
                launchActivity(ImFriendActivity.class);
            }
        }
        if (v == ivShopVip || v == ivUip) {
            launchActivity(PowerVipUserActivity.class);
        }
        if (v == ivAdmire) {
            AppH5.GIVE_KITTEN.toApp(getActivity());
        }
        if (v == ivGiveBalance) {
            AppH5.GIVE_BALANCE.toApp(getActivity());
        }
        if (v == ivSignature) {
            launchActivity(LooksSignActivity.class);
        }
        if (v == ivPingduoduo) {
            Intent intent = new Intent(getContext(), RebateOrderListActivity.class);
            // Each rebate store entry opens the same RebateOrderListActivity, differing only in
            // the NAME extra taken from its RebateShopType.
            intent.putExtra("NAME", RebateShopType.PDD.getCharType());
            startActivity(intent);
        }
        if (v == ivTaobao) {
            Intent intent = new Intent(getContext(), RebateOrderListActivity.class);
            intent.putExtra("NAME", RebateShopType.TB.getCharType());
            startActivity(intent);
        }
        if(v==ivKf){
            // In release configuration, customer contact goes through toDeal with
            // CONTACT_CUSTOMER; otherwise ImCenterActivity opens directly.
            if(AppConfig.isIsRelease()){
                ActivityUtil.toDeal(getActivity(), DealType.CONTACT_CUSTOMER);
            }else {
                launchActivity(ImCenterActivity.class);
            }
        }
        if (v == ivJingDong) {
            Intent intent = new Intent(getContext(), RebateOrderListActivity.class);
            intent.putExtra("NAME", RebateShopType.JD.getCharType());
            startActivity(intent);
        }
        if (v == ivMt) {
            Intent intent = new Intent(getContext(), RebateOrderListActivity.class);
            intent.putExtra("NAME", RebateShopType.MT.getCharType());
            startActivity(intent);
        }
        if (v == ivFb) {
            // Passes the presenter and 0L to ActivityUtil.toFb; the cast requires the host to be a
            // BaseActivity.
            ActivityUtil.toFb((BaseActivity) getActivity(), presenter, 0L);
            return;
        }
        if (v == ivAward) {
            launchActivity(RewardMyListActivity.class);
            return;
        }
        if (v == ivReward) {
            // Opens RewardMyListActivity with TYPE 2, while ivAward opens the same screen without
            // a TYPE extra.
            toRewardActivity(2);
        }
        if (v == ivShopDispute) {
            Intent intent = new Intent(getContext(), TaskDisputeActivity.class);
            intent.putExtra("TYPE", 2);
            startActivity(intent);
        }
        if (v == ivRewardDraft) {
            launchActivity(RewardDraftActivity.class);
        }
    }

    /**
     * pos becomes the TYPE extra of the started screen; toTaskActivity below does the same for
     * TaskMyListActivity.
     */
    private void toRewardActivity(int pos) {
        Intent intent = new Intent(getContext(), RewardMyListActivity.class);
        intent.putExtra("TYPE", pos);
        startActivity(intent);
    }

    private void toTaskActivity(int pos) {
        Intent intent = new Intent(getContext(), TaskMyListActivity.class);
        intent.putExtra("TYPE", pos);
        startActivity(intent);
    }

    /**
     * Shows a ConditionDialog with the presenter and the key getMerchantsRule, and only its OK
     * button continues. Confirming dismisses the dialog. If the presenter is present, it then
     * starts DealCheckActivity with DEAL_TYPE merchants for result under merchantCode, and a
     * successful result is turned into toShop by onActivityResult.
     */
    public void resultShopRule() {
        ConditionDialog conditionDialog = new ConditionDialog(getActivity());
        conditionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionDialog.dismiss();
                if (presenter == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), DealCheckActivity.class);
                intent.putExtra("DEAL_TYPE", "merchants");
                startActivityForResult(intent, merchantCode);
            }
        }).showCondition(presenter, "getMerchantsRule");
    }
    //去店铺页
    private void toShop(){
        // Takes the HomeModel scoped to the host activity, so the host and any fragment asking the
        // same provider share one instance. Setting 1 passes the request to whatever observes that
        // value.
        HomeModel model= new ViewModelProvider(getActivity()).get(HomeModel.class);
        model.setKeShopValue(1);
    }

    @Override
    public void setEventListener() {
        // Registers this fragment as the click listener for each listed view. A view with an
        // onClick branch but missing from this array never triggers that branch.
        ActivityUtil.setViewClicks(this, new View[]{
                lvBalance,
                ivTask,
                ivTuig,
                ivSz,
                ivMiao,
                ivShop,ivKf,
                ivAttention,
                ivFans,
                ivDdeng, ivInfo,lvEarn, ivTask1, ivTask2, ivTask3, ivTask4, ivDispute, ivCp,
                ivTrack,
                ivShopVip,
                ivAdmire,
                ivGiveBalance,
                ivSignature,
                ivPingduoduo,
                ivTaobao,
                ivJingDong,
                ivMt, ivFb, ivRewardDraft, ivAward, ivShopDispute, ivReward, ivUip});
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        // initBar runs before anything else so the bar includes the status bar height. Load-more
        // is off because only pull-to-refresh is wired. Comment counts are requested here without
        // the login check that getPage applies.
        initBar();
        ivRefresh.setEnableLoadMore(false);
        presenter.getComNum();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MyUtil.log("homeActivity", "改变" + hidden);
        // With show/hide transactions this callback signals visibility, so becoming visible
        // reloads the page.
        if (!hidden) {
            getPage();
        }
    }

    private void getPage() {
        // A logged-out user gets no refresh listener and no request, and the views keep what they
        // showed before.
        if (!AppUser.isIsLogin()) {
            return;
        }
        initUserInfo(AppUser.getUserEntity());
        // The listener is set again on every visible load and replaces the previous one. Without a
        // presenter the spinner is stopped at once, so the pull does not hang.
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    ivRefresh.finishRefresh();
                    return;
                }
                presenter.getPersonalInfo();
            }
        });
        // Loads immediately as well as on pull, so the cached entity shown just above is replaced
        // once fresh data arrives.
        presenter.getPersonalInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when HomeActivity reports navigation position 3; the cast requires that
        // host.
        if (((HomeActivity) getActivity()).getNavigationPos() == 3) {
            getPage();
        }
    }

    public void resultPersonal(PersonalResult result) {
        // The spinner is stopped before the null checks, so an empty response still ends the pull.
        ivRefresh.finishRefresh();
        if (result == null) {
            return;
        }
        PersonalResult.PersonalUser personalUser = result.getUserInfo();
        if (personalUser == null) {
            return;
        }
        // Copies avatar, nickname, user id and merchant type into the cached entity and stores it
        // back, so later reads such as the shop check in onClick see the new merchant type. Other
        // entity fields keep their cached values.
        UserEntity userEntity = AppUser.getUserEntity();
        userEntity.setPortraitUrl(personalUser.getPortraitUrl());
        userEntity.setNickName(personalUser.getNickName());
        userEntity.setUserId(personalUser.getUserId());
        userEntity.setMerchantsType(personalUser.getMerchantsType());
        AppUser.setUserEntity(userEntity);
        initUserInfo(userEntity);
        // Passes the VIP level to the image's drawable. A level-aware drawable picks its look from
        // it, and other drawables ignore it.
        ivShopVip.getDrawable().setLevel(personalUser.getUserVipLevel());
        ivDdeng.setTabTitle(personalUser.getUserLevel() + "会员");
        AppUser.changeUserVip(personalUser.getUserVipLevel());
        String balanceText = NumberUtil.formatMoney(result.getAccountBalance());
        ivBalanceNum.setText(balanceText);
        String earnText = NumberUtil.formatMoney(result.getCatCoinNum());
        ivEarnNum.setText(earnText);
        // The flipper gets its adapter and in/out animations only the first time; later results
        // just hand new advices to onRefresh.
        if (adapter == null) {
            adapter = new HomeMyHornAdapter();
            ivFillpper.setAdapter(adapter);
            ivFillpper.setOutAnimation(getActivity(),R.animator.horn_out );
            ivFillpper.setInAnimation(getActivity(),R.animator.horn_in );
        }
        adapter.onRefresh(result.getAdvices());

        // Badges come from getHandNum, getReviewNum and getFailedNum for ivTask1 to ivTask3, and
        // from getComplaintNum for ivDispute. ivTask4 gets no badge here.
        ivTask1.showMsg(result.getHandNum());
        ivTask2.showMsg(result.getReviewNum());
        ivTask3.showMsg(result.getFailedNum());
        ivDispute.showMsg(result.getComplaintNum());
        ivFollowNum.setText(String.valueOf(result.getFollowNum()));
        ivFensNum.setText(String.valueOf(result.getFansNum()));
        ivWealNum.setText(String.valueOf(result.getDynamicNum()));
        String uipDate;
        // Expiry and current time are both epoch milliseconds. An expiry 1000 ms ahead gives 1000
        // > 0 and a formatted date, while an expiry equal to now or already past gives the fixed
        // placeholder text.
        if(result.getVipExpiryTime()-System.currentTimeMillis()>0){
            uipDate= DateUtil.timeToDate(result.getVipExpiryTime(),"",null);
        }else {
            uipDate="未开通";
        }
        ivUip.setHintText(uipDate);
    }

    public void resultPraiseNum(WealComPraNum num) {
        // Any comment or praise shows the badge: 0 comments and 2 praises sum to 2 and show it,
        // while 0 and 0 clear it.
        if (num.getCommentNum() + num.getPraiseNum() > 0) {
            ivCp.setMsg("新");
        } else {
            ivCp.setMsg(null);
        }
    }

    private void initUserInfo(UserEntity userEntity) {
        // The avatar path is resolved through AppConfig.getImagePath before loading. The signature
        // is read from the entity, but resultPersonal never copies a new one into it, so it keeps
        // its cached value.
        ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance().setImageView(ivAvatar)
                .setUrl(AppConfig.getImagePath(userEntity.getPortraitUrl())).builder());
        ivNickname.setText(userEntity.getNickName());
        ivSolraro.setText("UID: " + userEntity.getUserId());
        ivSignature.setText(userEntity.getPersonalSignature());
    }

    private void initBar() {
        // Pads the bar by the status bar height and sets its height to that padding plus 45dp.
        // With a 60 px status bar and 45dp at 135 px, the height becomes 195 px. The cast requires
        // ivBar's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivBar.getLayoutParams();
        ivBar.setPadding(0, SizeUtil.getStatusBarHeight(), 0, 0);
        params.height = ivBar.getPaddingTop() + SizeUtil.dp2px(45.0F);
        ivBar.setLayoutParams(params);
    }

    @Override
    public HomeMyPresenter newPresenter() {
        return new HomeMyPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the merchant check request opens the shop; a cancelled check
        // leaves the page unchanged.
        if (requestCode == merchantCode && resultCode == Activity.RESULT_OK) {
            //开店成功
            toShop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        // Only messages whose what equals 18 are handled, and any other Message posted on the bus
        // is ignored. The subscription delivers on the main thread.
        if (message.what == 18) {
            // 重新获取评论和点赞数量
            if (presenter == null) {
                return;
            }
            presenter.getComNum();
        }
    }


}
