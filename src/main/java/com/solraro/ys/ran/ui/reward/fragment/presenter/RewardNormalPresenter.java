/*
 * Loads reward lists for RewardNormalFragment, either as a filtered search or as the selected
 * list, and separately fetches topped rewards. setLoad replaces the CompositeDisposable and
 * chooses which list request to send. Both list requests share loadCode, so onSuccess and onFail
 * treat them alike. The topped request uses topCode and reaches resultTop. Only loadCode replies
 * are dropped once isDestroy is set, and destory disposes the last composite.
 */
package com.solraro.ys.ran.ui.reward.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.reward.fragment.RewardNormalFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class RewardNormalPresenter extends BasePresenter<RewardNormalFragment> implements ResponseCallback {

    private int loadCode = 1;
    /**
     * Tags getToppingReward replies; that request passes the presenter rather than the composite
     * as its first argument.
     */
    private int topCode = 2;
    private CompositeDisposable composite;

    public void setLoad(String searchKey, int category, int sortByInvit, int sortByPublish, int isGoodAnswer, final int page) {
        if (composite != null) {
            composite.dispose();
        }
        composite = new CompositeDisposable();
        // With isGoodAnswer 0 the search runs with all filters. Any other value, such as 1,
        // ignores searchKey, category and both sort flags and requests the selected list for the
        // page.
        if (isGoodAnswer == 0) {
            HttpApi.searchReward(composite, loadCode, this, searchKey, category, sortByInvit, sortByPublish, page);
        }else {
            getSelectedReward(page);
        }
    }

    public void getSelectedReward(int page) {
        // Passes the composite created by the latest setLoad; the trailing 0 differs from the 1
        // that RewardExactPresenter passes.
        HttpApi.getSelectedReward(composite,loadCode, this, page, 0);
    }

    public void getToppingReward() {
        HttpApi.getToppingReward(this, topCode, this);
    }


    @Override
    public void onSuccess(int requestCode, Object t) {
        if (requestCode == loadCode) {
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

        // Not an else branch, but loadCode and topCode differ, so at most one of the two runs for
        // a reply.
        if (requestCode == topCode) {
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultTop((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultTop(null, false);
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
        if (requestCode == topCode) {
            getView().resultTop(null, false);
            ToastUtil.show(getView(), e.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void destory() {
        // The base class tears down first; the composite is then disposed and nulled, so a
        // repeated call does nothing.
        super.destory();
        if (composite != null) {
            composite.dispose();
            composite = null;
        }
    }
}
