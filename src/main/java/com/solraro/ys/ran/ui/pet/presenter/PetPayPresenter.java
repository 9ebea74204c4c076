/*
 * Handles buying a nest or a cat and loading the cat info page for PetPayActivity, routing each
 * reply by request code through the shared onSuccess and onFail. A purchase shows a loading dialog
 * that both handlers close before reporting a boolean through resultPay. Page loads report a
 * CatInfoResultEntity, or null, through resultPage.
 */
package com.solraro.ys.ran.ui.pet.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.CatInfoResultEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.pet.PetPayActivity;

public class PetPayPresenter extends BasePresenter<PetPayActivity> implements ResponseCallback {

    private int payCode = 1;
    private int pageCode = 2;

    /**
     * num, type and pay are passed to HttpApi in that order. The dialog opened here is closed by
     * the payCode branch of either handler.
     */
    public void purchaseNestOrCat(int num, int type, int pay) {
        getView().showLoadingDialog("购买中");
        HttpApi.purchaseNestOrCat(this, payCode, this, num, type, pay);
    }

    /**
     * Each call sends a request, and there is no in-flight guard, so repeated calls can produce
     * repeated resultPage callbacks.
     */
    public void getPage() {
        HttpApi.getCatInfo(this, pageCode, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == payCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPay(true);
                }

                @Override
                public void onError() {
                    getView().resultPay(false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == pageCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((CatInfoResultEntity) entity.getData());
                }

                @Override
                public void onError() {

                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    /**
     * The toast sits inside each branch, so a failure whose code matches neither branch shows
     * nothing.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == payCode) {
            getView().dismissLoadingDialog();
            getView().resultPay(false);
            ToastUtil.show(getView(), error.message);
        }
        if (requestCode == pageCode) {
            getView().resultPage(null);
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
