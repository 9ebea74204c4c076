/*
 * Loads one page of a subordinate feed list, filtered by team name, and hands it to the owning
 * fragment. getPage sends the request with request code 1. Transport failures arrive in onFail,
 * while a received response goes through ResponseEntity.onResult into either the handler's success
 * branch or its error branch. Each path calls resultPage once, with the list and true on success
 * or with null and false otherwise, and both failure paths also show a toast.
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
import com.solraro.ys.ran.ui.relation.fragment.RelationJuniorOneFragment;

import java.util.List;

public class RelationJuniorOnePresenter extends BasePresenter<RelationJuniorOneFragment> {

    /**
     * teamName and page go straight into the request; the page numbering base is set by the caller
     * and the API, not here.
     */
    public void getPage(String teamName,int page) {
        HttpApi2.getSubordinateFeedList(this, 1, teamName,page, new ResponseCallback() {
            @Override
            public void onSuccess(final int requestCode, Object o) {
                final ResponseEntity entity = (ResponseEntity) o;
                entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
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
                getView().resultPage(null, false);
                ToastUtil.show(getView(), responseThrowable.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
