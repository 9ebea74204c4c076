/*
 * Drives the merchant home tab: it sizes a top bar around the status bar, sends each shortcut view
 * to its screen, and fills the header, balance, notice flipper and badge counts from the merchant
 * profile. Loading goes through getPage, which first paints the cached user from AppUser and then
 * asks the presenter for fresh data. resultPersonal takes the returned MerchantResult, writes the
 * changed fields back into AppUser and repaints. Every method here works on ButterKnife-bound
 * views, so each one assumes the binding has already happened.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.MerchantResult;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.account.AccountActivity;
import com.solraro.ys.ran.ui.account.AccountInfoActivity;
import com.solraro.ys.ran.ui.coin.CoinGiveRecordsActivity;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.home.fragment.adapter.HomeShopHornAdapter;
import com.solraro.ys.ran.ui.home.fragment.presenter.HomeShopPresenter;
import com.solraro.ys.ran.ui.home.model.HomeModel;
import com.solraro.ys.ran.ui.im.ImCenterActivity;
import com.solraro.ys.ran.ui.meal.MealMyActivity;
import com.solraro.ys.ran.ui.money.MoneyShopBalanceActivity;
import com.solraro.ys.ran.ui.power.PowerShopScoreActivity;
import com.solraro.ys.ran.ui.power.PowerVipMerchantActivity;
import com.solraro.ys.ran.ui.reward.RewardDraftActivity;
import com.solraro.ys.ran.ui.reward.RewardMyListActivity;
import com.solraro.ys.ran.ui.task.TaskDisputeActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.UpDownItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Merchant home tab. Data is loaded only when the user is logged in, and is reloaded whenever the
 * tab becomes visible or resumes while navigation position 3 is selected.
 */
public class HomeShopFragment extends BaseFragment<HomeShopPresenter> implements View.OnClickListener {

    /**
     * Pull-to-refresh container: getPage sets its listener, and resultPersonal calls finishRefresh
     * on it.
     */
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_award)
    FrameLayout ivAward;
    @BindView(R.id.iv_fb)
    UpDownItemView ivFb;
    @BindView(R.id.iv_filpper)
    AdapterViewFlipper ivFillpper;
    @BindView(R.id.iv_reward)
    UpDownItemView ivReward;
    @BindView(R.id.iv_reward_draft)
    UpDownItemView ivRewardDraft;
    @BindView(R.id.lv_balance)
    LinearLayout ivBalance;
    @BindView(R.id.iv_balance_num)
    TextView ivBalanceNum;
    @BindView(R.id.iv_shop_vip)
    ImageView ivShopVip;
    @BindView(R.id.iv_sz)
    ImageView ivSz;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_solraro)
    TextView ivSolraro;
    @BindView(R.id.iv_tao_chan)
    UpDownItemView ivTaoChan;
    @BindView(R.id.iv_dispute)
    UpDownItemView ivDispute;
    @BindView(R.id.iv_to_my)
    TextView ivToMy;
    @BindView(R.id.iv_shop_score)
    UpDownItemView ivShopScore;
    @BindView(R.id.iv_bao)
    UpDownItemView ivBao;
    @BindView(R.id.iv_space)
    View ivSpace;
    @BindView(R.id.iv_top_bar)
    FrameLayout ivTopBar;
    @BindView(R.id.iv_scroll)
    NestedScrollView ivScroll;
    @BindView(R.id.iv_coin_give)
    UpDownItemView ivCoinGive;
    @BindView(R.id.iv_kf)
    UpDownItemView ivKf;

    /**
     * Stays null until the first resultPersonal, which uses the null check to attach the adapter
     * and animations to the flipper once.
     */
    HomeShopHornAdapter adapter;//跑马灯

    @Override
    public void setEventListener() {
        // Registers this fragment as the click listener for all seventeen shortcut views; a view
        // left out of this array never reaches onClick.
        ActivityUtil.setViewClicks(this, new View[]{ivToMy, ivFb, ivAward, ivBalance, ivRewardDraft, ivShopVip, ivSz,
                ivAvatar, ivNickname, ivSolraro, ivTaoChan, ivDispute, ivReward, ivBao, ivShopScore, ivCoinGive, ivKf});
    }

    @Override
    public void onClick(View v) {
        // Each branch compares by identity against a different bound view, so at most one branch
        // matches a click even where no return follows it.
        if (v == ivToMy) {
            //吧按钮置为 2
            ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity());
            HomeModel homeModel = viewModelProvider.get(HomeModel.class);
            homeModel.setKeShopValue(2);
            return;
        }

        if (v == ivFb) {
            ActivityUtil.toFb((BaseActivity) getActivity(), presenter, 0L);
            return;
        }

        // ivAward opens the reward list with no TYPE extra, while ivReward goes through
        // toRewardActivity with TYPE 2, the same value ivDispute sends.
        if (v == ivAward) {
            launchActivity(RewardMyListActivity.class);
            return;
        }

        if (v == ivReward) {
            toRewardActivity(2);
        }

        if (v == ivBalance) {
            launchActivity(MoneyShopBalanceActivity.class);
            return;
        }

        if (v == ivRewardDraft) {
            launchActivity(RewardDraftActivity.class);
        }

        // ivShopVip and ivBao open the same screen, PowerVipMerchantActivity.
        if (v == ivShopVip) {
            launchActivity(PowerVipMerchantActivity.class);
        }

        if (v == ivSz) {
            launchActivity(AccountActivity.class);
        }

        // The avatar, nickname and UID label share one destination.
        if (v == ivAvatar || v == ivNickname || v == ivSolraro) {
            launchActivity(AccountInfoActivity.class);
        }

        if (v == ivTaoChan) {
            launchActivity(MealMyActivity.class);
        }

        if (v == ivDispute) {
            Intent intent = new Intent(getContext(), TaskDisputeActivity.class);
            intent.putExtra("TYPE", 2);
            startActivity(intent);
        }

        if (v == ivShopScore) {
            launchActivity(PowerShopScoreActivity.class);
        }

        if (v == ivBao) {
            launchActivity(PowerVipMerchantActivity.class);
        }

        if (v == ivCoinGive) {
            launchActivity(CoinGiveRecordsActivity.class);
        }

        if (v == ivKf) {
            // Release builds open the customer-contact deal page via ActivityUtil.toDeal; other
            // builds open ImCenterActivity instead.
            if (AppConfig.isIsRelease()) {
                ActivityUtil.toDeal(getActivity(), DealType.CONTACT_CUSTOMER);
            } else {
                launchActivity(ImCenterActivity.class);
            }
        }
    }

    /**
     * Builds the Intent by hand instead of using launchActivity so that the TYPE extra can be
     * attached.
     */
    private void toRewardActivity(int pos) {
        Intent intent = new Intent(getContext(), RewardMyListActivity.class);
        intent.putExtra("TYPE", pos);
        startActivity(intent);
    }

    @Override
    public void initView(Intent intent, Bundle saveInstanceBundle) {
        // initBar runs only here, once per view creation, and needs the bound bar, spacer and
        // scroll views.
        initBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the tab triggers a load; hiding it does nothing, so a logged-in user gets a
        // reload every time the tab comes back.
        if (!hidden) {
            //去获取数据
            getPage();
        }
    }

    private void getPage() {
        MyUtil.log("homePage", "获取数据");
        // For a logged-out user this returns before painting cached info, attaching the refresh
        // listener or sending a request.
        if (!AppUser.isIsLogin()) {
            return;
        }
        //我的信息
        initUserInfo(AppUser.getUserEntity());
        // The listener is set again on each getPage call and replaces the previous one; when the
        // presenter is gone it ends the refresh at once so the spinner does not stay up.
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    ivRefresh.finishRefresh();
                    return;
                }
                presenter.getPersonalInfoForMerchant();

            }
        });
        // The refresh spinner is ended only by resultPersonal, so a pull-down stays active until
        // that method runs.
        presenter.getPersonalInfoForMerchant();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes the host is always HomeActivity. Any other host throws ClassCastException.
        // Position 3 is the index at which this tab is shown.
        if (((HomeActivity) getActivity()).getNavigationPos() == 3) {
            getPage();
        }
    }

    /**
     * finishRefresh comes first, so the spinner also stops when the result is null.
     */
    public void resultPersonal(MerchantResult merchantResult) {
        ivRefresh.finishRefresh();
        if (merchantResult == null) {
            return;
        }
        //头像。名称
        MerchantResult.MerchantUser user = merchantResult.getUser();

        //保存
        UserEntity userEntity = AppUser.getUserEntity();
        // Only the portrait, nickname, id and merchant type are copied into the cached UserEntity,
        // and its other fields stay as they were; storing it back lets later getPage calls paint
        // these values before the network replies.
        userEntity.setPortraitUrl(user.getPortraitUrl());
        userEntity.setNickName(user.getNickName());
        userEntity.setUserId(user.getUserId());
        userEntity.setMerchantsType(user.getMerchantsType());
        AppUser.setUserEntity(userEntity);
        //设置商户基础信息
        initUserInfo(userEntity);

        //余额
        String balance = NumberUtil.formatMoney(merchantResult.getAccountBalance());
        ivBalanceNum.setText(balance);


        //跑马灯
        if (adapter == null) {
            // The adapter and the in and out animators are set up once; later results only push
            // new advices into the adapter.
            adapter = new HomeShopHornAdapter();
            ivFillpper.setAdapter(adapter);
            ivFillpper.setOutAnimation(getActivity(), R.animator.horn_out);
            ivFillpper.setInAnimation(getActivity(), R.animator.horn_in);
        }
        adapter.onRefresh(merchantResult.getAdvices());

        //未处理订单，进行中的交易纠纷
        ivReward.showMsg(merchantResult.getHandNum());
        ivDispute.showMsg(merchantResult.getComplaintNum());
    }

    private void initUserInfo(UserEntity userEntity) {
        // The portrait URL goes through AppConfig.getImagePath before it is loaded into the
        // avatar.
        ImageLoader.getInstance()
                .loadImage(getContext(), GlideOptions.Builder.newInstance()
                        .setImageView(ivAvatar)
                        .setUrl(AppConfig.getImagePath(userEntity.getPortraitUrl()))
                        .builder());
        ivNickname.setText(userEntity.getNickName());
        // Shows the id after a fixed prefix, so an id of 1024 is displayed as "UID: 1024".
        ivSolraro.setText("UID: " + userEntity.getUserId());
        // Sets the VIP icon drawable's level to the merchant type, so a level-based drawable can
        // pick its image by type; this needs the ImageView to already hold a drawable.
        ivShopVip.getDrawable().setLevel(userEntity.getMerchantsType());
    }

    private void initBar() {
        // Example: at 3x density 40dp is 120px, and with a 72px status bar barHeight becomes
        // 192px.
        int topBarHeight = SizeUtil.dp2px(40.0F);
        int statusBarHeight = SizeUtil.getStatusBarHeight();
        int barHeight = topBarHeight + statusBarHeight;

        //设置高
        ConstraintLayout.LayoutParams big_params =
                (ConstraintLayout.LayoutParams) ivSpace.getLayoutParams();
        // The spacer takes the same height as the top bar; the cast requires the spacer's parent
        // to be a ConstraintLayout.
        big_params.height = statusBarHeight + topBarHeight;
        ivSpace.setLayoutParams(big_params);

        //顶部栏
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivTopBar.getLayoutParams();
        params.height = barHeight;
        ivTopBar.setLayoutParams(params);

        // Top padding equal to the status bar height pushes the bar's content down, which leaves
        // topBarHeight for the content itself.
        ivTopBar.setPadding(0, statusBarHeight, 0, 0);

        ivScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Compares against the bar's laid-out height: with a 192px bar, a scrollY of 200
                // switches to the theme colour and a scrollY of 100 stays transparent.
                if (scrollY >= ivTopBar.getHeight()) {
                    ivTopBar.setBackgroundResource(R.color.colorDefaultTheme);
                } else {
                    ivTopBar.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    @Override
    public void destory() {
        super.destory();
        MyUtil.log("homeShop", "销毁了");
    }

    @Override
    public HomeShopPresenter newPresenter() {
        return new HomeShopPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_shop;
    }


}
