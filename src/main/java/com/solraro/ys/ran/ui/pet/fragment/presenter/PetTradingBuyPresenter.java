/*
 * Loads a list of orders for PetTradingBuyFragment and hands each result back to it. getPage sends
 * the request with pageCode as its request code and this presenter as the callback. onSuccess and
 * onFail act only on replies carrying that code: they pass the list and true to resultPage on
 * success, and null and false otherwise.
 */
package com.solraro.ys.ran.ui.pet.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.pet.fragment.PetTradingBuyFragment;

import java.util.List;

public class PetTradingBuyPresenter extends BasePresenter<PetTradingBuyFragment> implements ResponseCallback {

    /**
     * Never assigned, so it keeps the int default of 0, and only replies tagged 0 are treated as
     * page results.
     */
    private int pageCode;

    public void getPage(long maxId) {
        HttpApi.getKittenPurchaseOrderList(this, pageCode, this, maxId);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            // The entity's onResult picks the handler's onSuccess or onError branch; the data is
            // cast to a raw List without a check.
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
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
        // The toast runs for any request code, while only the page request resets the view to the
        // failed state.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
