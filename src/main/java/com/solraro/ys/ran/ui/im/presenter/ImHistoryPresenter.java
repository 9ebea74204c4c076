/*
 * Loads one page of work orders through HttpApi2.getWorkOrders for ImHistoryActivity, passing the
 * page number through unchanged. The view's resultPage gets the list with true on success. It gets
 * null with false, plus a toast, when the server reports an error or the request fails, so the
 * caller can tell a loaded page from a failure.
 */
package com.solraro.ys.ran.ui.im.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.im.ImHistoryActivity;

import java.util.List;

public class ImHistoryPresenter extends BasePresenter<ImHistoryActivity> {

    public void getPage(int page){
        // Request code 1 is never checked, because this anonymous callback serves only this
        // request.
        HttpApi2.getWorkOrders(this, 1, page, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity= (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // The raw List cast leaves any element type checking to the view.
                        getView().resultPage((List) entity.getData(),true);
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null,false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null,false);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
