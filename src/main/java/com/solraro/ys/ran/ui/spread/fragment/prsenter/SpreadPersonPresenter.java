/*
 * Fetches one page of invitation records for a given user on behalf of SpreadPersonFragment.
 * getInvitationRecordInfo sends page and userId tagged with listCode, with this presenter as
 * callback. In onSuccess the response entity chooses a branch: success passes the list and true to
 * resultList, and error passes null and false and toasts the server message. A transport failure
 * in onFail ends the same way as the error branch but toasts the exception message.
 */
package com.solraro.ys.ran.ui.spread.fragment.prsenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.spread.fragment.SpreadPersonFragment;

import java.util.List;

public class SpreadPersonPresenter extends BasePresenter<SpreadPersonFragment> implements ResponseCallback {
    /**
     * Request tag; both callbacks ignore replies that carry any other code.
     */
    private int listCode = 1;
    /**
     * The presenter keeps no paging state, so the caller must supply page on every call.
     */
    public void getInvitationRecordInfo(int page,String userId){
        HttpApi.getInvitationRecordInfo(this,listCode,this,page,userId);
    }
    @Override
    public void onSuccess(int requestCode, Object data) {
            if(requestCode == listCode){


                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The raw List cast is unchecked; its elements are whatever
                        // entity.getData() produced.
                        getView().resultList((List) entity.getData(),true);
                    }

                    @Override
                    public void onError() {
                        getView().resultList(null,false);
                        ToastUtil.show(getActivity(),entity.getMsg());
                    }
                });


            }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {

        if(requestCode == listCode){
            getView().resultList(null,false);
            ToastUtil.show(getActivity(),error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
    /**
     * Host activity cast to BaseActivity for ToastUtil; a host of another type would throw
     * ClassCastException.
     */
    public BaseActivity getActivity(){
        return (BaseActivity) getView().getActivity();
    }
}
