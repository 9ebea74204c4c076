/*
 * Loads one page of a flow-record list: getDataList passes the page number to HttpApi, and the
 * single request code lets onSuccess and onFail hand the result to resultDataList. The boolean
 * passed with the list is true only when the reply succeeded. Failures deliver a null list with
 * false, plus a toast.
 */
package com.solraro.ys.ran.ui.pet.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.pet.PetTokenRecordActivity;

import java.util.List;

public class PetTokenRecordPresenter extends BasePresenter<PetTokenRecordActivity> implements ResponseCallback {

    private int listCode=1;

    public void getDataList(int page){
        // page is forwarded unchanged; this presenter keeps no paging state of its own.
        HttpApi.getCatOrderFlowRecord(this,listCode,this,page);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode==listCode){
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // The list is handed over as a raw, unchecked List, and true marks a
                    // successful page.
                    getView().resultDataList((List) entity.getData(),true);
                }

                @Override
                public void onError() {
                    getView().resultDataList(null,false);
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode==listCode){
            getView().resultDataList(null,false);
            // The toast here only runs for replies carrying listCode.
            ToastUtil.show(getView(),error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
