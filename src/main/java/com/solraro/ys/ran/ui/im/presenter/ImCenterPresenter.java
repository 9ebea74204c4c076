/*
 * Fetches a list through HttpApi2.getImHelps and hands it to ImCenterActivity.resultPage, using an
 * anonymous ResponseCallback so no request-code routing is needed. A good reply passes the list
 * with true. An error reply or a failed request passes null with false and toasts the message.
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
import com.solraro.ys.ran.ui.im.ImCenterActivity;

import java.util.List;

public class ImCenterPresenter extends BasePresenter<ImCenterActivity> {


    public void getPage(){
        // The 1 is the request code; it is never read back because this callback serves only this
        // one call.
        HttpApi2.getImHelps(this, 1, new ResponseCallback() {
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
