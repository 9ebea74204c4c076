/*
 * Loads a reward's detail into one RecyclerView built from stacked delegate adapters: the top
 * card, a titled step list, titled similar rewards and a footer that loads more of them. The
 * presenter answers through onResultData for the first load, together with the first page of
 * similar rewards. Later pages arrive in onLikeResult, top-card data in resultAdmire and
 * resultFollow, and a browse claim in resultBrowse. The countdown appears only if setLookModel ran
 * before onResultData, because showCoinView is called only from there.
 */
package com.solraro.ys.ran.ui.reward;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.model.RewardInfoEntity;
import com.solraro.ys.ran.model.coin.CoinRewardModel;
import com.solraro.ys.ran.model.profit.ProfitLookModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.reward.adapter.RewardDetailBottomAdapter;
import com.solraro.ys.ran.ui.reward.adapter.RewardDetailRecommendAdapter;
import com.solraro.ys.ran.ui.reward.adapter.RewardDetailSpaceAdapter;
import com.solraro.ys.ran.ui.reward.adapter.RewardDetailStepAdapter;
import com.solraro.ys.ran.ui.reward.adapter.RewardDetailTopAdapter;
import com.solraro.ys.ran.ui.reward.presenter.RewardDetailPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.LookCountDownView;
import com.solraro.ys.ran.widget.dialog.CoinSuccessDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A reward as a worker sees it ("REWARD_DETAIL_ID" extra): the merchant card, the steps and similar
 * rewards in one list, and the button to accept the task. A paid browse reward on it shows a
 * countdown that is claimed when it ends.
 */
public class RewardDetailActivity extends BaseActivity<RewardDetailPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_receive)
    TextView ivReceive;
    @BindView(R.id.iv_look)
    LookCountDownView ivLook;

    private long rewardId;
    private RewardDetailTopAdapter topAdapter;
    private RewardDetailRecommendAdapter likeAdapter;
    private RewardDetailBottomAdapter bottomAdapter;
    /**
     * Next page of similar rewards; page 0 comes with the detail.
     */
    private int likePage = 1;
    /**
     * Request code for the login screen opened when an unsigned user taps accept.
     */
    private int loginCode = 1;
    private int admireCode = 10;
    private ProfitLookModel lookModel;
    /**
     * 0 before the countdown, 1 while it runs, 2 once claimed.
     */
    private int showCoin;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) rewardId = intent.getLongExtra("REWARD_DETAIL_ID", 0L);
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage(rewardId);
            }
        });
        presenter.getPage(rewardId);
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivReceive);
    }

    @Override
    public void onClick(View v) {
        if (v == ivReceive) {
            // Login is checked on every tap, so a user who signed in meanwhile goes straight to
            // the request.
            if (!AppUser.isIsLogin()) {
                ActivityUtil.toLogin(this, loginCode);
                return;
            }
            presenter.receiveTask(rewardId);
        }
    }

    public void onResultData(RewardInfoEntity info, List<RewardAllEntity> likes, boolean isOk) {
        // A missing info object counts as a failure even on a successful call, since every section
        // below reads from it.
        if (!isOk || info == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        // The whole adapter chain is rebuilt on each successful load, so a reload after a failure
        // starts from a fresh list.
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        ivRecycler.setLayoutManager(manager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, false);
        topAdapter = new RewardDetailTopAdapter(rewardId, info);
        delegateAdapter.addAdapter(topAdapter);
        delegateAdapter.addAdapter(new RewardDetailSpaceAdapter("任务步骤"));
        RewardDetailStepAdapter stepAdapter = new RewardDetailStepAdapter();
        stepAdapter.setQrUrl(info.getQrUrl());
        stepAdapter.onRefresh(info.getSteps());
        delegateAdapter.addAdapter(stepAdapter);
        delegateAdapter.addAdapter(new RewardDetailSpaceAdapter("相似悬赏"));
        likeAdapter = new RewardDetailRecommendAdapter();
        likeAdapter.onRefresh(likes);
        delegateAdapter.addAdapter(likeAdapter);
        bottomAdapter = new RewardDetailBottomAdapter(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) return;
                // The footer switches to its loading state (1) before the request, and
                // onLikeResult moves it on.
                bottomAdapter.setMore(1);
                presenter.getLike(rewardId, likePage);
            }
        });
        // Footer states as used here: 2 offers more, 1 is loading and 0 means no more. A first
        // page with as many rows as the page size offers more, while a shorter or null page ends
        // it.
        bottomAdapter.setMore(isFullPage(likes) ? 2 : 0);
        delegateAdapter.addAdapter(bottomAdapter);
        ivRecycler.setAdapter(delegateAdapter);
        ivReceive.setVisibility(info.getTaskSurplus() > 0 ? View.VISIBLE : View.GONE);
        // Page 0 of the similar rewards came with the detail, so each full load resets paging to
        // 1.
        likePage = 1;
        // Tips for the top card are fetched separately and land in resultAdmire.
        presenter.getRewardAdmire(rewardId);
        showCoinView();
    }

    private boolean isFullPage(List<RewardAllEntity> list) {
        return list != null && list.size() >= AppConfig.getPageNum();
    }

    public void onLikeResult(List<RewardAllEntity> list, boolean isOk) {
        // A page of similar rewards can only be placed after the detail has built the list.
        if (bottomAdapter == null) return;
        if (!isOk) {
            // The same page can be asked for again.
            bottomAdapter.setMore(2);
            return;
        }
        likeAdapter.onLoad(list);
        bottomAdapter.setMore(isFullPage(list) ? 2 : 0);
        likePage++;
    }

    public void resultAdmire(CoinRewardModel model) {
        if (topAdapter != null) topAdapter.resultRewardModel(model);
    }

    public void resultFollow() {
        if (topAdapter != null) topAdapter.resultFollow();
    }

    /**
     * The browse reward of this reward, if there is one; it arrives with the detail.
     */
    public void setLookModel(ProfitLookModel model) {
        this.lookModel = model;
    }

    private void showCoinView() {
        // Runs at most once per screen, so a reload while the countdown runs or after the claim
        // does not restart it.
        if (showCoin != 0) return;
        // A reward with no browse part, or one whose watch time is 0, gets no countdown.
        if (lookModel == null || lookModel.getWatchTime() == 0) return;
        showCoin = 1;
        ivLook.setVisibility(View.VISIBLE);
        // Watch time is in seconds.
        ivLook.setTime(lookModel.getWatchTime() * 1000);
        // A tap before the countdown ends does nothing. After it, each tap asks to claim until a
        // successful resultBrowse hides the view.
        ivLook.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (ivLook == null || presenter == null) return;
                if (ivLook.isReachEnd()) {
                    presenter.receiveBrowse(String.valueOf(rewardId));
                }
            }
        });
        ivLook.startDown();
    }

    public void resultBrowse(Long result, boolean isOk) {
        // A failed claim leaves the countdown view up, so the user can tap to claim again.
        if (!isOk) return;
        showCoin = 2;
        ivLook.setVisibility(View.GONE);
        // A zero or missing amount still ends the countdown, but shows no dialog and posts no
        // event.
        if (result == null || result == 0) return;
        new CoinSuccessDialog(this).setDialogContent(NumberUtil.formatMoney(result) + "元").show();
        // Same event as a claim on a web page, so browse lists can mark the entry as viewed.
        Message message = Message.obtain();
        message.what = 20;
        // lookModel is set here, because the claim can only start from the countdown, which
        // showCoinView shows only when a lookModel exists.
        message.obj = lookModel.getBrowseId();
        message.arg1 = 1;
        EventBus.getDefault().post(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The top card opens the tip screen with code 10; a tip adds the current user's avatar.
        if (requestCode == admireCode && resultCode == RESULT_OK && data != null && topAdapter != null) {
            // NUM falls back to 0 when the tip screen sends none.
            topAdapter.resultAdmire(data.getIntExtra("NUM", 0));
        }
    }

    @Override
    public RewardDetailPresenter newPresenter() {
        return new RewardDetailPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reward_detail;
    }
}
