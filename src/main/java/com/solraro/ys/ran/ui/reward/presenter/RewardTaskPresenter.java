/*
 * Loads the task tied to a reward and submits a review verdict for a task, routing both network
 * replies through one callback set that tells them apart by action code. The fetch hands its data,
 * or a failure state and message, to the activity. A submission shows a loading dialog, and the
 * isSubmit flag blocks repeat submissions until a reply or failure arrives. After a successful
 * review that returns a non-zero id, a dialog offers to open the next task in a fresh
 * RewardTaskActivity.
 */
package com.solraro.ys.ran.ui.reward.presenter;

import android.content.Intent;
import android.view.View;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.TaskMerchantEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.reward.RewardTaskActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import java.io.Serializable;

public class RewardTaskPresenter extends BasePresenter<RewardTaskActivity> implements ResponseCallback {
    /**
     * Action codes passed to HttpApi; onSuccess and onFail compare the returned action against
     * both, so taskCode and examineCode must stay distinct.
     */
    private int taskCode = 0;
    private int examineCode = 1;
    /**
     * True while a review is in flight; the examine branches of onSuccess and onFail clear it, so
     * extra taps before a reply are dropped.
     */
    private boolean isSubmit;

    public void getTask(long rewardId) {
        // The presenter goes in as both the first argument and the callback, so the reply comes
        // back here tagged with taskCode.
        HttpApi.getTaskInfoByReward(this, taskCode, this, rewardId);
    }

    public void examineTask(long taskId, int state, String auditRemark) {
        if (isSubmit) {
            return;
        }
        isSubmit = true;
        getView().showLoadingDialog("提交中");
        HttpApi.examineTask(this, examineCode, this, taskId, state, auditRemark);
    }

    @Override
    public void onSuccess(int action, Object response) {

        // A reply whose isTrue is false is handled like a transport failure: resultState(false)
        // plus the server message.
        if (taskCode == action) {
            ResponseEntity entity = (ResponseEntity) response;
            if (entity.isTrue()) {
                getView().resultData((TaskMerchantEntity) entity.getData());
            } else {
                getView().resultState(false);
                ToastUtil.show(getView(), entity.getMsg());
            }
        }

        if (examineCode == action) {
            // The flag is reset and the dialog dismissed before the entity is inspected, so every
            // reply unlocks the screen for another attempt.
            isSubmit = false;
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) response;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().refreshPage();
                    // a non-zero id points to the next task waiting for review
                    if (entity.getData() != null && ((Long) entity.getData()) != 0) {
                        new QuestionDialog(getView())
                                .setTitle("审核下一个")
                                .setContent("是否审核下一个任务?")
                                .setOkListener(new ActivityUtil.OnMultiClickListener() {
                                    @Override
                                    public void onMultiClick(View v) {
                                        Intent intent = new Intent(getView(), RewardTaskActivity.class);
                                        // The next task id is passed under TASK_ID, and this
                                        // screen finishes so back navigation does not return to
                                        // the task just reviewed.
                                        intent.putExtra("TASK_ID", (Serializable) entity.getData());
                                        getView().startActivity(intent);
                                        getView().finish();
                                    }
                                })
                                .show();
                    }
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int action, HttpExceptionHandler.ResponseThrowable e) {
        if (taskCode == action) {
            getView().resultState(false);
            ToastUtil.show(getView(), e.message);
        }
        if (examineCode == action) {
            // This is the same cleanup as the success path, so a failed submit can be retried.
            isSubmit = false;
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), e.message);

        }
    }

    @Override
    public void onComplete(int action) {

    }
}
