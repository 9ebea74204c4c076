/*
 * Loads the user's own package data with a single request and passes the list, or null on failure,
 * to the view along with a success boolean.
 */
package com.solraro.ys.ran.ui.meal.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.meal.MealMyActivity;

import java.util.List;

public class MealMyPresenter extends BasePresenter<MealMyActivity> implements ResponseCallback {

    private int mealCode = 1;

    public void getMyPackageData() {
        HttpApi.getMyPackageData(this, mealCode, this);
    }

    @Override
    public void onSuccess(int flag, Object jsonObject) {
        // The flag is not checked here: every reply is handled as the list, which holds while
        // getMyPackageData is the only request sent with this callback.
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
        // A network failure is reported the same way as a rejected response: null with false, plus
        // a toast.
        getView().resultPage(null, false);
        ToastUtil.show(getView(), responseThrowable.message);
    }

    @Override
    public void onComplete(int flag) {

    }
}
