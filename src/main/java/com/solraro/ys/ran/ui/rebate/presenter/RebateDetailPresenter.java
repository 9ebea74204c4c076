/*
 * Loads a product's detail and its recommended goods for RebateDetailActivity. getPage and
 * getRecommends each issue one HttpApi2 request and report through separate view callbacks. For
 * both, server errors and transport failures end with a null result and a toast.
 */
package com.solraro.ys.ran.ui.rebate.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.rebate.RebateDetailModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.rebate.RebateDetailActivity;

import java.util.List;

public class RebateDetailPresenter extends BasePresenter<RebateDetailActivity> {

    public void getPage(String platformId, String goodsSign, String couF, String couS) {
        // platformId, goodsSign, couF and couS are sent after the callback in that order.
        HttpApi2.getCommodityDetails(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int switchNum, Object result) {
                ResponseEntity entity = (ResponseEntity) result;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // On success the data is cast to RebateDetailModel, and a payload of
                        // another type would throw ClassCastException here.
                        getView().resultPage((RebateDetailModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        // The view must accept null, which here stands for a failed detail load.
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
        }, platformId, goodsSign, couF, couS);
    }

    public void getRecommends(String platformId, String goodsSign, int page) {
        // Recommendations are paged by page and keyed by platformId and goodsSign. The flag passed
        // to resultRecommends is true on success and false on failure, with null data on failure.
        HttpApi2.getGoodRecommends(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int switchNum, Object result) {
                ResponseEntity entity = (ResponseEntity) result;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultRecommends((List) entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        getView().resultRecommends(null, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int switchNum, HttpExceptionHandler.ResponseThrowable throwable) {
                // Same as a server error: null recommendations, false, and the throwable's message
                // as a toast.
                getView().resultRecommends(null, false);
                ToastUtil.show(getView(), throwable.message);
            }

            @Override
            public void onComplete(int switchNum) {
            }

        }, platformId, goodsSign, page);
    }
}
