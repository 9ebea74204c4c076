/*
 * Loads the shop balance and a paged turnover list for MoneyShopBalanceActivity. Both requests use
 * this presenter as callback, tagged by balanceCode and turnOverCode. Each outcome is forwarded to
 * resultBalance or resultTurn. On any server or transport failure the view gets null and the
 * message is shown as a toast.
 */
package com.solraro.ys.ran.ui.money.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.BalanceEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.money.MoneyShopBalanceActivity;

import java.util.List;

public class MoneyShopBalancePresenter extends BasePresenter<MoneyShopBalanceActivity> implements ResponseCallback {

    private int balanceCode = 1;

    private int turnOverCode = 2;

    public void getBalance() {
        HttpApi.getBalance(this, balanceCode, this);
    }



    /**
     * Requests one page of turnover records. The fixed 2 is passed to HttpApi unchanged, and the
     * page number comes from the caller.
     */
    public void getTurnover(int page) {
        HttpApi.getBalanceTurnover(this, turnOverCode, this, 2, page);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == balanceCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultBalance((BalanceEntity) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultBalance(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }

        if (requestCode == turnOverCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // The data is passed on as a raw List with true to flag success, while the
                    // error branch sends null and false.
                    getView().resultTurn((List) entity.getData(),true);
                }

                @Override
                public void onError() {
                    getView().resultTurn(null,false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }


    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // The toast is shown for every failing request, before the view part that matches the code
        // is reset.
        ToastUtil.show(getView(), error.message);
        if (requestCode == balanceCode) {
            getView().resultBalance(null);
        }

        if (requestCode == turnOverCode) {
            getView().resultTurn(null,false);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
