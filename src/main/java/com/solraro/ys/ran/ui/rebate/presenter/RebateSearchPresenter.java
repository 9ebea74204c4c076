/*
 * Serves RebateSearchActivity with two independent requests. getSearchFins loads a list through
 * getSearchFines for resultFins, and getPage runs a paged product search for resultSearch. Only
 * getPage reports failures to the view; getSearchFins just shows a toast. Status 1002 from the
 * search is sent to resultRecord instead of producing an empty result.
 */
package com.solraro.ys.ran.ui.rebate.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.rebate.RebateSearchActivity;

import java.util.List;

public class RebateSearchPresenter extends BasePresenter<RebateSearchActivity> {

    public void getSearchFins() {
        HttpApi2.getSearchFines(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int switchNum, Object result) {
                ResponseEntity entity = (ResponseEntity) result;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The raw List is passed on unchecked, so its element type is whatever the
                        // server payload holds.
                        getView().resultFins((List) entity.getData());
                    }

                    @Override
                    public void onError() {
                        // No view callback runs on error, so the activity keeps whatever it showed
                        // before.
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int switchNum, HttpExceptionHandler.ResponseThrowable throwable) {
                ToastUtil.show(getView(), throwable.message);
            }

            @Override
            public void onComplete(int switchNum) {
            }
        });
    }

    public void getPage(int page, String platformId, int sortType, int withCoupon, String search) {
        // The arguments after the callback are page, platformId, sortType, withCoupon and search,
        // in that order.
        HttpApi2.searchProducts(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int switchNum, Object result) {
                ResponseEntity entity = (ResponseEntity) result;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultSearch((List) entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        // For 1002 the message goes to resultRecord and resultSearch is not
                        // called, so the search list is neither cleared nor flagged false.
                        if (entity.getStatus() == 1002) {
                            getView().resultRecord(entity.getMsg());
                        } else {
                            getView().resultSearch(null, false);
                            ToastUtil.show(getView(), entity.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onFail(int switchNum, HttpExceptionHandler.ResponseThrowable throwable) {
                // A transport failure is treated like a server error other than 1002.
                getView().resultSearch(null, false);
                ToastUtil.show(getView(), throwable.message);
            }

            @Override
            public void onComplete(int switchNum) {
            }
        }, page, platformId, sortType, withCoupon, search);
    }

}
