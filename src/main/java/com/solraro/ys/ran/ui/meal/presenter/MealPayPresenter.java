/*
 * Loads purchasable packages and buys one, switching between two back ends by page number. Numbers
 * above 10 select the HttpApi2 calls with 10 subtracted, while lower ones go to HttpApi unchanged.
 * Both list sources share listCode, so their replies are handled alike. A purchase uses payCode,
 * shows a loading dialog and, on success, closes the screen with RESULT_OK.
 */
package com.solraro.ys.ran.ui.meal.presenter;

import android.app.Activity;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.meal.MealPayActivity;

import java.util.List;

/**
 * 套餐购买
 */
public class MealPayPresenter extends BasePresenter<MealPayActivity> implements ResponseCallback {

    private int listCode = 1;

    private int payCode = 2;

    public void getMealList(int pageCode) {
        // For example 12 becomes getWealList(2); 10 and below stay on HttpApi.
        if (pageCode > 10) {
            getWealList(pageCode - 10);
        } else
            HttpApi.getPackageList(this, listCode, this, pageCode);
    }

    public void getWealList(int pageCode){
        HttpApi2.getRefreshPackageList(this, listCode, this, pageCode);
    }

    public void purchasePackage(int p, int packageId, int couponId) {
        getView().showLoadingDialog("请稍等");

        // Same split as getMealList: p of 11 buys through HttpApi2 with page 1.
        if (p > 10) {
            HttpApi2.buyRefreshPackage(this, payCode, this, p - 10, packageId, couponId);
        } else
            HttpApi.purchasePackage(this, payCode, this, p, packageId, couponId);
    }

    @Override
    public void onSuccess(int flag, Object jsonObject) {
        // Replies that arrive after the screen is gone or finishing are dropped, so no view method
        // runs on a closed activity.
        if (getView() == null || getView().isFinishing()) {
            return;
        }

        if (flag == listCode) {
            ResponseEntity<List> entity = (ResponseEntity<List>) jsonObject;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultList(entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultList(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
            // Returns so the payCode check below is skipped for list replies.
            return;
        }

        if (flag == payCode) {
            getView().dismissLoadingDialog();
            ResponseEntity<String> entity = (ResponseEntity<String>) jsonObject;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {

                    // Sets RESULT_OK before finish so the screen that opened this one receives a
                    // success result.
                    getView().setResult(Activity.RESULT_OK);
                    getView().finish();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int flag, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        if (getView() == null || getView().isFinishing()) {
            return;
        }

        if (flag == listCode) {
            getView().resultList(null);
            ToastUtil.show(getView(), responseThrowable.message);
            return;
        }

        if (flag == payCode) {
            // The loading dialog from purchasePackage is closed here and in the payCode branch of
            // onSuccess.
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), responseThrowable.message);
        }
    }

    @Override
    public void onComplete(int flag) {

    }
}
