/*
 * Requests one page of a nearby-person list for the owning activity and reports it through
 * resultPage. getPage sends the page number with request code 1. ResponseEntity.onResult resolves
 * a received response: on success the view gets the data, cast to a raw List, with true; on error
 * it gets null with false, plus a toast of the server message.
 */
package com.solraro.ys.ran.ui.relation.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.relation.RelationNearActivity;

import java.util.List;

public class RelationNearPresenter extends BasePresenter<RelationNearActivity> {

    public void getPage(int page) {
        HttpApi2.getNearPersonList(this, 1, page, new ResponseCallback() {
            @Override
            public void onSuccess(final int requestCode, Object o) {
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

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
                // A transport failure takes the same view path as a server-side error, so the
                // activity sees one failure shape: a null list, a false flag and a toast, here
                // with the exception message.
                getView().resultPage(null, false);
                ToastUtil.show(getView(), responseThrowable.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
