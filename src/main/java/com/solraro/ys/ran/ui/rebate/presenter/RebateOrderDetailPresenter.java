/*
 * Loads one rebate order's detail and claims its award for RebateOrderDetailActivity. getPage asks
 * for the order by plat and orderId and gives resultPage the model, or null on any error or
 * failure. receiveAward posts the claim for the same pair while a loading dialog is shown on the
 * activity itself. The two calls share no state, and either can be made on its own.
 */
package com.solraro.ys.ran.ui.rebate.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.rebate.RebateOrderDetailModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.rebate.RebateOrderDetailActivity;

public class RebateOrderDetailPresenter extends BasePresenter<RebateOrderDetailActivity> {

    public void getPage(String plat, String orderId) {
        HttpApi2.getRebateOrderDetail(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int switchNum, Object result) {
                ResponseEntity entity = (ResponseEntity) result;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The data is cast to RebateOrderDetailModel, and another payload type
                        // throws ClassCastException.
                        getView().resultPage((RebateOrderDetailModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int switchNum, HttpExceptionHandler.ResponseThrowable throwable) {
                getView().resultPage(null);
                ToastUtil.show(getView(), throwable.message);
            }

            @Override
            public void onComplete(int switchNum) {
            }
        }, plat, orderId);
    }

    public void receiveAward(final String plat, final String orderId) {
        // The dialog is dismissed first thing in both onSuccess and onFail. onComplete stays
        // empty, so a path that skips those two would leave the dialog open.
        getView().showLoadingDialog("领取中");
        HttpApi2.receiveRebateAward(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int switchNum, Object result) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) result;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // Unlike the fragment presenter's receiveAward, this passes no plat or
                        // orderId back.
                        getView().resultReceive();
                    }

                    @Override
                    public void onError() {
                        // A rejected claim keeps the page as it is and only toasts the server
                        // message.
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int switchNum, HttpExceptionHandler.ResponseThrowable throwable) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), throwable.message);
            }

            @Override
            public void onComplete(int switchNum) {

            }
        }, plat, orderId);
    }

}
