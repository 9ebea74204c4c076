/*
 * Loads one page of wall entries for WallListActivity and hands the outcome back through
 * resultWall: the list with true on success, or null with false on either a server-reported error
 * or a transport failure, and each failure also shows a toast.
 */
package com.solraro.ys.ran.ui.wall.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.wall.WallListActivity;

import java.util.List;

public class WallListPresenter extends BasePresenter<WallListActivity> {

    public void getWallList(int page) {
        // Request code 1 is passed, but this anonymous callback never reads it because it serves
        // only this one request; the page number goes as the last argument.
        HttpApi.getDynamicList(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object obj) {
                // entity.onResult routes to the onSuccess or onError handler below, and the data
                // is cast to a raw List without any check on its element types.
                ResponseEntity entity = (ResponseEntity) obj;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultWall((List) entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        getView().resultWall(null, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
                getView().resultWall(null, false);
                ToastUtil.show(getView(), e.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, page);
    }
}
