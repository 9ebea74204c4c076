/*
 * Submits an order number for a rebate platform and reports back to RebateUpdateOrderActivity. A
 * loading dialog is shown before the request and dismissed first in both onSuccess and onFail, so
 * it does not stay open after either callback. Only a success result from the entity reaches
 * resultUpdate; server-reported errors and transport failures just show a toast.
 */
package com.solraro.ys.ran.ui.rebate.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.rebate.RebateUpdateOrderActivity;

/**
 * 修改订单
 */
public class RebateUpdateOrderPresenter extends BasePresenter<RebateUpdateOrderActivity> {

    /**
     * 修改订单
     */
    public void updateOrder(String plat, String tbOrder) {
        // Shown before the call so the user waits for the result; both callback paths must dismiss
        // it.
        getView().showLoadingDialog("请稍等");
        // plat and tbOrder are passed after the callback as the request arguments, in that order.
        HttpApi2.updateRebateOrder(this, 1, new ResponseCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                // Data is typed as Object because only the success or error outcome matters here,
                // not the body.
                ResponseEntity<Object> entity = (ResponseEntity<Object>) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {

                        RebateUpdateOrderPresenter.this.getView().resultUpdate();
                    }

                    @Override
                    public void onError() {
                        // No view callback on server error, so the activity keeps its current
                        // state and the user can try again.
                        ToastUtil.show(RebateUpdateOrderPresenter.this.getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, plat, tbOrder);
    }
}
