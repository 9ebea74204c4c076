/*
 * Binds a WeChat account from an authorization code and hands the server's data to the view.
 * bindWechat shows a loading dialog and sends the code, plus a fixed second argument of 2, under
 * bindWechatCode. Replies with that code close the dialog. On business success the response data
 * is cast to BindNiUrEntity and given to resultWechat; on an error or a transport failure only a
 * toast with the message is shown.
 */
package com.solraro.ys.ran.ui.withdraw.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.BindNiUrEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.withdraw.WithdrawBoundActivity;

public class WithdrawBoundPresenter extends BasePresenter<WithdrawBoundActivity> implements ResponseCallback {

    /**
     * Request code that tags the bind call; onSuccess and onFail act only when a reply carries
     * this value.
     */
    private int bindWechatCode = 2 ;


    public void bindWechat(String code) {
        getView().showLoadingDialog("绑定中");
        HttpApi.bindWechat(this, bindWechatCode, this, code, 2);
    }


    @Override
    public void onSuccess(int requestCode, Object object) {
        if (requestCode == bindWechatCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) object;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // The cast assumes the response data is a BindNiUrEntity; any other non-null
                    // type throws ClassCastException here.
                    WithdrawBoundPresenter.this.getView().resultWechat((BindNiUrEntity) entity.getData());
                }

                @Override
                public void onError() {
                    ToastUtil.show(WithdrawBoundPresenter.this.getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        if (requestCode == bindWechatCode) {
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), throwable.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
