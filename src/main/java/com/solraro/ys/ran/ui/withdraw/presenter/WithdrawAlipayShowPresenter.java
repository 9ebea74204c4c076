/*
 * Sends an unbind request for an Alipay withdrawal account and passes the server's answer back to
 * the attached view. unBind shows a loading dialog and starts the request tagged with unCode. The
 * presenter is its own callback, so onSuccess and onFail ignore any other request code. Both paths
 * close the dialog first. A business success calls resultUnbind on the view; a business error or a
 * transport failure only shows the message as a toast.
 */
package com.solraro.ys.ran.ui.withdraw.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.withdraw.WithdrawAlipayShowActivity;

public class WithdrawAlipayShowPresenter extends BasePresenter<WithdrawAlipayShowActivity> implements ResponseCallback {

    /**
     * Request code that tags the unbind call; both callbacks compare against it, so a reply
     * carrying any other code is dropped.
     */
    private int unCode = 1;

    public void unBind(int accountId) {
        getView().showLoadingDialog("解绑中");
        HttpApi.unbundlingAliPay(this, unCode, this, accountId);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        if (requestCode == unCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) object;
            // The handler is built on the view cast to BaseActivity, so the view must extend
            // BaseActivity or this cast throws ClassCastException.
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    WithdrawAlipayShowPresenter.this.getView().resultUnbind();
                }

                @Override
                public void onError() {
                    ToastUtil.show(WithdrawAlipayShowPresenter.this.getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        if (requestCode == unCode) {
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), throwable.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
