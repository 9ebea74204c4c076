/*
 * Loads one page of the user's bank orders and reports it through resultPage: the list with true
 * on success, or null with false plus a toast when the server reports an error or the request
 * fails.
 */
package com.solraro.ys.ran.ui.money.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.money.MoneyBankOrderMyActivity;

import java.util.List;

public class MoneyBankOrderMyPresenter extends BasePresenter<MoneyBankOrderMyActivity> {
    /**
     * The trailing arguments reach bankOrderList as page first, then pos, the reverse of this
     * method's parameter order.
     */
    public void getPage(int pos,int page){

        HttpApi2.bankOrderList(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity=(ResponseEntity)data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((List)entity.getData(),true);
                    }

                    @Override
                    public void onError() {
                        // Both the server-error path and onFail send resultPage(null,false), so
                        // the screen gets a failure signal either way.
                        getView().resultPage(null,false);
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onComplete(int requestCode) {

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null,false);
                ToastUtil.show(getView(),error.message);
            }
        },page,pos);
    }
}
