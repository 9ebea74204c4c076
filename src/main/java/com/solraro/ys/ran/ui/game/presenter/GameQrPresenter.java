/*
 * Fetches share info for the QR screen and hands the view a GameSpreadModel, or null followed by a
 * toast when the server rejects the call or the request itself fails.
 */
package com.solraro.ys.ran.ui.game.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.game.GameSpreadModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.game.GameQrActivity;

public class GameQrPresenter extends BasePresenter<GameQrActivity> {

    public void getPage() {
        HttpApi2.getCatPeyShareInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // The view must accept null here as well, since both error paths below
                        // pass it.
                        getView().resultPage((GameSpreadModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        // There is no success flag in this view method; null alone marks the
                        // failure.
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
}
