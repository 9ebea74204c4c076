/*
 * Presenter for the deal-check screen that sends two HTTP requests, one for rule text of a given
 * type and one applying to become a merchant, and receives both replies through its single
 * ResponseCallback. Each request carries its own request code, 1 for rules and 2 for the merchant
 * application, which onSuccess and onFail compare to pick a branch. Results go to the
 * DealCheckActivity view through resultDeal and resultBecomeMerchants, and errors are also shown
 * as toasts.
 */
package com.solraro.ys.ran.ui.deal.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.deal.DealCheckActivity;

public class DealCheckPresenter extends BasePresenter<DealCheckActivity> implements ResponseCallback {
    /**
     * Request code for the rules request; HttpApi hands it back with the reply so the callbacks
     * can tell which request answered.
     */
    private int dealCode = 1;

    /**
     * No loading dialog is opened for this request, unlike becomeMerchants, so its branches below
     * have nothing to dismiss.
     */
    public void getDeal(String type) {
        HttpApi.getRules(this, dealCode, this, type);
    }
    /**
     * Must differ from dealCode, otherwise one reply would run both branches in onSuccess and
     * onFail.
     */
    private int becomeMerchantsCode = 2;
    public void becomeMerchants() {
        // The waiting dialog opened here is dismissed in both the success and the failure branch
        // for becomeMerchantsCode.
        getView().showLoadingDialog("请稍等");
        HttpApi.becomeMerchants(this, becomeMerchantsCode, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == dealCode) {
            // resultDeal gets the data with true on success, or null with false on error, so the
            // view can tell the two outcomes apart.
            ResponseEntity<String> entity = (ResponseEntity<String>) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultDeal(entity.getData(),true);
                }

                @Override
                public void onError() {
                    getView().resultDeal(null,false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == becomeMerchantsCode) {
            // Dismissed before the entity is inspected, so the dialog closes whether the server
            // reports success or an error.
            getView().dismissLoadingDialog();
            ResponseEntity<Boolean> entity = (ResponseEntity<Boolean>) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultBecomeMerchants();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Transport failure for the rules request reports the same null/false pair as a server
        // error, plus the exception's message.
        if (requestCode == dealCode) {
            getView().resultDeal(null,false);
            ToastUtil.show(getView(), error.message);
        }
        if (requestCode == becomeMerchantsCode) {
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

}
