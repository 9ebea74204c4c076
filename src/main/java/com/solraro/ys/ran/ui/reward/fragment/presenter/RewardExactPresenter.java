/*
 * Loads a paged list of selected rewards for RewardExactFragment, and each new load replaces the
 * previous one's disposables. getListData swaps in a fresh CompositeDisposable before each
 * request. onSuccess and onFail hand the reply to the view unless isDestroy is set, and destory
 * releases the last composite.
 */
package com.solraro.ys.ran.ui.reward.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.reward.fragment.RewardExactFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class RewardExactPresenter extends BasePresenter<RewardExactFragment> implements ResponseCallback {

    private int loadCode = 1;
    /**
     * Holds the disposables for the latest list request only; it is null before the first load and
     * after destory.
     */
    private CompositeDisposable composite;

    public void getListData(int page) {
        // Disposes whatever the previous request added to the old composite before the next page
        // is requested.
        if (composite != null) {
            composite.dispose();
        }
        composite = new CompositeDisposable();
        // The trailing 1 is a fixed argument; RewardNormalPresenter's getSelectedReward passes 0
        // in the same position.
        HttpApi.getSelectedReward(composite, loadCode, this, page, 1);
    }

    @Override
    public void onSuccess(int requestCode, Object t) {
        if (requestCode == loadCode) {
            // Replies that arrive after the presenter is destroyed are dropped before getView() is
            // used.
            if (isDestroy) {
                return;
            }
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().onLoadDataList((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().onLoadDataList(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }


    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        if (requestCode == loadCode) {
            if (isDestroy) {
                return;
            }
            getView().onLoadDataList(null, false);
            ToastUtil.show(getView(), e.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void destory() {
        // The base class tears down first; the composite is then disposed and cleared, so a later
        // destory call finds null and does nothing.
        super.destory();
        if (composite != null) {
            composite.dispose();
            composite = null;
        }
    }
}
