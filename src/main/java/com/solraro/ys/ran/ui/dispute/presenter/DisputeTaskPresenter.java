/*
 * Loads one task dispute's detail for the complaining user and lets that user withdraw the
 * complaint. getDetail and revokeComplaint both take the dispute id from the view, and their
 * replies are told apart by detailCode (0) and backCode (1). After a successful withdrawal the
 * presenter shows a refresh dialog and reloads the detail, so the detail branch of onSuccess
 * closes the dialog at the end.
 */
package com.solraro.ys.ran.ui.dispute.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ComplainInfoEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.dispute.DisputeTaskActivity;

public class DisputeTaskPresenter extends BasePresenter<DisputeTaskActivity> implements ResponseCallback {

    /**
     * The two codes must differ, because each callback tests both in separate if blocks.
     */
    private int detailCode;
    private int backCode;

    public DisputeTaskPresenter() {
        detailCode = 0;
        backCode = 1;
    }

    public void getDetail(){
        HttpApi.getManComplaintInfo(this, detailCode, this, getView().getTaskDisputeId());
    }

    public void revokeComplaint(){
        getView().showLoadingDialog("撤销中");
        // The dialog stays open; it is closed by a failure path or by the detail reload that
        // follows success.
        HttpApi.revokeComplaint(this, backCode, this, getView().getTaskDisputeId());
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if(detailCode == requestCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) result;
            if (entity.isTrue()) {
                getView().onResultData((ComplainInfoEntity) entity.getData());
            } else {
                // A rejected detail reply and a network failure both call onResultState(false), so
                // the activity can show an error state.
                getView().onResultState(false);
                ToastUtil.show(getView(), entity.getMsg());
            }
        }

        if(backCode == requestCode){
            ResponseEntity entity = (ResponseEntity) result;
            if (entity.isTrue()) {
                // The dialog carries over into the reload with new text.
                getView().showLoadingDialog("刷新中");
                getDetail();
            }else{
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), entity.getMsg());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(detailCode == requestCode) {
            getView().dismissLoadingDialog();
            getView().onResultState(false);
            ToastUtil.show(getView(), error.message);
        }

        if(backCode == requestCode){
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
