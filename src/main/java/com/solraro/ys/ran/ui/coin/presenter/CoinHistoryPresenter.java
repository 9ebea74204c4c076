/*
 * Loads pages of coin records. getPage sends pageNum with the presenter as its own callback.
 * onSuccess and onFail act only when the code matches pageCode, handing resultPage either the list
 * with true or null with false.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinHistoryActivity;

import java.util.List;

public class CoinHistoryPresenter extends BasePresenter<CoinHistoryActivity> implements ResponseCallback {
    /**
     * Package-private, unlike the other presenters' codes; the callbacks compare each result
     * against it.
     */
    int pageCode = 1;

    public void getPage(int pageNum) {
        HttpApi.getCatCurrencyRecord(this, pageCode, this, pageNum);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    // Null with false lets the view end its loading state on a server-side error,
                    // the same as the transport-failure path.
                    getView().resultPage(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == pageCode) {
            getView().resultPage(null, false);
        }
        // The failure message is toasted for every request code, not only the page one.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
