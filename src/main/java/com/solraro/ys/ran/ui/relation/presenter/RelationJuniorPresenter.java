/*
 * Fetches a single GameMyPeyModel summary for the owning activity, without paging, using request
 * code 1. A received response goes through ResponseEntity.onResult: the success branch casts the
 * data to GameMyPeyModel and passes it to resultPage, while the error branch passes null. The
 * transport-level onFail also passes null, so the activity must treat null as a failed load. Both
 * failure paths show a toast with the relevant message.
 */
package com.solraro.ys.ran.ui.relation.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.game.GameMyPeyModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.relation.RelationJuniorActivity;

public class RelationJuniorPresenter extends BasePresenter<RelationJuniorActivity> {

    public void getPage() {
        HttpApi2.getMyCatPey(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(final int requestCode, Object o) {
                final ResponseEntity entity = (ResponseEntity) o;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((GameMyPeyModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
                getView().resultPage(null);
                ToastUtil.show(getView(), responseThrowable.message);
            }

            // Left empty: every view update happens in the success or failure paths above.
            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
