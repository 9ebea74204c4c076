/*
 * Drives the timed refresh-order screen of WealRefreshTwoFragment through HttpApi2, with one
 * anonymous callback per call and request code 1. toFb sends the order settings (id, start time,
 * interval, count, state, type) behind a blocking loading dialog. On success the view is told
 * through resultSet, and on error or failure a toast appears. getPage fetches the same refresh
 * page model as WealRefreshOnePresenter and always answers with resultPage, holding the model or
 * null.
 */
package com.solraro.ys.ran.ui.weal.fragment.presenter;

import android.util.Log;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.weal.WealRefreshModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.weal.fragment.WealRefreshTwoFragment;

public class WealRefreshTwoPresenter extends BasePresenter<WealRefreshTwoFragment> {
    public BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }

    /**
     * All six values go to the request unchanged, and nothing here checks them. The type is
     * written to the log before the call.
     */
    public void toFb(String id, long startTime, int interval, int num, int state, int type) {
        Log.i("devtag", "toFb: tyep" + type);

        getActivity().showLoadingDialog("请稍等");
        HttpApi2.generateNewsRefreshOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Dismissing the dialog first in both callbacks keeps it from staying open after
                // any reply. A server-side error shows its message, and resultSet is not called.
                getActivity().dismissLoadingDialog();
                ResponseEntity<String> entity = (ResponseEntity<String>) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        WealRefreshTwoPresenter.this.getView().resultSet();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(WealRefreshTwoPresenter.this.getView(), entity.getMsg());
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
        }, id, startTime, interval, num, state, type);
    }

    /**
     * Unlike toFb, this shows no loading dialog. On error or network failure a toast is shown,
     * then resultPage(null), so the view hears back in every case.
     */
    public void getPage(String id) {
        HttpApi2.getRefreshPage(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<WealRefreshModel> entity = (ResponseEntity<WealRefreshModel>) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        WealRefreshTwoPresenter.this.getView().resultPage(entity.getData());
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(WealRefreshTwoPresenter.this.getView(), entity.getMsg());
                        WealRefreshTwoPresenter.this.getView().resultPage(null);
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
