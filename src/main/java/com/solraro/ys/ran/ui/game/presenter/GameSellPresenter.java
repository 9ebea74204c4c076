/*
 * Backs the sell screen: getPage loads the pet's sale info as a GameSellModel, and sellPet sends
 * the sell request. Both go through the same response handler, where the success branch updates
 * the view and the error branch toasts the server's message. Only sellPet shows a loading dialog,
 * which closes on either the success or the failure callback.
 */
package com.solraro.ys.ran.ui.game.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.game.GameSellModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.game.GameSellActivity;

public class GameSellPresenter extends BasePresenter<GameSellActivity> {

    public void getPage() {
        HttpApi2.getCatPeySellInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // Failures pass null here instead, so resultPage must handle a missing
                        // model.
                        getView().resultPage((GameSellModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onComplete(int requestCode) {

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }
        });
    }

    /**
     * The dialog is shown before the request starts and stays up until one of the callbacks below
     * dismisses it.
     */
    public void sellPet(){
        getView().showLoadingDialog("请稍等");
        HttpApi2.sellCatPey(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Dismissed before the entity is inspected, so a rejected sale also closes the
                // dialog.
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // resultSell receives no payload from the response.
                        getView().resultSell();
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
