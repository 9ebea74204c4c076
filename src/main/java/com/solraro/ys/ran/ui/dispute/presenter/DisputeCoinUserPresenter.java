/*
 * Drives a coin dispute detail screen: loading the dispute's detail and revoking the complaint.
 * getDetail reads the dispute id from the view and reports the parsed CoinDisputeModel, or null on
 * any error, through a single resultPage call. revokeComplaint wraps the revoke request in a
 * loading dialog and calls resultCancel on the view once the server accepts it.
 */
package com.solraro.ys.ran.ui.dispute.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.coin.CoinDisputeModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.dispute.DisputeCoinUserActivity;

public class DisputeCoinUserPresenter extends BasePresenter<DisputeCoinUserActivity> {


    public void getDetail() {
        // The dispute id is read from the view when the request is built, so the view must be
        // attached before getDetail is called.
        HttpApi2.getComplaintInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {

                    @Override
                    public void onSuccess() {
                        getView().resultPage((CoinDisputeModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        // Null tells the view the load failed; a transport failure below takes the
                        // same path.
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, getView().getTaskDisputeId());
    }


    /**
     * Sends revokeComplaint for the given complaint id with request code 1; only acceptance
     * reaches resultCancel, while a rejection just shows the server message.
     */
    public void revokeComplaint(long comId) {
        getView().showLoadingDialog("请稍等");
        HttpApi2.revokeComplaint(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // The dialog is closed before the reply is inspected, so it closes on acceptance
                // and rejection alike.
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {

                    @Override
                    public void onSuccess() {
                        getView().resultCancel();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, comId);
    }

}
