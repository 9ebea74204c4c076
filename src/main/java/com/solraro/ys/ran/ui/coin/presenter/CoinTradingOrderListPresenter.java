/*
 * Drives a paged list of trading orders and the deletion of a single order for
 * CoinTradingOrderListActivity. getPage hands the view either the returned List with true or null
 * with false, so the flag tells the view whether the load worked; any failure also shows a toast.
 * deleteOrder shows a loading dialog, closes it on every reply, and on success passes the same id
 * back through resultOrder so the view knows which order was removed.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinTradingOrderListActivity;

import java.util.List;

public class CoinTradingOrderListPresenter extends BasePresenter<CoinTradingOrderListActivity> {

    /**
     * The request receives type before page, the reverse of this method's own parameter order.
     */
    public void getPage(int page, int type) {
        HttpApi2.getTransactionOrderList(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The raw List cast keeps whatever element type the response was parsed
                        // into; the contents are not checked here.
                        getView().resultPage((List) entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null, false);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        },type, page);
    }

    /**
     * The id is handed back to the view as a long but sent to the server as a String.
     */
    public void deleteOrder(long orderId){
        getView().showLoadingDialog("请稍等");
        HttpApi2.removeTransactionOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Dismissed first, so neither the success nor the error branch leaves the dialog
                // open.
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultOrder(orderId);
                    }

                    @Override
                    public void onError() {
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
        },String.valueOf(orderId),1);
    }
}
