/*
 * Loads sign-in statistics for the record screen. getPage sends one request with this presenter as
 * the callback, and the reply methods pass the parsed SignInStatisticsEntity to the activity's
 * resultPage, or null on any failure. Nothing here stops overlapping calls to getPage.
 */
package com.solraro.ys.ran.ui.award.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.SignInStatisticsEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.award.AwardClockRecordActivity;

public class AwardClockRecordPresenter extends BasePresenter<AwardClockRecordActivity> implements ResponseCallback {
    private int pageCode = 1;


    /**
     * 加载页面数据
     */
    public void getPage() {
        HttpApi.getSignInStatisticsData(this, pageCode, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            // A server-side error still reaches resultPage, as null, so the view can leave its
            // loading state alongside the message toast.
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((SignInStatisticsEntity) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == pageCode) {
            getView().resultPage(null);
        }
        // Shown for any request code, after the page has been told about the failure.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
