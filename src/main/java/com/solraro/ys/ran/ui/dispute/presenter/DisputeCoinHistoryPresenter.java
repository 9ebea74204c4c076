/*
 * Loads one page of complaint records for a task and hands it to the history screen. The server
 * reply is unwrapped through the response entity, and each outcome ends in one resultPage call:
 * the list with true on success, or null with false on a server error or transport failure,
 * followed by a toast.
 */
package com.solraro.ys.ran.ui.dispute.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.dispute.DisputeCoinHistoryActivity;

import java.util.List;

public class DisputeCoinHistoryPresenter extends BasePresenter<DisputeCoinHistoryActivity> {

    public void getPage(long taskId, int page) {
        // Request code 1 is fixed here; taskId and page are passed after the callback as the query
        // arguments.
        HttpApi2.getComplaintList(DisputeCoinHistoryPresenter.this, 1, new ResponseCallback() {

            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {

                    @Override
                    public void onSuccess() {
                        // The payload is cast to a raw List, so its item type is whatever the
                        // network layer parsed for this endpoint.
                        getView().resultPage((List) entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                // A transport failure takes the same path as a server-side error, using the
                // exception's message for the toast.
                getView().resultPage(null, false);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, taskId, page);
    }


}
