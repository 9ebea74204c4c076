/*
 * Fetches one page of category products and reports it to RebateCategoryFragment. The request goes
 * out through HttpApi2. A response that arrives is passed to ResponseEntity.onResult, which runs
 * either the success or the error branch of an HttpEventHandle bound to the view.
 */
package com.solraro.ys.ran.ui.rebate.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.rebate.fragment.RebateCategoryFragment;

import java.util.List;

public class RebateCategoryPresenter extends BasePresenter<RebateCategoryFragment> {

    public void getPage(String plaId, String cId, int page) {
        // plaId, cId and page follow the callback as the request arguments, in that order.
        HttpApi2.categoryProducts(this, 1, new ResponseCallback() {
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
                        // Status 1002 sends the server message to resultRecord, and the list is
                        // neither cleared nor toasted, unlike any other error status.
                        if (entity.getStatus() == 1002) {
                            getView().resultRecord(entity.getMsg());
                        } else {
                            getView().resultPage(null, false);
                            ToastUtil.show(getView(), entity.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onFail(int switchNum, HttpExceptionHandler.ResponseThrowable throwable) {
                // A transport failure is handled like a server error: a null list, a false flag
                // and a toast of the throwable's message.
                getView().resultPage(null, false);
                ToastUtil.show(getView(), throwable.message);
            }

            @Override
            public void onComplete(int switchNum) {
            }
        }, plaId, cId, page);
    }
}
