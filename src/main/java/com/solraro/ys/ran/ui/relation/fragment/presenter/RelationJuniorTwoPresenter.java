/*
 * Fetches one page of a self-earnings list for the owning fragment and reports it through
 * resultPage. The request uses request code 1 and an anonymous callback. A received response is
 * passed to ResponseEntity.onResult: its success branch forwards the data, cast to a raw List,
 * with true. Its error branch and the transport-level onFail both send null with false and show a
 * toast with the server or exception message.
 */
package com.solraro.ys.ran.ui.relation.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.relation.fragment.RelationJuniorTwoFragment;

import java.util.List;

public class RelationJuniorTwoPresenter extends BasePresenter<RelationJuniorTwoFragment> {

    public void getPage(int page) {
        HttpApi2.getGameSelfEarnList(this, 1, page, new ResponseCallback() {
            @Override
            public void onSuccess(final int requestCode, Object o) {
                final ResponseEntity entity = (ResponseEntity) o;
                entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                    @Override
                    public void onSuccess() {
                        // The unchecked raw cast expects this response's data to be a list; the
                        // element type is left for the fragment to interpret.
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
                getView().resultPage(null, false);
                ToastUtil.show(getView(), responseThrowable.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
