/*
 * Loads the account balance and pages of balance turnover for the details screen. The presenter
 * serves as the callback for both calls and routes responses by request code (balanceCode 1,
 * turnOverCode 2). Each success hands the typed data to resultBalance or resultTurn. Each server
 * error or failed request sends null (with false for the list) along with a toast.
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
import com.solraro.ys.ran.ui.money.MoneyDetailsActivity;

import java.util.List;

public class MoneyDetailsPresenter extends BasePresenter<MoneyDetailsActivity> implements ResponseCallback {
    private int balanceCode=1;
    private int turnOverCode=2;

    public void getBalance(){
        HttpApi.getBalance(this,balanceCode,this);
    }

    public void getTurnover(int page){
        // The constant 1 goes before the page number as a fixed argument on every turnover
        // request.
        HttpApi.getBalanceTurnover(this,turnOverCode,this,1,page);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode==balanceCode){
            ResponseEntity entity=(ResponseEntity)data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultBalance((BalanceEntity) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultBalance(null);
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
        if(requestCode==turnOverCode){
            ResponseEntity entity=(ResponseEntity)data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // True with the list marks a loaded page; both error paths pass null and false
                    // instead.
                    getView().resultTurn((List) entity.getData(),true);
                }

                @Override
                public void onError() {
                    getView().resultTurn(null,false);
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // The failure message is shown first, then the matching view reset; an unmatched code only
        // shows the toast.
        ToastUtil.show(getView(),e.message);
        if(requestCode==balanceCode){
            getView().resultBalance(null);
        }
        if(requestCode==turnOverCode){
            getView().resultTurn(null,false);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
