/*
 * Drives the user's own reward list: it loads pages filtered by status and runs five actions on a
 * single reward. Every call uses the presenter as its ResponseCallback and tags the request with
 * one of six request codes, and onSuccess and onFail choose a branch by that code. Each action
 * opens a loading dialog with its own text. The matching branch closes that dialog, then calls the
 * view's result method with true or false and, on failure, shows the server or exception message.
 * The list load opens no dialog and calls pullState(1) on failure.
 */
package com.solraro.ys.ran.ui.reward.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.reward.fragment.RewardMyListFragment;

import java.util.List;

public class RewardMyListPresenter extends BasePresenter<RewardMyListFragment> implements ResponseCallback {
    /**
     * Request codes 0 to 5, one per operation. They must stay distinct, because onSuccess and
     * onFail test them in turn and only some branches return early.
     */
    private int rewardCode = 0;
    private int suspendCode = 1;
    private int cancelSuspendCode = 2;
    private int cancelRewardCode =3;
    private int deleteRewardCode = 4;
    private int finishRewardCode = 5;


    /**
     * Unlike the actions below, this shows no loading dialog; page and status go straight to the
     * server.
     */
    public void getRewardList(int page, int status) {
        HttpApi.getMyRewardList(this, rewardCode, this,page,status);
    }

    /**
     * The dialogs and toasts below need the host activity to be a BaseActivity, or this cast
     * throws ClassCastException.
     */
    private BaseActivity getActivity(){
        return (BaseActivity) getView().getActivity();
    }
    //暂停悬赏
    public void suspend(long dynamicId) {
        getActivity().showLoadingDialog("暂停中");
        HttpApi.suspendReward(this, suspendCode, this, dynamicId);
    }


    /**
     * Takes a dynamic id, like suspend, whereas cancelReward, deleteReward and finishReward take a
     * reward id.
     */
    public void cancelSuspend(long dynamicId) {
        getActivity().showLoadingDialog("取消中");
        HttpApi.cancelSuspendReward(this, cancelSuspendCode, this, dynamicId);
    }


    public void cancelReward(long rewardId) {
        getActivity().showLoadingDialog("取消审核");
        HttpApi.cancelRewardReview(this, cancelRewardCode, this,rewardId);
    }


    public void deleteReward(long rewardId) {
        getActivity().showLoadingDialog("删除中");
        HttpApi.deleteReward(this, deleteRewardCode, this,rewardId);
    }

    public void finishReward(long rewardId) {
        getActivity().showLoadingDialog("结束中");
        // Finishing goes through HttpApi.cancelReward tagged with finishRewardCode, so replies
        // come back through finishRewardResult, not cancelRewardResult.
        HttpApi.cancelReward(this, finishRewardCode, this, rewardId);
    }




    @Override
    public void onSuccess(int requestCode, Object t) {
        // Example: a reply tagged 4 fails the first three checks and the cancelRewardCode check,
        // then runs the delete branch and calls deleteResult.
        if (rewardCode == requestCode) {
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultData((List) entity.getData());
                }

                @Override
                public void onError() {
                    // The list branch opened no dialog, so there is nothing to dismiss;
                    // pullState(1) is also called when the request fails in onFail.
                    getView().pullState(1);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
            return;
        }

        if (suspendCode == requestCode) {
            // Closes the dialog that suspend opened before reporting, whatever the entity says.
            getActivity().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().suspendResult(true);
                }

                @Override
                public void onError() {
                    getView().suspendResult(false);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
            return;
        }

        if (cancelSuspendCode == requestCode) {
            getActivity().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().cancelSuspendResult(true);
                }

                @Override
                public void onError() {
                    getView().cancelSuspendResult(false);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
            return;
        }

        // This branch and the next two have no return; because the codes are distinct, only one of
        // them runs for a given reply.
        if (cancelRewardCode == requestCode) {
            getActivity().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().cancelRewardResult(true);
                }

                @Override
                public void onError() {
                    getView().cancelRewardResult(false);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }

        if (requestCode == deleteRewardCode) {
            getActivity().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().deleteResult(true);
                }

                @Override
                public void onError() {
                    getView().deleteResult(false);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }

        if (requestCode == finishRewardCode) {
            getActivity().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().finishRewardResult(true);
                }

                @Override
                public void onError() {
                    getView().finishRewardResult(false);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }
    }


    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Mirrors onSuccess for failed requests: every branch reports false and shows the
        // exception message, and each action branch also closes its loading dialog.
        if (rewardCode == requestCode) {
            getView().pullState(1);
            ToastUtil.show(getActivity(), e.message);
            return;
        }

        if (suspendCode == requestCode) {
            getActivity().dismissLoadingDialog();
            getView().suspendResult(false);
            ToastUtil.show(getActivity(), e.message);
            return;
        }

        if (cancelSuspendCode == requestCode) {
            getActivity().dismissLoadingDialog();
            getView().cancelSuspendResult(false);
            ToastUtil.show(getActivity(), e.message);
        }

        if (requestCode == cancelRewardCode) {
            getActivity().dismissLoadingDialog();
            getView().cancelRewardResult(false);
            ToastUtil.show(getActivity(), e.message);
        }

        if (requestCode == deleteRewardCode) {
            getActivity().dismissLoadingDialog();
            getView().deleteResult(false);
            ToastUtil.show(getActivity(), e.message);
        }

        if (requestCode == finishRewardCode) {
            getActivity().dismissLoadingDialog();
            getView().finishRewardResult(false);
            ToastUtil.show(getActivity(), e.message);
        }
    }


    @Override
    public void onComplete(int requestCode) {

    }
}
