/*
 * Loads the paged user news list and sends likes for the welfare screen. getPage uses this
 * presenter as the callback under pageCode. setZan uses its own callback and shows a loading
 * dialog while the request runs. On success it hands the same id and status back to resultZan, and
 * on any error it shows the message in a toast.
 */
package com.solraro.ys.ran.ui.home.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.fragment.HomeWealFragment;

import java.util.List;

public class HomeWealPresenter extends BasePresenter<HomeWealFragment> implements ResponseCallback {

    private int pageCode = 1;

    /**
     * page is forwarded as given. The list comes back through onSuccess as (data, true), or as
     * (null, false) on a server error or a network failure.
     */
    public void getPage(int page) {
        HttpApi.getUserNewsList(this, pageCode, this, page);
    }

    /**
     * id and staus are sent after the callback argument together with a fixed 1. The dialog closes
     * first on both the reply and the failure path.
     */
    public void setZan(final String id, final int staus) {
        getView().getBaseActivity().showLoadingDialog("请稍等");
        HttpApi.appreciateUserNews(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().getBaseActivity().dismissLoadingDialog();
                ResponseEntity<String> entity = (ResponseEntity<String>) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The view gets back the same id and staus it sent, not values read from
                        // the reply.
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
                getView().getBaseActivity().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);

            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, id, 1, staus);

    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            ResponseEntity<List> entity = (ResponseEntity<List>) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage(entity.getData(), true);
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
        // The toast sits outside the request-code check, so any failure reaching this callback
        // shows its message. Only a pageCode failure also passes (null, false) to resultPage.
        if (requestCode == pageCode) {
            getView().resultPage(null, false);
        }
        ToastUtil.show(getView(), error.message);

    }

    @Override
    public void onComplete(int requestCode) {

    }
}
