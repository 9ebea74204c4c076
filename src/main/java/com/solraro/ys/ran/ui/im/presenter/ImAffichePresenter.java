/*
 * Loads a list for ImAfficheActivity through HttpApi.getSystemAdvice and reports it back via
 * resultAd. The presenter is its own ResponseCallback, so replies are routed by comparing the
 * request code with listCode. Each handled reply ends in one resultAd call. A good reply passes
 * the list with true. An error reply or a failed request passes null with false and shows a toast
 * with the message.
 */
package com.solraro.ys.ran.ui.im.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.im.ImAfficheActivity;

import java.util.List;

public class ImAffichePresenter extends BasePresenter<ImAfficheActivity> implements ResponseCallback {
    /**
     * Request code sent with the call and checked in onSuccess and onFail, so only replies to this
     * request reach the view.
     */
    private int listCode=1;

    public void getSystemAdvice(){
        HttpApi.getSystemAdvice(this,listCode,this,3);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode==listCode){
            ResponseEntity entity= (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultAd((List) entity.getData(),true);
                }

                @Override
                public void onError() {
                    getView().resultAd(null,false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode==listCode){
            getView().resultAd(null,false);
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
