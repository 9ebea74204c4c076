/*
 * Loads rule or help content for DealActivity. With no id, the rules of the given type are fetched
 * through HttpApi, and this presenter's own callback methods receive the reply. With an id and the
 * HTML_1 type, help details are fetched through HttpApi2 with an anonymous callback that feeds
 * resultCms. Only the rules request uses the outer callback, so onSuccess and onFail here do not
 * look at the request code and always report to resultDeal.
 */
package com.solraro.ys.ran.ui.deal.presenter;

import android.text.TextUtils;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.work.WorkHelps;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.deal.DealActivity;

public class DealPresenter extends BasePresenter<DealActivity> implements ResponseCallback {
    private int dealCode = 1;

    /**
     * An empty or null type returns at once, and the view gets no result call. An id with any type
     * other than HTML_1 also sends no request.
     */
    public void getRules(String type, String id) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            HttpApi.getRules(this, dealCode, this, type);
        } else {
            if (type.equals(DealType.HTML_1.getType())) {
                // This anonymous callback handles only the help-detail reply, so its outcomes go
                // to resultCms and never reach the outer onSuccess or onFail.
                HttpApi2.getHelpDetails(this, 1, id, new ResponseCallback() {
                    @Override
                    public void onSuccess(int requestCode, Object data) {
                        ResponseEntity<WorkHelps> entity = (ResponseEntity<WorkHelps>) data;
                        entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                            @Override
                            public void onSuccess() {
                                getView().resultCms(entity.getData());
                            }

                            @Override
                            public void onError() {
                                // On a server error the view receives null, the same as on a
                                // network failure below, and the server's message is toasted.
                                getView().resultCms(null);
                                ToastUtil.show(getView(), entity.getMsg());
                            }
                        });
                    }

                    @Override
                    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                        getView().resultCms(null);
                        ToastUtil.show(getView(), error.message);
                    }

                    @Override
                    public void onComplete(int requestCode) {

                    }
                });
            }
        }
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        // Assumes a ResponseEntity<String> reply. isTrue chooses between passing the data with
        // true, or null with false plus a toast of the server's message.
        ResponseEntity<String> entity = (ResponseEntity<String>) data;
        if (entity.isTrue()) {
            getView().resultDeal(entity.getData(), true);
        } else {
            getView().resultDeal(null, false);
            ToastUtil.show(getView(), entity.getMsg());
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Any transport failure ends with the same null/false result as a server-side error, with
        // the exception's message toasted.
        getView().resultDeal(null, false);
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }

}
