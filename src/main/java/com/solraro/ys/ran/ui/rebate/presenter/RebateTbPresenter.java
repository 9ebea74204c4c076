/*
 * Requests the Taobao home page data for RebateTbActivity and hands it back through the view's
 * resultPage. The network callback casts the payload to a response entity, then lets that entity
 * choose between success and error through an HttpEventHandle bound to the view activity. The
 * server-error and transport-failure paths both deliver null to resultPage and show a toast, so
 * the view must accept null as nothing to show.
 */
package com.solraro.ys.ran.ui.rebate.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.rebate.RebateTbModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.rebate.RebateTbActivity;

/**
 * 淘宝主页
 */
public class RebateTbPresenter extends BasePresenter<RebateTbActivity> {


    /**
     * 获取首页
     */
    public void getPage() {
        // Request code 1 is passed through to the callbacks, which do not read it here.
        HttpApi2.getTbHomePage(this, 1, new ResponseCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int requestCode, Object data) {
                // The cast only checks for ResponseEntity; the RebateTbModel type argument is
                // erased and not checked at runtime, so a wrong data type would surface only where
                // the view uses it.
                ResponseEntity<RebateTbModel> entity = (ResponseEntity<RebateTbModel>) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        RebateTbPresenter.this.getView().resultPage(entity.getData());
                    }

                    @Override
                    public void onError() {
                        // Null tells the view the page failed; the toast shows the server message
                        // held by the entity.
                        RebateTbPresenter.this.getView().resultPage(null);
                        ToastUtil.show(RebateTbPresenter.this.getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                // Transport or parsing failures come here instead of onResult, with the message
                // from the wrapped throwable.
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
