/*
 * Loads pages of user news items for the list screen and sets the like state of one item, handing
 * each result to the attached activity. Page loads use this presenter as their own
 * ResponseCallback and are matched by pageCode. A like request uses its own anonymous callback, so
 * its replies never reach the handlers below. Server-reported errors arrive through
 * ResponseEntity.onResult in HttpEventHandle.onError, and transport failures arrive in onFail;
 * both show a toast.
 */
package com.solraro.ys.ran.ui.weal.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.weal.WealListActivity;

import java.util.List;

public class WealListPresenter extends BasePresenter<WealListActivity> implements ResponseCallback {

    /**
     * Request code that tags page loads; onSuccess and onFail compare against it so only getPage
     * replies update the list.
     */
    private int pageCode = 1;

    /**
     * 方法描述：获得列表
     */
    public void getPage(int page) {
        // The presenter itself is the callback here, so the reply lands in this class's onSuccess
        // or onFail with pageCode as requestCode.
        HttpApi.getUserNewsList(this, pageCode, this, page);
    }

    /**
     * 方法描述：设置点赞
     */
    public void setZan(final String id, final int staus) {
        // The dialog is shown before the request, and both onSuccess and onFail dismiss it;
        // onComplete leaves it alone.
        getView().showLoadingDialog("请稍等");
        HttpApi.appreciateUserNews(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // id and staus are captured from the call, so the view can update the
                        // matching item without reading the response body.
                        getView().resultZan(id, staus);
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
        }, id, 1, staus);
    }

    /**
     * 它的回调方法
     */
    @Override
    public void onSuccess(int requestCode, Object data) {
        // Replies carrying any other request code are ignored.
        if (requestCode == pageCode) {
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // Raw List cast with the flag true; the error path below passes null with
                    // false instead.
                    getView().resultPage((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultPage(null, false);
                    ToastUtil.show(getView(), entity.getMsg());

                }
            });

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // The list is reset only for page requests, but the failure toast is shown for every
        // request code.
        if (requestCode == pageCode) {
            getView().resultPage(null, false);
        }
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
