/*
 * Fetches one page of the user's package records, filtered by state, and passes the list with a
 * success boolean to the view.
 */
package com.solraro.ys.ran.ui.meal.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.meal.MealRecordActivity;

import java.util.List;

public class MealRecordPresenter extends BasePresenter<MealRecordActivity> {

    /**
     * state and page are passed to HttpApi after the callback argument; no paging state is kept in
     * this presenter.
     */
    public void getPage(int state, int page) {

        // Uses an anonymous callback instead of implementing ResponseCallback, so the flag 1 is
        // never checked and each reply from this call is treated as the record list.
        HttpApi.getUserPackageRecord(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int flag, Object jsonObject) {
                ResponseEntity<List> entity = (ResponseEntity<List>) jsonObject;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage(entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int flag, HttpExceptionHandler.ResponseThrowable responseThrowable) {
                // Same shape as the rejected-response path: null with false, then the failure
                // message.
                getView().resultPage(null, false);
                ToastUtil.show(getView(), responseThrowable.message);
            }

            @Override
            public void onComplete(int flag) {

            }
        }, state, page);

    }

}
