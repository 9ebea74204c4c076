/*
 * Loads pages of sell orders for PetTradingSellFragment. getPage tags its request with pageCode
 * and names this presenter as the callback. onSuccess and onFail match that code and call
 * resultPage, with the list and true on success and null and false on failure.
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
import com.solraro.ys.ran.ui.pet.fragment.PetTradingSellFragment;

import java.util.List;

public class PetTradingSellPresenter extends BasePresenter<PetTradingSellFragment> implements ResponseCallback {

    /**
     * Fixed at 1; only replies tagged 1 are handled as page results.
     */
    private int pageCode = 1;

    public void getPage(int page) {
        HttpApi.getCatOrderSellOrderList(this, pageCode, this, page);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            ResponseEntity entity = (ResponseEntity) data;
            // The entity's onResult selects the onSuccess or onError branch below; the data is
            // cast to a raw List unchecked.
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
        // Shown for failures of any request code, whereas only the page request resets the view.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
