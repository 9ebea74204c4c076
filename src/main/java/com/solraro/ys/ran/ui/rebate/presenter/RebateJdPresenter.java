/*
 * Requests home page data for RebateJdActivity through HttpApi2.getJdHomePage, sending no query
 * arguments. A successful response is cast to RebateJdModel and handed to resultPage. A server
 * error or transport failure calls resultPage with null and toasts the message, so the activity
 * must treat null as a failed load.
 */
package com.solraro.ys.ran.ui.rebate.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.rebate.RebateJdModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.rebate.RebateJdActivity;

public class RebateJdPresenter extends BasePresenter<RebateJdActivity> {

    public void getPage() {
        HttpApi2.getJdHomePage(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int switchNum, Object result) {
                ResponseEntity entity = (ResponseEntity) result;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The cast assumes the payload is a RebateJdModel; any other type throws
                        // ClassCastException.
                        getView().resultPage((RebateJdModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int switchNum, HttpExceptionHandler.ResponseThrowable throwable) {
                // A failure clears the page the same way as a server error, using the throwable's
                // message for the toast.
                getView().resultPage(null);
                ToastUtil.show(getView(), throwable.message);
            }

            @Override
            public void onComplete(int switchNum) {
            }
        });
    }

}
