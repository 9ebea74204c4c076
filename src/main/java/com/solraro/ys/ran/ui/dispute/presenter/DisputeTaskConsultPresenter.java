/*
 * Loads pages of complaint records for a task on the consult screen, acting as its own
 * ResponseCallback filtered by listCode. Successful pages go to onResultData, while a server
 * rejection or a transport failure calls onResultState(false) and shows the message.
 */
package com.solraro.ys.ran.ui.dispute.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.dispute.DisputeTaskConsultActivity;

import java.util.List;

public class DisputeTaskConsultPresenter extends BasePresenter<DisputeTaskConsultActivity> implements ResponseCallback {

    /**
     * Request code 0, used both when sending and when matching replies.
     */
    private int listCode = 0;

    public void getComplaintList(long taskId, int page) {
        HttpApi.getComplaintList(this, listCode, this, taskId, page);
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        if (listCode == requestCode) {
            ResponseEntity entity = (ResponseEntity) data;
            if (entity.isTrue()) {
                // The raw List cast takes whatever item type the network layer produced for this
                // endpoint.
                getView().onResultData((List) entity.getData());
            } else {
                getView().onResultState(false);
                ToastUtil.show(getView(), entity.getMsg());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (listCode == requestCode) {
            getView().onResultState(false);
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
