/*
 * Drives SpreadActivity's two independent requests: extension info through getDetail and monthly
 * rank or earnings data through getPai. Both use this presenter as the shared callback, and
 * detailCode and paiCode route each reply to resultDetail or resultEarn. On an error result, each
 * branch hands null to the view and toasts the server message. On a transport failure, onFail does
 * the same with the exception message.
 */
package com.solraro.ys.ran.ui.spread.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ExtensionInfoEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.SpreadEranModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.spread.SpreadActivity;

public class SpreadPresenter extends BasePresenter<SpreadActivity> implements ResponseCallback {
    /**
     * These tags must stay distinct, since onSuccess and onFail test them with two independent
     * ifs.
     */
    private int detailCode = 1;
    private int paiCode = 2;
    public void getDetail(){
        HttpApi.getExtensionInfo(this,detailCode,this);
    }
    /**
     * getDetail and getPai can be called in either order or together; each reply is routed by its
     * own code.
     */
    public void getPai(){
        HttpApi.getExtensionRankInfoOfMonth(this,paiCode,this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode == detailCode){
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // The cast assumes the detail payload is an ExtensionInfoEntity; any other
                    // type throws ClassCastException here.
                    getView().resultDetail((ExtensionInfoEntity) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultDetail(null);
                    ToastUtil.show(getView(),entity.getMsg());

                }
            });

        }
        if(requestCode == paiCode){
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // resultEarn gets the model with true, while the error paths pass null with
                    // false.
                    getView().resultEarn((SpreadEranModel) entity.getData(),true);
                }

                @Override
                public void onError() {
                    getView().resultEarn(null,false);
                    ToastUtil.show(getView(),entity.getMsg());

                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode == detailCode){
            getView().resultDetail(null);
        }
        if(requestCode == paiCode){
            getView().resultEarn(null,false);
        }
        // Outside both checks, so a toast appears for every failure, even one whose code matches
        // neither tag.
        ToastUtil.show(getView(),error.message);

    }

    @Override
    public void onComplete(int requestCode) {

    }
}
