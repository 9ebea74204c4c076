/*
 * Loads one task dispute's detail for the merchant and lets the merchant accept the complaint.
 * getDetail and changeComplainType both take the dispute id from the view, and their replies are
 * told apart by detailCode (0) and okCode (1). When an accept succeeds, the presenter shows a
 * refresh dialog and reloads the detail, so the detail branch of onSuccess is what finally
 * dismisses the dialog.
 */
package com.solraro.ys.ran.ui.dispute.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ComplainInfoMerchantEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.dispute.DisputeTaskMerchantActivity;

public class DisputeTaskMerchantPresenter extends BasePresenter<DisputeTaskMerchantActivity> implements ResponseCallback {

    /**
     * The two codes must differ, because onSuccess and onFail test each one in its own if block.
     */
    private int detailCode;
    private int okCode;

    public DisputeTaskMerchantPresenter() {
        detailCode = 0;
        okCode = 1;
    }

    public void getDetail(){
        HttpApi.getFenComplaintInfo(this, detailCode, this, getView().getTaskDisputeId());
    }

    public void changeComplainType(){
        getView().showLoadingDialog("撤销中");
        // The dialog stays open here; a failure path closes it, or the follow-up detail load does.
        HttpApi.adoptComplain(this, okCode, this, getView().getTaskDisputeId());
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if(detailCode == requestCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) result;
            if (entity.isTrue()) {
                getView().onResultData((ComplainInfoMerchantEntity) entity.getData());
            } else {
                // onResultState(false) tells the activity the detail could not be shown, both on a
                // rejected reply and on a network failure.
                getView().onResultState(false);
                ToastUtil.show(getView(), entity.getMsg());
            }
        }

        if(okCode == requestCode){
            ResponseEntity entity = (ResponseEntity) result;
            if (entity.isTrue()) {
                // The same dialog spans both requests; only its text changes while the reload
                // runs.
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

        if(okCode == requestCode){
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
