/*
 * Manages the user's own trading orders. getPage loads a page filtered by type, and deleteTrans
 * removes one order behind a loading dialog. Each request gets its own anonymous callback using
 * code 1, so no request-code filtering is needed. Lists go to resultPage with a success flag. A
 * successful removal echoes the id back to resultDelete.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinMyTradingActivity;

import java.util.List;

public class CoinMyTradingPresenter extends BasePresenter<CoinMyTradingActivity> {

    public void getPage(int pageNo, int type) {
        // The API receives type before pageNo, the reverse of this method's parameters, so callers
        // must not reorder them to match.
        HttpApi2.getMyTransactionOrderList(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((List) entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        // Null with false lets the view end its loading state on a server-side
                        // error; the transport failure below does the same.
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
        }, type, pageNo);

    }

    public void deleteTrans(String id) {
        getView().showLoadingDialog("请稍等");
        // A fixed 0 follows the id as the last argument to the removal call.
        HttpApi2.removeTransactionOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // The dialog is dismissed before the response is inspected, so it closes on either
                // branch.
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The id comes from the method argument, since this branch reads nothing
                        // from the response.
                        getView().resultDelete(id);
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
        }, id, 0);
    }
}
