/*
 * Binds an Alipay account for withdrawal using an auth code and reports the outcome to the view as
 * a boolean. bindAli shows a loading dialog and starts the request tagged with bindCode, with this
 * presenter as the callback. Every reply for that code closes the dialog. Only a business success
 * calls resultBind(true). A business error or a transport failure calls resultBind(false) and then
 * toasts the message, so the view can always reset its state whatever the outcome.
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
import com.solraro.ys.ran.ui.withdraw.WithdrawBoundAlipayActivity;

public class WithdrawBoundAlipayPresenter extends BasePresenter<WithdrawBoundAlipayActivity> implements ResponseCallback{

    /**
     * Request code that tags the bind call; replies with any other code are ignored.
     */
    private int bindCode = 2;

    public void bindAli(String aliPayAuthCode) {
        getView().showLoadingDialog("绑定中");
        HttpApi.bindWithdrawalAlipay(this, bindCode, this, aliPayAuthCode);

    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        if (requestCode == bindCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) object;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    WithdrawBoundAlipayPresenter.this.getView().resultBind(true);
                }

                @Override
                public void onError() {
                    // The view is told of the failure before the toast appears, so it hears the
                    // outcome even when the message is empty.
                    WithdrawBoundAlipayPresenter.this.getView().resultBind(false);
                    ToastUtil.show(WithdrawBoundAlipayPresenter.this.getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        if (requestCode == bindCode) {
            getView().dismissLoadingDialog();
            getView().resultBind(false);
            ToastUtil.show(getView(), throwable.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

}
