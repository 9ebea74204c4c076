/*
 * Drives a password reset that needs no old password. First a verification code is sent, then the
 * new password is submitted with that code. Both requests use this presenter as the callback, so
 * onSuccess and onFail tell them apart by request code: yzmCode for sending, resetCode for the
 * reset. The send button is disabled before sending and re-enabled whenever that request fails.
 * After a successful send, the activity records the send time and starts its countdown. A
 * successful reset opens the result screen and finishes this one.
 */
package com.solraro.ys.ran.ui.user.presenter;

import android.content.Intent;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.result.ResultMsgActivity;
import com.solraro.ys.ran.ui.result.model.ResultModel;
import com.solraro.ys.ran.ui.user.UserRePasswordActivity;

public class UserRePasswordPresenter extends BasePresenter<UserRePasswordActivity> implements ResponseCallback {
    /**
     * These two codes must differ, because they are the only thing that routes a reply to the
     * right branch.
     */
    private int yzmCode = 1;
    private int resetCode = 2;

    public UserRePasswordPresenter() {
    }

    public void sendYzm() {
        getView().showLoadingDialog("发送中");
        //同时将按钮设置为不可点击
        getView().setYzmEnable(false);
        HttpApi.sendMsgByToken(this, yzmCode, 1, this);
    }

    public void changePwdByNoOld(String password, String msgCode) {
        getView().showLoadingDialog("请稍等");
        HttpApi.changePwdByNoOld(this, resetCode, password, msgCode, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // The dialog is closed before routing, so both request kinds release it on any reply.
        getView().dismissLoadingDialog();
        // A code other than yzmCode or resetCode falls through both branches and is ignored.
        if (requestCode == yzmCode) {
            ResponseEntity responseEntity = (ResponseEntity) data;
            responseEntity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    //更新最后的发送time
                    getView().setLastTime();
                    // setLastTime runs first so the countdown started by schedulerTime measures
                    // from this send.
                    getView().schedulerTime();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), responseEntity.getMsg());
                    // Re-enabled so the user can ask for a new code after the server refuses to
                    // send one.
                    getView().setYzmEnable(true);
                }
            });
        } else if (requestCode == resetCode) {
            ResponseEntity responseEntity = (ResponseEntity) data;
            responseEntity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    ResultModel model = new ResultModel();
                    model.setOk(true);
                    model.setTitle("成功修改密码");
                    model.setContent("你已成功修改密码");
                    model.setType(1);
                    Intent intent = new Intent(getView(), ResultMsgActivity.class);
                    intent.putExtra("result_name", model);
                    getView().startActivity(intent);
                    getView().finish();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), responseEntity.getMsg());
                    // Re-enables submit so the user can retry after the server rejects the code or
                    // password.
                    getView().setSubmitEnable(true);
                }
            });

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.show(getView(), error.message);
        getView().finishLoadingDialog();
        // Only the send request re-enables its button here, because its button was disabled when
        // the code was requested.
        if (requestCode == yzmCode) {
            getView().setYzmEnable(true);
        }
    }


    @Override
    public void onComplete(int requestCode) {

    }
}
