/*
 * Drives the refresh screen of WealRefreshOneFragment with two requests to HttpApi2, each with its
 * own anonymous callback and the fixed request code 1. toRefresh shows a blocking loading dialog
 * and sends a refresh for the given id and type. On success the view gets resultRefresh, and on
 * failure a toast. getPage loads the refresh page model for an id without a dialog, and it always
 * ends in resultPage, with the model or with null.
 */
package com.solraro.ys.ran.ui.weal.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.weal.WealRefreshModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.weal.fragment.WealRefreshOneFragment;

public class WealRefreshOnePresenter extends BasePresenter<WealRefreshOneFragment> {

    public BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }

    /**
     * The dialog is closed first in both onSuccess and onFail, so it closes whether the server
     * accepts or rejects the request. A server-side error only shows its message, and the view is
     * not told.
     */
    public void toRefresh(String id, int type) {
        getActivity().showLoadingDialog("请稍等");
        HttpApi2.refreshUserNews(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getActivity().dismissLoadingDialog();
                ResponseEntity<String> entity = (ResponseEntity<String>) data;
                entity.onResult(new HttpEventHandle(getActivity()) {
                    @Override
                    public void onSuccess() {
                        WealRefreshOnePresenter.this.getView().resultRefresh();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(WealRefreshOnePresenter.this.getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getActivity().dismissLoadingDialog();
                ToastUtil.show(getActivity(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {
            }
        }, id, type);
    }

    /**
     * Both the error and failure paths call resultPage(null) after a toast, so the view is called
     * whatever the outcome and must accept null.
     */
    public void getPage(String id) {
        HttpApi2.getRefreshPage(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<WealRefreshModel> entity = (ResponseEntity<WealRefreshModel>) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        WealRefreshOnePresenter.this.getView().resultPage(entity.getData());
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(WealRefreshOnePresenter.this.getView(), entity.getMsg());
                        WealRefreshOnePresenter.this.getView().resultPage(null);
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                ToastUtil.show(getView(), error.message);
                getView().resultPage(null);
            }

            @Override
            public void onComplete(int requestCode) {
            }
        }, id);
    }


}
