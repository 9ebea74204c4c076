/*
 * Drives the merchant score screen through two requests. exchange shows a loading dialog and sends
 * its request with its own inline callback, which dismisses the dialog first, then either echoes
 * the type back through resultExchange or toasts the message. getPage sends its request with this
 * presenter as the callback under pageCode, so only page replies reach the shared onSuccess and
 * onFail. A page success delivers a ShopScoreModel to resultPage; an error only toasts; a failure
 * sends null.
 */
package com.solraro.ys.ran.ui.power.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.shop.ShopScoreModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.power.PowerShopScoreActivity;

/**
 * 商家积分presenter
 */
public class PowerShopScorePresenter extends BasePresenter<PowerShopScoreActivity> implements ResponseCallback {
    /**
     * Passed to the exchange request, but its reply goes to the inline callback, which never
     * checks the code.
     */
    private int exCode = 1;
    /**
     * The only code the shared onSuccess and onFail handle.
     */
    private int pageCode = 2;

    /**
     * 积分兑换
     */
    public void exchange(int num, final int type) {
        // Both branches of the inline callback dismiss this dialog before anything else, so it
        // closes on every reply.
        getView().showLoadingDialog("兑换中");
        HttpApi.exchange(this, exCode, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // type is final so the inner class can capture it; the view receives the
                        // same value it asked to exchange.
                        getView().resultExchange(type);
                    }

                    @Override
                    public void onError() {
                        // No view method is called on a server error; the user only sees the
                        // message.
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, type, num);
    }

    /**
     * 获取页面信息
     */
    public void getPage() {
        HttpApi.getMerchantsIntegralInfo(this, pageCode, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // The payload is cast straight to ShopScoreModel for the page.
                    getView().resultPage((ShopScoreModel) entity.getData());
                }

                @Override
                public void onError() {
                    // Unlike onFail, a server error leaves the page as it is and does not send
                    // null.
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // resultPage(null) is sent only for the page request.
        if (requestCode == pageCode) {
            getView().resultPage(null);
        }
        // The toast runs whatever the request code.
        ToastUtil.show(getView(), error.message);
    }


    @Override
    public void onComplete(int requestCode) {

    }
}
