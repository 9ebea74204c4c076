/*
 * Drives the rebate order list fragment: getPage loads a page of orders and receiveAward claims
 * the award for one order. Both send an HttpApi2 request and route the ResponseEntity through an
 * HttpEventHandle bound to the fragment. receiveAward shows and hides its loading dialog on the
 * hosting activity, which it reaches through getActivity.
 */
package com.solraro.ys.ran.ui.rebate.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.rebate.fragment.RebateOrderListFragment;

import java.util.List;

public class RebateOrderListFragPresenter extends BasePresenter<RebateOrderListFragment> {

    public void getPage(String plat, int type, int page, int condition) {
        // plat, type, page and condition are passed after the callback in that order. On success
        // resultPage gets the list with true; on any error or failure it gets null with false,
        // plus a toast.
        HttpApi2.getRebateOrders(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int switchNum, Object result) {
                ResponseEntity entity = (ResponseEntity) result;
                entity.onResult(new HttpEventHandle(getView()) {

                    @Override
                    public void onSuccess() {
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
            public void onFail(int switchNum, HttpExceptionHandler.ResponseThrowable throwable) {
                getView().resultPage(null, false);
                ToastUtil.show(getView(), throwable.message);
            }

            @Override
            public void onComplete(int switchNum) {
            }
        }, plat, type, page, condition);
    }

    public void receiveAward(final String plat, final String orderId) {
        // The dialog opened here is closed in both onSuccess and onFail, not in the empty
        // onComplete, so any new outcome path must dismiss it too.
        getActivity().showLoadingDialog("领取中");
        HttpApi2.receiveRebateAward(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int switchNum, Object result) {
                getActivity().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) result;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The same plat and orderId that were requested are handed back, so the
                        // fragment can tell which order was claimed.
                        getView().resultReceive(plat, orderId);
                    }

                    @Override
                    public void onError() {
                        // A rejected claim only shows the server message and leaves the list as it
                        // is.
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int switchNum, HttpExceptionHandler.ResponseThrowable throwable) {
                getActivity().dismissLoadingDialog();
                ToastUtil.show(getView(), throwable.message);
            }

            @Override
            public void onComplete(int switchNum) {

            }
        }, plat, orderId);
    }

    /**
     * Casts the fragment's host to BaseActivity, so the host must extend BaseActivity or the cast
     * throws ClassCastException.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }
}
