/*
 * Sends bindWechat and bindTencent requests and receives both replies itself, acting as its own
 * ResponseCallback. Each request carries its own request code. onSuccess uses that code to pass
 * the returned BindNiUrEntity to resultWechat or resultTencent.
 */
package com.solraro.ys.ran.ui.account.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.BindNiUrEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.account.AccountBindActivity;

public class AccountBindPresenter extends BasePresenter<AccountBindActivity> implements ResponseCallback {

    /**
     * Request codes that let the shared callback tell the two replies apart. They must stay
     * distinct; if they were equal, a reply would run both branches.
     */
    private int bindWechatCode = 2;
    private int tencentCode = 3;

    /**
     * code comes from the caller and the trailing 1 is passed through to HttpApi. The loading
     * dialog stays up until onSuccess or onFail runs.
     */
    public void bindWechat(String code) {
        getView().showLoadingDialog("绑定中");
        HttpApi.bindWechat(this, bindWechatCode, this, code, 1);
    }

    public void bindTencent(String code, String access_token) {
        getView().showLoadingDialog("绑定中");
        HttpApi.bindTencent(this, tencentCode, this, code, access_token, 1);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Both branches dismiss the dialog before reading the reply, and a server error only shows
        // its message. A reply with any other request code matches neither branch and leaves the
        // dialog open.
        if (requestCode == bindWechatCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity responseEntity = (ResponseEntity) data;
            responseEntity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultWechat((BindNiUrEntity) responseEntity.getData());
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), responseEntity.getMsg());
                }
            });
        }

        if (requestCode == tencentCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity responseEntity = (ResponseEntity) data;
            responseEntity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultTencent((BindNiUrEntity) responseEntity.getData());
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), responseEntity.getMsg());
                }
            });
        }
    }

    /**
     * Failures of either request are handled the same way. The message comes from the error, and
     * no view result method is called.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        getView().dismissLoadingDialog();
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
