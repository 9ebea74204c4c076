/*
 * Loads the data for the all-ranks screen with two requests: the weight ranking list and a list of
 * rank notifications. Ranking results reach the view's resultPage with a success flag, and any
 * ranking failure also shows a toast. The notification request reports only success; both of its
 * error paths are dropped without a message.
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
import com.solraro.ys.ran.ui.game.GameAllRanksActivity;

import java.util.List;

public class GameAllRanksPresenter extends BasePresenter<GameAllRanksActivity> {

    /**
     * The second request starts right after the first, not from its callback, so nothing here
     * orders their results and the view must accept resultNotify before or after resultPage.
     */
    public void getPage() {
        HttpApi2.getCatPeyWeightRanking(this, 1, new ResponseCallback() {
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
                        // Passing null with false tells the view the load failed; the server's
                        // message is then toasted.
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
                // Transport failures take the same path as server-side errors, but toast the
                // exception's message instead of the entity's.
                getView().resultPage(null, false);
                ToastUtil.show(getView(), error.message);
            }
        });

        HttpApi2.getCatRankNotify(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultNotify((List) entity.getData());
                    }

                    // A rejected notification request leaves the view untouched and shows nothing.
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

    }
}
