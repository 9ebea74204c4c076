/*
 * Fetches the invitation record summary for SpreadRecordActivity and passes it to
 * resultInvitation. getInvitationRecord sends one request tagged with recodeCode, with this
 * presenter as callback, and both callbacks ignore other codes. A success result hands over the
 * InvitationRecordEntity. An error result or a transport failure hands over null and toasts the
 * matching message, so the activity must treat null as failure.
 */
package com.solraro.ys.ran.ui.spread.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.InvitationRecordEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.spread.SpreadRecordActivity;

public class SpreadRecordPresenter extends BasePresenter<SpreadRecordActivity> implements ResponseCallback {
   /**
    * The only tag this presenter sends; onFail compares it in reverse order, which is equivalent.
    */
   private int recodeCode = 1;
   public void getInvitationRecord(){
       HttpApi.getInvitationRecord(this,recodeCode,this);
   }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode == recodeCode){
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // The cast assumes the payload is an InvitationRecordEntity; any other type
                    // throws ClassCastException in this callback.
                    getView().resultInvitation((InvitationRecordEntity) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultInvitation(null);
                    ToastUtil.show(getView(),entity.getMsg());

                }
            });

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Same check as in onSuccess, so a failure for an unknown code is dropped without a toast.
        if(recodeCode == requestCode){
            getView().resultInvitation(null);
            ToastUtil.show(getView(),error.message);

        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
