/*
 * Fetches one page of package purchase records for the history screen and hands the list to the
 * view. A single flag, listCode, tags the request so the callback can recognize its reply.
 */
package com.solraro.ys.ran.ui.meal.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.meal.MealHistoryActivity;

import java.util.List;

public class MealHistoryPresenter extends BasePresenter<MealHistoryActivity> implements ResponseCallback {

    private int listCode = 1;

    /**
     * pageCode and code are forwarded unchanged; listCode, not pageCode, is the flag the callback
     * checks.
     */
    public void getListHistory(int pageCode, int code) {
        HttpApi.getPurchasePackageRecord(this, listCode, this, pageCode, code);
    }

    @Override
    public void onSuccess(int flag, Object jsonObject) {
        if (flag == listCode) {
            ResponseEntity<List> entity = (ResponseEntity<List>) jsonObject;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // The boolean tells the view whether the load succeeded; both failure paths
                    // send null with false.
                    getView().resultList(entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultList(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int flag, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Failures carrying any other flag are ignored and show nothing.
        if (flag == listCode) {
            getView().resultList(null, false);
            ToastUtil.show(getView(), responseThrowable.message);
        }
    }

    @Override
    public void onComplete(int flag) {

    }
}
