/*
 * Loads the data behind the trading-order form and submits a new order, reporting each outcome to
 * CoinTradingAddActivity. Both requests go through HttpApi2 with request code 1. A server reply
 * arrives as a ResponseEntity whose result is handed to an HttpEventHandle bound to the view,
 * while transport failures arrive in onFail instead. getPage signals failure by passing null to
 * resultPage, and postData wraps its request in a loading dialog that both reply paths close
 * first.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.coin.CoinTradingAddModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinTradingAddActivity;

public class CoinTradingAddPresenter extends BasePresenter<CoinTradingAddActivity> {

    /**
     * Fetches the form's page info: the view receives a CoinTradingAddModel on success, or null
     * plus a toast with the message when the server reports an error or the request fails.
     */
    public void getPage() {
        HttpApi2.getTransactionPageInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((CoinTradingAddModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * Forwards the five form values to releaseTransactionOrder in the order they are received; on
     * success the view only gets resultSuccess, with no returned data.
     */
    public void postData(int transacType, int transactionType, int transacNum, String transacPrice, int collectionType) {
        getView().showLoadingDialog("提交中");
        HttpApi2.releaseTransactionOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Closed before the result is examined, so the dialog goes away on both the
                // success and the error branch.
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultSuccess();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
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
        }, transacType, transactionType, transacNum, transacPrice, collectionType);
    }
}
