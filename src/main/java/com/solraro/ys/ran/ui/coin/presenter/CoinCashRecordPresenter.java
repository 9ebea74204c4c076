/*
 * Runs the cash record screen. getPage fetches a status-filtered list page, and cancelCoin cancels
 * one order behind a loading dialog. Each request builds its own anonymous callback with code 1,
 * so the codes never need comparing. List results go to resultPage with a success flag. A
 * successful cancel reports the same orderId back through resultCancel.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinCashRecordActivity;

import java.util.List;

public class CoinCashRecordPresenter extends BasePresenter<CoinCashRecordActivity> {

    public void getPage(int status, int page) {
        // Status and page are sent in that order after the callback; no loading dialog is shown
        // for list loads.
        HttpApi2.catCoinCashRecords(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The response data is cast to a raw List; true marks a loaded page, while
                        // both failure paths send null with false.
                        getView().resultPage((List) entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null, false);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, status, page);
    }

    public void cancelCoin(String orderId) {
        getView().showLoadingDialog("请稍等");
        HttpApi2.cancelCatCoinCash(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Dismissing before onResult makes the dialog close on both the success and error
                // branches of the response.
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The orderId captured from the argument tells the view which row to
                        // update; this branch takes nothing from the response.
                        getView().resultCancel(orderId);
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
        }, orderId);
    }

}
