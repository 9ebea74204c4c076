/*
 * Drives a trading list fragment with two requests, getPage and receive. Each builds its own
 * anonymous callback, so no request-code check is needed even though both use code 1. getPage
 * passes a list page to resultPage. receive claims one order behind a loading dialog and reports
 * the order id together with the server's Long result to resultTrans. Dialogs run through the host
 * activity returned by getActivity.
 */
package com.solraro.ys.ran.ui.coin.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.fragment.CoinTradingOneFragment;

import java.util.List;

public class CoinTradingOnePresenter extends BasePresenter<CoinTradingOneFragment> {

    public void getPage(int page,int type) {
        // Page and type are forwarded after the callback, in that order; no loading dialog is
        // shown for list loads.
        HttpApi2.getTransactionList(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((List) entity.getData(),true);
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null,false);
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null,false);
                ToastUtil.show(getView(),error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, page,type);
    }

    public void receive(String transId) {
        // The dialog belongs to the host activity, so both callbacks dismiss it first, before the
        // response is inspected, and it closes on every outcome.
        getActivity().showLoadingDialog("请稍等!");
        HttpApi2.receiveTransactionOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getActivity().dismissLoadingDialog();
                ResponseEntity<Long> entity = (ResponseEntity<Long>) data;
                entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                    @Override
                    public void onSuccess() {
                        // Pairs transId, captured from the method argument, with the server's Long
                        // data so the fragment can update that row.
                        getView().resultTrans(transId,entity.getData());
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getActivity().dismissLoadingDialog();
                // Unlike the other failure paths in this class, this toast uses the host activity
                // as its context rather than the fragment.
                ToastUtil.show(getActivity(),error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        },transId);
    }

    public BaseActivity getActivity(){
        // Requires the fragment's host activity to be a BaseActivity; any other host makes this
        // cast throw ClassCastException.
        return (BaseActivity) getView().getActivity();
    }
}
