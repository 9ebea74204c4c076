/*
 * Fetches the app's launch information over HTTP and reports it to the splash screen. The view
 * gets the LaunchModel when the response entity reports success, and null when the entity reports
 * failure or the request fails, so every outcome ends in exactly one resultAppInfo call.
 */
package com.solraro.ys.ran.ui.main.presenter;

import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.app.LaunchModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.main.SplashActivity;

public class SplashPresenter extends BasePresenter<SplashActivity> {

    public void getAppInfo(){

        HttpApi2.getAppInitialInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int request, Object data) {
                // The cast assumes the callback data is a ResponseEntity; any other type throws
                // ClassCastException before the view is told.
                ResponseEntity entity = (ResponseEntity) data;
                if(entity.isTrue()){
                    //成功
                    getView().resultAppInfo((LaunchModel) entity.getData());
                }else{
                    //失败
                    getView().resultAppInfo(null);
                }
            }

            @Override
            public void onFail(int request, HttpExceptionHandler.ResponseThrowable responseThrowable) {
                getView().resultAppInfo(null);
            }

            // Left empty: the view hears about the outcome only through the success or failure
            // branches.
            @Override
            public void onComplete(int request) {

            }
        });

    }

}
