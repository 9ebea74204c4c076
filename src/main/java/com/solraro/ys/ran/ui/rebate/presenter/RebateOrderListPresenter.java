/*
 * Sends platId through HttpApi2.autoRebateAward and tells RebateOrderListActivity when the call
 * succeeds. A loading dialog covers the request and is closed in onSuccess and onFail before
 * anything else. Success calls resultAuto, while a server error or transport failure only toasts
 * the message.
 */
package com.solraro.ys.ran.ui.rebate.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.rebate.RebateOrderListActivity;

public class RebateOrderListPresenter extends BasePresenter<RebateOrderListActivity> {

    public void autoReceive(final String platId) {
        getView().showLoadingDialog("请稍等!");
        HttpApi2.autoRebateAward(this, 1, new ResponseCallback() {

            @Override
            public void onSuccess(int switchNum, Object result) {
                // The dialog is dismissed before the result is inspected, so it closes whether
                // onResult takes the success or the error branch.
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) result;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultAuto();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });

            }

            @Override
            public void onFail(int switchNum, HttpExceptionHandler.ResponseThrowable throwable) {
                // On failure the view gets no resultAuto call, only the toast.
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), throwable.message);

            }

            @Override
            public void onComplete(int switchNum) {
            }
        }, platId);
    }
}
