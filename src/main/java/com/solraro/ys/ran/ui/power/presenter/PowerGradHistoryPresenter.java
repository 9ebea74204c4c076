/*
 * Fetches one page of grade history records and hands the outcome to its activity. getDataList
 * sends the request with this presenter as the callback and listCode as the request code, so the
 * reply comes back through onSuccess or onFail, and both check that code before touching the view.
 * Every outcome ends in resultDataList: either the data list with true, or null with false plus a
 * toast carrying the server message or the error message.
 */
package com.solraro.ys.ran.ui.power.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.power.PowerGradHistoryActivity;

import java.util.List;

/**
 * 用户等级历史presenter
 */
public class PowerGradHistoryPresenter extends BasePresenter<PowerGradHistoryActivity> implements ResponseCallback {

    /**
     * Tags the list request so that the shared callbacks can recognise its reply.
     */
    private int listCode = 1;

    public void getDataList(int page) {
        // The final argument 1 is the only difference from the score history request, which passes
        // 2 here.
        HttpApi.getLevelAndIntegralList(this, listCode, this, page, 1);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == listCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // The payload is cast to a raw List, so the element type is left to the
                    // activity.
                    getView().resultDataList((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    // Passing null with false lets the view tell a failed page from an empty
                    // successful one.
                    getView().resultDataList(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == listCode) {
            getView().resultDataList(null, false);
            ToastUtil.show(getView(), error.message);
        }
    }

    /**
     * Nothing to do on completion; all view updates happen in onSuccess and onFail.
     */
    @Override
    public void onComplete(int requestCode) {

    }
}
