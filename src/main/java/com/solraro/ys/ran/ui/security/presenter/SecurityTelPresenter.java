/*
 * Backs the phone verification screen with two requests told apart by request code: sending an SMS
 * code and verifying the entered code. Sending disables the send button first. A successful send
 * records the time and starts the countdown, while any failed send re-enables the button.
 * Verification results go back through resultPhone, which re-enables submit whatever the outcome.
 */
package com.solraro.ys.ran.ui.security.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.security.SecurityTelActivity;

public class SecurityTelPresenter extends BasePresenter<SecurityTelActivity> implements ResponseCallback {

    /**
     * Codes 1 and 2 must differ, because onSuccess and onFail branch on them.
     */
    private int yzmCode = 1;
    private int verifyCode = 2;

    public void verificationMobileByMsgCode(String code){
        getView().showLoadingDialog("验证中");
        HttpApi.verificationMobileByMsgCode(this,verifyCode,this,code);
    }

    public void sendYzm(){
        getView().showLoadingDialog("发送中");
        getView().setYzmEnable(false);
        HttpApi.sendMsgByToken(this,yzmCode,2,this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Dismissed before branching, so the dialog closes after either request.
        getView().dismissLoadingDialog();
        if(requestCode == yzmCode){
            ResponseEntity responseEntity = (ResponseEntity) data;
            responseEntity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // setLastTime must run first because schedulerTime measures the remaining
                    // cooldown from lastTime; in the other order it would count from the previous
                    // send and could end at once.
                    SecurityTelPresenter.this.getView().setLastTime();
                    SecurityTelPresenter.this.getView().schedulerTime();
                }

                @Override
                public void onError() {
                    ToastUtil.show(SecurityTelPresenter.this.getView(),responseEntity.getMsg());
                    SecurityTelPresenter.this.getView().setYzmEnable(true);
                }
            });
            // Returning here skips the verify check for a send response.
            return;
        }
        if(requestCode == verifyCode){
            ResponseEntity responseEntity = (ResponseEntity) data;
            responseEntity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    SecurityTelPresenter.this.getView().resultPhone(true);
                }

                @Override
                public void onError() {
                    SecurityTelPresenter.this.getView().resultPhone(false);
                    ToastUtil.show(SecurityTelPresenter.this.getView(),responseEntity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.show(getView(),error.message);
        getView().finishLoadingDialog();

        // The failed request is identified by its code, so only the matching control is restored:
        // the send button, or the submit button through resultPhone(false).
        if(requestCode == yzmCode){
            getView().setYzmEnable(true);
        }
        if(requestCode == verifyCode){
            getView().resultPhone(false);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
