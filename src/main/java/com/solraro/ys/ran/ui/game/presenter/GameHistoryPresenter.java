/*
 * Loads one page of growth records for the history screen and passes the list to the view's
 * resultPage, or null with a false flag plus a toast on a server or network error.
 */
package com.solraro.ys.ran.ui.game.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.game.GameHistoryActivity;

import java.util.List;

public class GameHistoryPresenter extends BasePresenter<GameHistoryActivity> {

    /**
     * page is forwarded as given with no bounds check, so the caller is responsible for choosing
     * and advancing it.
     */
    public void getPage(int page) {
        HttpApi2.getCatPeyGrowthRecord(this, 1, page, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((List) entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onComplete(int requestCode) {

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                // Both failure paths call resultPage(null, false), so the view can stop paging or
                // refreshing the same way in either case.
                getView().resultPage(null, false);
                ToastUtil.show(getView(), error.message);
            }
        });
    }
}
