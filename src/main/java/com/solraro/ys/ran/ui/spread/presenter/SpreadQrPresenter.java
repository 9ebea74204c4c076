/*
 * Requests the current poster info for SpreadQrActivity and returns it through resultQr. Unlike
 * the other presenters here, the callbacks do not check requestCode; qrCode is the only tag this
 * presenter sends, so every reply is treated as the poster result. An error from the entity and a
 * transport failure both pass null to the view and toast a message.
 */
package com.solraro.ys.ran.ui.spread.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.PosterInfoEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.spread.SpreadQrActivity;

public class SpreadQrPresenter extends BasePresenter<SpreadQrActivity> implements ResponseCallback {
    private int qrCode = 1;
    public void getPosterInfo(){
        HttpApi.getPosterInfo(this,qrCode,this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // There is no requestCode check, so any reply reaching this presenter is cast and
        // delivered as poster info.
        ResponseEntity entity = (ResponseEntity) data;
        entity.onResult(new HttpEventHandle(getView()) {
            @Override
            public void onSuccess() {
                getView().resultQr((PosterInfoEntity) entity.getData());

            }

            @Override
            public void onError() {
                getView().resultQr(null);
                ToastUtil.show(getView(),entity.getMsg());
            }
        });
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // The view must accept null here as the failure signal, with the exception message shown
        // alongside.
        getView().resultQr(null);
        ToastUtil.show(getView(),error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
