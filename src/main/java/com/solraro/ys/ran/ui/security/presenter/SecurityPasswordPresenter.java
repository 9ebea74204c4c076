/*
 * Verifies the password entered on the password screen: a loading dialog is shown and
 * HttpApi.verificationPassword is sent with request code 1. The reply closes the dialog and is
 * dispatched through ResponseEntity.onResult. Its success branch calls the screen's resultCheck
 * and its error branch toasts the server message, while a transport failure toasts the exception
 * message.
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
import com.solraro.ys.ran.ui.security.SecurityPasswordActivity;

public class SecurityPasswordPresenter extends BasePresenter<SecurityPasswordActivity> implements ResponseCallback {

    private int checkCode = 1;

    public void checkPassword(String password){
        getView().showLoadingDialog("验证中");
        HttpApi.verificationPassword(this,checkCode,this,password);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Callbacks with any other request code are ignored, so the dialog is dismissed only for
        // this request.
        if(requestCode == checkCode){
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            // The handler gets the view cast to BaseActivity; onResult decides which of the two
            // branches runs.
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    SecurityPasswordPresenter.this.getView().resultCheck();
                }

                @Override
                public void onError() {
                    ToastUtil.show(SecurityPasswordPresenter.this.getView(),entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode == checkCode) {
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
