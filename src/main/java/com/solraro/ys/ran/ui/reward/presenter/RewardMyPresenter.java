/*
 * Manages the owner's view of one of their rewards. It loads the reward's info and sends pause,
 * resume, cancel-review and end requests, each tagged with its own request code. The
 * state-changing requests show a loading dialog first, and every reply or failure for them closes
 * it before calling the matching view result method. Replies are routed by comparing the code in a
 * chain of independent if blocks in onSuccess and onFail. onFail then shows the failure message
 * whatever the code.
 */
package com.solraro.ys.ran.ui.reward.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.RewardMyEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.reward.RewardMyActivity;

public class RewardMyPresenter extends BasePresenter<RewardMyActivity> implements ResponseCallback {

    /**
     * Five distinct codes, so a reply's code selects exactly one block in onSuccess and in onFail.
     */
    private int infoCode = 1;
    private int suspendCode = 2;
    private int cancelSuspendCode = 3;
    private int cancelRewardCode = 4;
    private int finishRewardCode = 5;

    /**
     * 获取悬赏信息
     */
    public void getInfo(long id) {
        // No loading dialog is shown here; the view gets either the RewardMyEntity or null.
        HttpApi.getMyRewardInfo(this, infoCode, this, id);
    }

    public void suspend(long id) {
        getView().showLoadingDialog("暂停中");
        HttpApi.suspendReward(this, suspendCode, this, id);
    }

    public void cancelSuspend(long id) {
        getView().showLoadingDialog("取消中");
        HttpApi.cancelSuspendReward(this, cancelSuspendCode, this, id);
    }

    /**
     * 取消任务
     */
    public void cancelReward(long id) {
        getView().showLoadingDialog("取消审核");
        // cancelReward calls HttpApi.cancelRewardReview, while finishReward below calls
        // HttpApi.cancelReward. The names do not line up, so check which endpoint a change is
        // meant to target.
        HttpApi.cancelRewardReview(this, cancelRewardCode, this, id);
    }

    /**
     * 结束任务
     */
    public void finishReward(long id) {
        getView().showLoadingDialog("结束中");
        HttpApi.cancelReward(this, finishRewardCode, this, id);
    }

    @Override
    public void onSuccess(int requestCode, Object t) {
        if (requestCode == infoCode) {
            ResponseEntity entity = (ResponseEntity) t;
            // The info reply is checked with isTrue directly, rather than through an
            // HttpEventHandle as the other branches do.
            if (entity.isTrue()) {
                getView().onResultData((RewardMyEntity) entity.getData());
            } else {
                getView().onResultData(null);
                ToastUtil.show(getView(), entity.getMsg());
            }
        }
        if (suspendCode == requestCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().suspendResult();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (cancelSuspendCode == requestCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().cancelSuspendResult();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (cancelRewardCode == requestCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // cancelRewardResult takes a flag so the view can tell success from error;
                    // onFail also passes false.
                    getView().cancelRewardResult(true);
                }

                @Override
                public void onError() {
                    getView().cancelRewardResult(false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == finishRewardCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().finishRewardResult();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    /**
     * On failure, pause and resume still call their result methods, so the view gets the same call
     * it gets on success, while the end request only closes the dialog. For example, a network
     * failure on suspend gives dismissLoadingDialog, then suspendResult, then a toast of
     * e.message.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        if (requestCode == infoCode) {
            getView().onResultData(null);
        }
        if (suspendCode == requestCode) {
            getView().dismissLoadingDialog();
            getView().suspendResult();
        }
        if (cancelSuspendCode == requestCode) {
            getView().dismissLoadingDialog();
            getView().cancelSuspendResult();
        }
        if (cancelRewardCode == requestCode) {
            getView().dismissLoadingDialog();
            getView().cancelRewardResult(false);
        }
        if (requestCode == finishRewardCode) {
            getView().dismissLoadingDialog();
        }
        ToastUtil.show(getView(), e.message);
    }

    /**
     * No per-request work is needed on completion.
     */
    @Override
    public void onComplete(int requestCode) {

    }
}
