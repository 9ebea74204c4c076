/*
 * Fetches a reward list for an id and hands the parsed PersonalRewardEntity to the activity's
 * resultPage. It serves as its own ResponseCallback with a single request code, so the callbacks
 * ignore requestCode. A server-side error and a transport failure both pass null to resultPage and
 * show a toast with the message.
 */
package com.solraro.ys.ran.ui.personal.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.PersonalRewardEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.personal.PersonalRewardActivity;

public class PersonalRewardPresenter extends BasePresenter<PersonalRewardActivity> implements ResponseCallback {
    private int pageCode = 1;

    public void getPage(long id) {
        HttpApi.getMerchantRewardList(this, pageCode, this, id);
    }


    @Override
    public void onSuccess(int requestCode, Object object) {
        // The cast is unchecked and relies on the pageCode request returning a ResponseEntity
        // whose data is a PersonalRewardEntity.
        final ResponseEntity<PersonalRewardEntity> entity = (ResponseEntity<PersonalRewardEntity>) object;
        entity.onResult(new HttpEventHandle(getView()) {
            @Override
            public void onSuccess() {
                getView().resultPage(entity.getData());
            }

            @Override
            public void onError() {
                getView().resultPage(null);
                ToastUtil.show(getView(), entity.getMsg());
            }
        });
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        getView().resultPage(null);
        ToastUtil.show(getView(), throwable.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
