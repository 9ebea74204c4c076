/*
 * Loads the discover reward list through HttpApi with itself as the callback. The isPage flag lets
 * only one page request be in flight at a time. Both outcomes clear the flag before the view is
 * told. HttpEventHandle, given to entity.onResult, decides between the success and error branch.
 */
package com.solraro.ys.ran.ui.home.fragment.presenter;

import android.app.Activity;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.fragment.DiscoverRewardFragment;

import java.util.List;

public class DiscoverRewardPresenter extends BasePresenter<DiscoverRewardFragment> implements ResponseCallback {

    private int pageCode = 1;
    /**
     * True from sending the page request until onSuccess or onFail arrives for pageCode; while
     * true, getPage returns without sending.
     */
    private boolean isPage = false;

    public DiscoverRewardPresenter() {

    }

    public void getPage() {
        if (isPage) {
            return;
        }
        isPage = true;
        HttpApi.getFindRewardMessage(this, pageCode, this);
    }


    @Override
    public void onSuccess(int requestCode, Object t) {
        if (requestCode == pageCode) {
            // Cleared before the result reaches the view, so the view can call getPage again
            // straight from its handler.
            isPage = false;
            ResponseEntity<List> entity = (ResponseEntity<List>) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage(entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultPage(null, false);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable t) {
        if (requestCode == pageCode) {
            isPage = false;
            getView().resultPage(null,false);
            ToastUtil.show(getActivity(),t.message);
        }
    }

    /**
     * Toasts here use the fragment's host activity as their context.
     */
    private Activity getActivity(){
        return getView().getActivity();
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
