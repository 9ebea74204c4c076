/*
 * Drives a follow-list screen: it pages a list through HttpApi.followMy and changes follow state
 * through HttpApi.followUser. The presenter itself is the callback for page requests, tagged with
 * pageCode, so its own onSuccess and onFail must filter on that code. Follow requests use a
 * separate anonymous long-keyed callback that reports back through resultFollow. On both paths a
 * received response goes through ResponseEntity.onResult, and failures show a toast.
 */
package com.solraro.ys.ran.ui.relation.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.network.http.ResponseLongCallback;
import com.solraro.ys.ran.ui.relation.RelationAttentionActivity;

import java.util.List;

public class RelationAttentionPresenter extends BasePresenter<RelationAttentionActivity> implements ResponseCallback {

    /**
     * Request code stamped on page requests and compared in onSuccess and onFail; -1 is simply the
     * tag both sides agree on.
     */
    private int pageCode = -1;


    public void getPage(long id,int type) {
        HttpApi.followMy(this, pageCode, this, id,type);
    }

    /**
     * The long request code handed back to resultFollow is whatever HttpApi.followUser reports. id
     * is passed as the second argument, where getPage passes its request code, and again with type
     * at the end.
     */
    public void followUser(long id, int type) {
        HttpApi.followUser(this, id, new ResponseLongCallback() {
            @Override
            public void onSuccess(final long requestCode, Object o) {
                final ResponseEntity entity = (ResponseEntity) o;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultFollow(requestCode, true);
                    }

                    @Override
                    public void onError() {
                        getView().resultFollow(requestCode, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(long requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
                getView().resultFollow(requestCode, false);
                ToastUtil.show(getView(), responseThrowable.message);
            }

            @Override
            public void onComplete(long requestCode) {

            }
        },id,type);
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        // Successful responses carrying any other request code are ignored here.
        if (requestCode == pageCode) {
            final ResponseEntity entity = (ResponseEntity) o;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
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
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        if (requestCode == pageCode) {
            getView().resultPage(null, false);
        }
        // The toast is shown for every failed request, but only page requests also reset the
        // view's list.
        ToastUtil.show(getView(), responseThrowable.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
