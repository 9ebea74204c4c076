/*
 * Backs a token screen: getPage loads a PetTokenModel for the page, and receiveToken asks the
 * server to hand out a token, each via HttpApi with this presenter as ResponseCallback. onSuccess
 * and onFail tell the two replies apart by request code. The page reply goes to resultPage and the
 * receive reply to resultLing. receiveToken opens a loading dialog, and each of its replies closes
 * it before the view is told the outcome.
 */
package com.solraro.ys.ran.ui.pet.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.pet.PetTokenModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.pet.PetTokenActivity;

public class PetTokenPresenter extends BasePresenter<PetTokenActivity> implements ResponseCallback {

    /**
     * Compared in onSuccess and onFail to route a reply, so the two values must differ or one
     * reply would run both branches.
     */
    private int pageCode=1;
    private int receiveCode=2;


    public void getPage(){
        HttpApi.getCatOrderNum(this,pageCode,this);
    }
    public void receiveToken(){
        getView().showLoadingDialog("领取中");
        HttpApi.receiveCatToken(this, receiveCode, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode==pageCode){
            ResponseEntity<PetTokenModel> entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage(entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
        if(requestCode==receiveCode){
            // Dismissed before onResult, so the dialog closes whether the server accepts or
            // rejects the claim.
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultLing();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode==pageCode){
            // A transport failure reaches the view as a null page, the same as a rejected reply in
            // onError.
            getView().resultPage(null);
        }
        if(requestCode==receiveCode){
            getView().dismissLoadingDialog();
        }
        // Shown for failures of either request, after the matching cleanup above.
        ToastUtil.show(getView(),error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
