/*
 * Loads one trading order's details and posts an examine request on it for
 * CoinTradingShopActivity. getPage passes the CoinTradingDetailModel to resultPage, or null with a
 * toast when the server reports an error or the request fails. submitPost shows a loading dialog
 * and sends id, type and remarks to examineTransactionOrder. It closes the dialog on every reply
 * and, on success, echoes the type back through resultPost.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.coin.CoinTradingDetailModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinTradingShopActivity;

public class CoinTradingShopPresenter extends BasePresenter<CoinTradingShopActivity> {

    /**
     * The id is the only request argument; CoinTradingUserPresenter.getPage calls the same
     * getTransactionOrderInfo endpoint.
     */
    public void getPage(long id) {
        HttpApi2.getTransactionOrderInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((CoinTradingDetailModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        // null tells the view the details could not be loaded; the toast carries
                        // the server's own message.
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, id);
    }

    /**
     * type is not interpreted here; it is only forwarded to the server and then returned to the
     * view, so the view can tell which action succeeded.
     */
    public void submitPost(long id,int type,String remarks){
        getView().showLoadingDialog("请稍等");
        HttpApi2.examineTransactionOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Dismissing before onResult means the dialog closes whether the server accepts or
                // rejects the request.
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPost(type);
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
        },id,type,remarks);
    }
}
