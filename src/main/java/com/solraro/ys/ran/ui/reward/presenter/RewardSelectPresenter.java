/*
 * Fetches pages of rewards in a normal state for a selection screen. getPage sends the page and
 * type to HttpApi under pageCode. The reply reaches the view through resultPage, either as a list
 * with true or as null with false plus a toast. Network failures also produce resultPage(null,
 * false) before the message is shown.
 */
package com.solraro.ys.ran.ui.reward.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.reward.RewardSelectActivity;

import java.util.List;

public class RewardSelectPresenter extends BasePresenter<RewardSelectActivity> implements ResponseCallback {

    /**
     * The only request code this presenter sends, so onSuccess ignores any other code.
     */
    private int pageCode = 1;


    public void getPage(int page, int type) {
        HttpApi.getNormalStateReward(this, pageCode, this, page, type);
    }


    @Override
    public void onSuccess(int requestCode, Object t) {
        if (requestCode == pageCode) {
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // This is a raw List cast: the element type is not checked here, so the view
                    // must handle whatever the payload holds.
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
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        if (requestCode == pageCode) {
            getView().resultPage(null, false);
        }
        // The toast sits outside the code check, so any failure that reaches this callback shows
        // its message.
        ToastUtil.show(getView(), e.message);
    }


    @Override
    public void onComplete(int requestCode) {

    }
}
