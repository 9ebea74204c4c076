/*
 * Runs rewarded video ads for two slots and shows how many rewards each slot has earned against a
 * shared maximum. A click on ivVo2 or ivVo3 sets type to 3 or 4 and starts boVideo. boVideo makes
 * ivZhe visible and loads the ad from TopFlowSDK for 3 or TbManager for 4. Ad callbacks funnel
 * into onShowVideo, onRewardVideo, onCloseVideo and onErrorVideo. A verified reward asks the
 * presenter for the reward of the current type; resultVideo then bumps that slot's count and
 * prepares a dialog, which onCloseVideo shows once the ad closes. The dialog's button starts
 * another ad of the same type.
 */
package com.solraro.ys.ran.ui.profit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.liuguilin.topflowengine.entity.ErrorMessage;
import com.liuguilin.topflowengine.impl.ad.IRewardVideoListener;
import com.liuguilin.topflowengine.openapi.TopFlowSDK;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.communication.QuWeiManger;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.MediaBrowseEntity;
import com.solraro.ys.ran.model.game.GameBrowseNum;
import com.solraro.ys.ran.model.game.GameMediaRewardNum;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.profit.fragment.presenter.ProfitVideoPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.widget.dialog.VideoAccountDialog;
import com.tb.mob.TbManager;
import com.tb.mob.bean.RewardPosition;

import java.util.List;

public class ProfitVideoFragment extends BaseFragment<ProfitVideoPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_video2)
    LinearLayout ivVo2;

    @BindView(R.id.iv_video3)
    LinearLayout ivVo3;

    @BindView(R.id.iv_zhe)
    FrameLayout ivZhe;

    @BindView(R.id.iv_progress)
    ProgressWheel ivPro;

    /**
     * type 3 广告进度
     */
    @BindView(R.id.iv_pro2)
    TextView ivPro2;

    /**
     * type 4 广告进度
     */
    @BindView(R.id.iv_pro3)
    TextView ivPro3;

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private BaseActivity activity;

    /**
     * Slot of the current ad. onRewardVideo and resultVideo read it later, so the reward is
     * credited to whatever type holds when the reward arrives.
     */
    private int type = 4;

    /**
     * Last progress data from resultPage; resultVideo edits its counts in place.
     */
    private GameMediaRewardNum mediaData;

    /**
     * Reward dialog built by resultVideo and shown by onCloseVideo; null when none is pending.
     */
    private VideoAccountDialog dialog;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivVo2, ivVo3);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_profit_video;
    }

    @Override
    public void onClick(View v) {
        if (v == ivVo2) {
            type = 3;
            boVideo();
        }
        if (v == ivVo3) {
            type = 4;
            boVideo();
        }
    }

    public void resultPage(GameMediaRewardNum data) {
        // Null shows the failure state and leaves mediaData as it was.
        if (data == null) {
            ivLoading.finishFail();
            return;
        }

        ivLoading.finishOk();
        this.mediaData = data;
        gamePage();
    }

    public void gamePage() {
        // mediaData must be non-null here. Each entry's text is num/max: a type 3 entry with num 3
        // and max reward 10 sets ivPro2 to "3/10". Types other than 3 and 4 are skipped.
        List<GameBrowseNum> browseList = mediaData.getNums();
        int num = mediaData.getMaxReward();

        if (browseList == null || browseList.size() == 0) {
            return;
        }

        for (int i = 0; i < browseList.size(); i++) {

            GameBrowseNum entity = browseList.get(i);

            int data = entity.getNum();

            int mtype = entity.getType();

            String ss = data + "/" + num;
            if (mtype == 3) {
                ivPro2.setText(ss);
            } else if (mtype == 4) {
                ivPro3.setText(ss);
            }

        }
    }

    private void boVideo() {
        if (presenter == null) {
            return;
        }


        // A pending dialog from the previous ad is dropped before a new ad starts.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        // ivZhe stays visible until the ad shows, closes or fails.
        ivZhe.setVisibility(View.VISIBLE);

        if (type == 3) {
            loadFei();
        } else if (type == 4) {
            loadPlayRewardVideoAd();
        }
    }

    private void loadFei() {
        TopFlowSDK topFlowSDK = TopFlowSDK.getInstance();
        topFlowSDK.rewardVideo(activity, String.valueOf(AppUser.getUserEntity().getUid())
                , true, new IRewardVideoListener() {
                    @Override
                    public void onShow() {
                        onShowVideo();
                    }

                    @Override
                    public void onClick() {
                    }

                    @Override
                    public void onRewardVerify(boolean b, String s) {
                        // Only a verified reward requests the reward from the presenter.
                        if (b) {
                            onRewardVideo();
                        }
                    }

                    @Override
                    public void onClose() {
                        onCloseVideo();
                    }

                    @Override
                    public void onError(ErrorMessage e) {
                        MyUtil.log("wzpdd", "错误code:" + e.errorCode + "msg:" + e.errorMessage);
                        onErrorVideo();
                    }
                });
    }

    private void loadPlayRewardVideoAd() {

        TbManager.loadRewardVideo(QuWeiManger.getVideoConfig(String.valueOf(
                AppUser.getUserEntity().getUid())),
                activity, new TbManager.RewardVideoLoadListener() {
                    @Override
                    public void onRewardVideoCached(RewardPosition rewardPosition) {
                    }

                    @Override
                    public void onExposure(String s) {
                        onShowVideo();
                    }

                    @Override
                    public void onRewardVerify() {
                        onRewardVideo();
                    }

                    @Override
                    public void onClose() {
                        onCloseVideo();
                        // After close, all TbManager reward videos are destroyed; the next play
                        // calls loadRewardVideo again.
                        TbManager.destroyRewardVideoAll();
                    }

                    @Override
                    public void onFail(String s) {
                        onErrorVideo();
                        MyUtil.log("wzpdd", "错误3" + s);

                    }
                });
    }

    /**
     * 播放视频结果
     */
    public void resultVideo(MediaBrowseEntity data) {
        // A null result leaves the counts and dialog untouched, so closing the ad shows no dialog.
        if (data == null) {
            return;
        }

        if (mediaData != null) {
            List<GameBrowseNum> browseList = mediaData.getNums();
            if (browseList == null || browseList.size() == 0) {
                return;
            }
            for (int i = 0; i < browseList.size(); i++) {
                GameBrowseNum entity = browseList.get(i);
                // Only the entry of the current type grows: a type 4 count of 2 becomes 3, and
                // gamePage redraws "3/max". An empty list returns before the dialog is built.
                if (entity.getType() == type) {
                    entity.setNum(entity.getNum() + 1);
                }
            }
            gamePage();
        }


        // Built but not shown here. onCloseVideo shows it when the ad closes, and onShowVideo of a
        // later ad dismisses it.
        dialog = new VideoAccountDialog(getActivity());
        String title = "获得" + data.getCurrentEarn() + "元分红金";
        dialog.setDialogTitle(title)
                .setDialogDesc("")
                .setButtonListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        boVideo();
                    }
                });

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Both ad SDK calls need this activity; getActivity is cast to BaseActivity.
        activity = (BaseActivity) getActivity();

        presenter.getPage();
    }

    @Override
    public ProfitVideoPresenter newPresenter() {
        return new ProfitVideoPresenter();
    }

    @Override
    public void destory() {
        super.destory();
    }

    public void onShowVideo() {

        if (presenter == null) {
            return;
        }

        //播放时结束弹窗
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        ivZhe.setVisibility(View.GONE);
    }

    public void onPreVideo() {

    }

    public void onCloseVideo() {

        if (presenter == null) {
            return;
        }

        // Hides the cover, then shows the dialog only if resultVideo built one during this ad.
        ivZhe.setVisibility(View.GONE);

        if (dialog != null) {
            dialog.show();
        }
    }

    public void onErrorVideo() {
        if (presenter == null) {
            return;
        }
        ivZhe.setVisibility(View.GONE);
    }

    public void onRewardVideo() {

        // With no presenter the reward is not requested and no dialog follows.
        if (presenter == null) {
            return;
        }

        presenter.getMediaReward(type);
    }

}
