/*
 * Submits coin-out requests and loads the data for their screen. getPage fetches a CoinOutModel
 * for the view, and coinOut sends number and type behind a loading dialog. Each call builds its
 * own anonymous callback with code 1, so results are never filtered by code. Error branches
 * dismiss the dialog and toast the server or network message, and getPage errors also hand null to
 * resultPage.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.coin.CoinOutModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinOutActivity;

public class CoinOutPresenter extends BasePresenter<CoinOutActivity> {

    public void coinOut(long number, int type) {
        // On server success this method calls resultOut without dismissing the dialog, so closing
        // it on that path rests with the view; both error paths dismiss it here.
        getView().showLoadingDialog("请稍等!");
        HttpApi2.catCoinOut(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // No response data is read; success alone triggers resultOut.
                        getView().resultOut();
                    }

                    @Override
                    public void onError() {
                        getView().dismissLoadingDialog();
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
        }, number, type);
    }

    public void getPage() {
        // Takes no arguments beyond the callback, and no loading dialog is shown.
        HttpApi2.getCatCoinPage(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<CoinOutModel> entity = (ResponseEntity<CoinOutModel>) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage(entity.getData());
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
                // Null tells the view no model arrived, matching the server-error branch above.
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
