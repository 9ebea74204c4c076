/*
 * Fetches a single CoinMyModel summary for the activity. getPage sends the request with the
 * presenter as its callback. On a pageCode match, the model goes to resultPage, or null on any
 * server or network error.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.coin.CoinMyModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinMyActivity;

public class CoinMyPresenter extends BasePresenter<CoinMyActivity> implements ResponseCallback {
    /**
     * The only request code in use; onSuccess ignores results tagged with any other code.
     */
    private int pageCode = 1;

    public void getPage() {
        HttpApi.getCatCoinInfo(this, pageCode, this);
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            ResponseEntity<CoinMyModel> entity = (ResponseEntity<CoinMyModel>) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage(entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    // Sending null first lets the view clear stale data before the server's
                    // message is toasted.
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (pageCode == requestCode) {
            getView().resultPage(null);
        }
        // Shown for every failure, whatever its code.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
