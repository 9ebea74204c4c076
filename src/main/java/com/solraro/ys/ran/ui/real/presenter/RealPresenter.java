/*
 * Presenter for RealActivity that registers as a network response callback but starts no requests
 * of its own; all three callbacks are empty, so any response routed here is ignored.
 */
package com.solraro.ys.ran.ui.real.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.real.RealActivity;

public class RealPresenter extends BasePresenter<RealActivity> implements ResponseCallback {

    public RealPresenter() {
    }

    @Override
    public void onSuccess(int type, Object object) {

    }

    @Override
    public void onFail(int type, HttpExceptionHandler.ResponseThrowable throwable) {

    }

    @Override
    public void onComplete(int type) {

    }
}
