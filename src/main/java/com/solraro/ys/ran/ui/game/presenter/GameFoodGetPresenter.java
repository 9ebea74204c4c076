/*
 * Drives the daily food screen. getPage loads the day count and the list of ways to obtain food in
 * two separate requests, and getLiang claims the day's food. Each payload is cast to the type the
 * view expects, a GameDayModel or a raw List, inside the success branch of the response handler.
 * getLiang wraps its request in a loading dialog that is closed as soon as either the success or
 * the failure callback arrives.
 */
package com.solraro.ys.ran.ui.game.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.game.GameDayModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.game.GameFoodGetActivity;

import java.util.List;

public class GameFoodGetPresenter extends BasePresenter<GameFoodGetActivity> {
    /**
     * Only the obtain-methods list reports failure to the view; a failed day-count request leaves
     * the previous count on screen with no message.
     */
    public void getPage() {
        HttpApi2.getReceiveCatFoodInfoForDay(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // The cast assumes the payload was parsed as a GameDayModel; any other
                        // type would throw ClassCastException here.
                        getView().resultDayNum((GameDayModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

            @Override
            public void onComplete(int requestCode) {

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {

            }
        });

        HttpApi2.getCatFoodObtainMethod(this, 1, new ResponseCallback() {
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
                        // resultPage(null, false) signals failure so the view can end its loading
                        // state without data.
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
                getView().resultPage(null, false);
                ToastUtil.show(getView(), error.message);
            }
        });
    }

    /**
     * The dialog must close on every exit path; onSuccess and onFail each dismiss it first, which
     * is why onComplete can stay empty.
     */
    public void getLiang() {
        getView().showLoadingDialog("请稍等");
        HttpApi2.receiveCatFoodForDay(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Dismissed before the entity is checked, so a server-side rejection also closes
                // the dialog before its toast appears.
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // resultLing receives no payload from the response.
                        getView().resultLing();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onComplete(int requestCode) {

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }
        });
    }
}
