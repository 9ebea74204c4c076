/*
 * Fetches a single count of ongoing orders and passes it to CoinTradingActivity through
 * resultNumber. Only a successful reply reaches the view. Server errors and transport failures are
 * dropped with no toast and no fallback value, so in those cases the view is not called at all.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinTradingActivity;

public class CoinTradingPresenter extends BasePresenter<CoinTradingActivity> {

    public void getActNum() {
        HttpApi2.getOngoingOrderNum(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The reply data is cast straight to Integer; a value of any other type
                        // would throw ClassCastException here.
                        getView().resultNumber((Integer) entity.getData());
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {

            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
