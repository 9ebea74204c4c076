/*
 * Fetches the list of poster banners for SpreadMoreQrActivity, using an anonymous callback rather
 * than implementing ResponseCallback on the presenter. Every outcome ends in one call to
 * resultBanners. It receives the list when the response entity reports success, and null when the
 * entity reports an error or the request fails. No message is toasted, so the activity has to
 * handle a null list itself.
 */
package com.solraro.ys.ran.ui.spread.presenter;

import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.spread.SpreadMoreQrActivity;

import java.util.List;

public class SpreadMoreQrPresenter extends BasePresenter<SpreadMoreQrActivity> {
    public void getBanners(){
        // The tag 1 is never read, because this callback serves only this request; each call to
        // getBanners creates a fresh callback.
        HttpApi.getPosterInfoList(this, 1,new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultBanners((List) entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultBanners(null);
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultBanners(null);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
