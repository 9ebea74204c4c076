/*
 * Loads the reward page for SpreadAwardActivity and claims a single reward by id. Both requests
 * use this presenter as callback, and pageCode and receiveCode tell them apart. getPage is guarded
 * by isPage, which drops a second call while the first is in flight. The flag is cleared in both
 * onSuccess and onFail for pageCode, so a later call can run again. receiveWelfare opens a loading
 * dialog, and both callbacks dismiss it before doing anything else with a receiveCode reply.
 */
package com.solraro.ys.ran.ui.spread.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.spread.SpreadAwardActivity;

import java.util.List;

public class SpreadAwardPresenter extends BasePresenter<SpreadAwardActivity> implements ResponseCallback {
    private int pageCode = 1;
    /**
     * True from the moment a page request is sent until its reply or failure arrives.
     */
    private boolean isPage;
    private int receiveCode =2;
    /**
     * Two quick calls send one request, because the second returns at once while isPage is still
     * true.
     */
    public void getPage(){
        if(isPage){
            return;
        }
        isPage = true;
        HttpApi.getWelfareInfo(this,pageCode,this);
    }

    /**
     * 领奖
     * @param id
     */
    public void receiveWelfare(long id){
        // The dialog stays open until the claim answers. Unlike getPage, nothing guards this
        // method, so repeated calls each send a request.
        getView().showLoadingDialog("领取中");
        HttpApi.receiveWelfare(this,receiveCode,this,id);
    }
    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode == pageCode){
            // Cleared before the result is examined, so the flag resets even when the entity
            // reports an error.
            isPage = false;
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((List) entity.getData(),true);
                }

                @Override
                public void onError() {
                    getView().resultPage(null,false);
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
        // A separate if rather than an else; the codes differ (1 and 2), so only one branch runs
        // for each reply.
        if(requestCode == receiveCode){
            // Dismissed first so the dialog closes whether the claim was accepted or rejected.
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().successWelfare();
                }

                @Override
                public void onError() {
                    // A rejected claim only shows the message; successWelfare is not called, so
                    // the view keeps its current state.
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode == pageCode){
            isPage = false;
            getView().resultPage(null,false);
            ToastUtil.show(getView(),error.message);
        }
        if(requestCode == receiveCode){
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(),error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
