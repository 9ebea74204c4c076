/*
 * Does the network work for GameTrans2Fragment: loading the transfer details, looking up an
 * account's nickname and sending the gift. Each reply passes through ResponseEntity.onResult to a
 * fragment callback, which is resultPage, resultName or resultGive. A null argument stands for
 * failure wherever the fragment must reset its view. Only giveFoodNum shows a loading dialog, and
 * both of its outcomes dismiss that dialog before the result is handled.
 */
package com.solraro.ys.ran.ui.game.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.game.GameTransModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.game.fragment.GameTrans2Fragment;

public class GameTrans2Presenter extends BasePresenter<GameTrans2Fragment> {
    public void getPage() {
        HttpApi2.getTransFoodDetail(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // Cast to GameTransModel, whose feed count and transfer ratio the fragment
                        // reads.
                        getView().resultPage((GameTransModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        // Null tells the fragment to mark its loading layout failed, and the
                        // server message appears as a toast.
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    public void getNickname(String account) {
        // The base presenter's dispose runs before each lookup, because edits to the account text
        // can trigger lookups over and over.
        dispose();
        // account is passed after the callback as the value to look up.
        HttpApi2.getAccountNick(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The reply data is read as the nickname string.
                        getView().resultName((String) entity.getData());
                    }

                    @Override
                    public void onError() {
                        // Errors and failures still call resultName so the fragment hides its
                        // progress image, and the null name leaves the nickname field empty.
                        getView().resultName(null);
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultName(null);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, account);
    }

    public void giveFoodNum(String account, int foodNum) {
        // Shown before the request and dismissed in both onSuccess and onFail, so it covers the
        // whole round trip.
        getActivity().showLoadingDialog("请稍等!");
        HttpApi2.giveCatFood(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getActivity().dismissLoadingDialog();
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // Reached only when the server reports success, and the fragment then
                        // shows the success dialog that finishes the activity.
                        getView().resultGive();
                    }

                    @Override
                    public void onError() {
                        // A refused gift leaves the screen open with the entered values and shows
                        // only the server's message.
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getActivity().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, account, foodNum);
    }

    public BaseActivity getActivity(){
        // The host activity must be a BaseActivity, or the cast throws ClassCastException.
        return (BaseActivity) getView().getActivity();
    }
}
