/*
 * Fetches the reward details for a task and hands them to the feedback screen, reporting any
 * failure through resultState(false) and a toast.
 */
package com.solraro.ys.ran.ui.task.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.reward.RewardReleaseBody;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.task.TaskFbActivity;

public class TaskFbPresenter extends BasePresenter<TaskFbActivity> implements ResponseCallback {

    /**
     * Request code matched in onSuccess and onFail; it is the only one sent here.
     */
    private int rewardCode = 0;
    private boolean isAgain;

    public void getReward(long id, boolean again) {
        isAgain = again;
        HttpApi.getChangeRewardInfo(this, rewardCode, this, id);

    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void onSuccess(int requestCode, Object t) {
        if (rewardCode == requestCode) {
            ResponseEntity<RewardReleaseBody> data = (ResponseEntity<RewardReleaseBody>) t;
            // Unlike the other presenters, this reads the success flag directly with isTrue
            // instead of going through HttpEventHandle, so a false response only reports failure
            // and shows the server message.
            if (data.isTrue()) {
                getView().resultBody(data.getData());
            } else {
                getView().resultState(false);
                ToastUtil.show(getView(), data.getMsg());
            }
        }
    }


    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        if (rewardCode == requestCode) {
            getView().resultState(false);
            ToastUtil.show(getView(), responseThrowable.message);
        }
    }

}
