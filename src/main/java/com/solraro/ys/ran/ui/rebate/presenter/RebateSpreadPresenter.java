/*
 * Fetches spread data for a product by plat and goodUrl and gives it to RebateSpreadActivity. A
 * successful response is cast to RebateSpreadModel for resultPage. A server error or transport
 * failure calls resultPage with null and toasts the message, so the activity must treat null as a
 * failed load.
 */
package com.solraro.ys.ran.ui.rebate.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.rebate.RebateSpreadModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.rebate.RebateSpreadActivity;

public class RebateSpreadPresenter extends BasePresenter<RebateSpreadActivity> {

    public void getPage(String plat, String goodUrl) {
        // plat and goodUrl follow the callback as the request arguments, in that order.
        HttpApi2.getRebateSpread(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int switchNum, Object result) {
                ResponseEntity entity = (ResponseEntity) result;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // A payload of any other type would throw ClassCastException at this cast.
                        getView().resultPage((RebateSpreadModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int switchNum, HttpExceptionHandler.ResponseThrowable throwable) {
                // This gives the same outcome as a server error, with the throwable's message in
                // the toast.
                getView().resultPage(null);
                ToastUtil.show(getView(), throwable.message);
            }

            @Override
            public void onComplete(int switchNum) {
            }
        }, plat, goodUrl);
    }

}
