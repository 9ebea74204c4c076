/*
 * Presenter bound to RewardListActivity whose network callbacks are all empty, so no reply reaches
 * the view through it, and whose teardown defers to BasePresenter.
 */
package com.solraro.ys.ran.ui.reward.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.reward.RewardListActivity;

public class RewardListPresenter extends BasePresenter<RewardListActivity> implements ResponseCallback {


    @Override
    public void onSuccess(int requestCode, Object t) {

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {

    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Any teardown added here must keep the super call, which runs BasePresenter's own cleanup.
     */
    @Override
    public void destory() {
        super.destory();
    }
}
