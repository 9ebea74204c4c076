/*
 * Drives the add/edit screen's two server calls through one shared callback: getPage loads an
 * existing order's detail into the view, and syncData saves the order's package, range and count.
 * Each request carries a flag, pageCode or upCode, and onSuccess and onFail branch on that flag to
 * pick the view method to call. A save shows a loading dialog that both result paths dismiss.
 */
package com.solraro.ys.ran.ui.meal.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.meal.MealTimeDetailModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.meal.MealChiAddActivity;

/**
 * 吃鸡 -- 添加修改
 */
public class MealChiAddPresenter extends BasePresenter<MealChiAddActivity> implements ResponseCallback {

    /**
     * Request flag for the detail load; it must differ from upCode because both replies arrive in
     * the same onSuccess and onFail.
     */
    private int pageCode = 1;

    private int upCode = 2;

    /**
     * The dialog opened here is closed only in the upCode branches of onSuccess and onFail, so
     * this request must pass upCode.
     */
    public void syncData(long packageId, String orderId, int start, int end, int count) {
        getView().showLoadingDialog("保存中");
        HttpApi.rewardRefreshOrder(this, upCode, this, orderId, packageId, start, end, count);
    }

    public void getPage(String orderId) {
        HttpApi.getRewardRefreshOrderInfo(this, pageCode, this, orderId);
    }

    @Override
    public void onSuccess(int flag, Object jsonObject) {
        if (flag == pageCode) {
            ResponseEntity<MealTimeDetailModel> entity = (ResponseEntity<MealTimeDetailModel>) jsonObject;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage(entity.getData());
                }

                @Override
                public void onError() {
                    // Passes null so the view still gets a reply on a rejected load, then shows
                    // the server message.
                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (flag == upCode) {
            // Dismissed before the result is examined, so the dialog closes whether the save
            // succeeded or was rejected.
            getView().dismissLoadingDialog();
            ResponseEntity<String> entity = (ResponseEntity<String>) jsonObject;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultSuccess(entity.getData());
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
        if (flag == pageCode) {
            getView().resultPage(null);
        }
        if (flag == upCode) {
            getView().dismissLoadingDialog();
        }
        // Runs for either flag, so every network failure shows its message after the flag-specific
        // cleanup above.
        ToastUtil.show(getView(), responseThrowable.message);
    }

    @Override
    public void onComplete(int flag) {

    }
}
