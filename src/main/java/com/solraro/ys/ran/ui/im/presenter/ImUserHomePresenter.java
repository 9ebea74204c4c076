/*
 * Loads an official account's detail as a TencentUserModel through
 * HttpApi2.getOfficialAccountDetails and gives it to ImUserHomeActivity.resultPage. A successful
 * reply passes the model. An error reply or a failed request passes null and toasts the message.
 */
package com.solraro.ys.ran.ui.im.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.TencentUserModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.im.ImUserHomeActivity;

public class ImUserHomePresenter extends BasePresenter<ImUserHomeActivity> {

    public void getPage(long id){
        // Here the id goes after the callback; request code 1 is never checked, because the
        // anonymous callback serves only this request.
        HttpApi2.getOfficialAccountDetails(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<TencentUserModel>entity= (ResponseEntity<TencentUserModel>) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage(entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                // null tells the view the load failed, the same as in the error-reply branch.
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        },id);
    }
}
