/*
 * Loads pages of admire records for a given sex and catId. getPage forwards sex, catId and page in
 * that order, with the presenter as its own callback. The callbacks act only on pageCode, passing
 * resultPage the list with true or null with false.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinPeopleActivity;

import java.util.List;

public class CoinPeoplePresenter extends BasePresenter<CoinPeopleActivity> implements ResponseCallback {
    /**
     * onSuccess ignores results tagged with any other code.
     */
    private int pageCode = 1;

    public void getPage(int sex, String catId, int page) {
        HttpApi.getAdmireRecord(this, pageCode, this, sex, catId, page);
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
        // Every failure is toasted, whatever its request code.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
