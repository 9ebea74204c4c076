/*
 * Fetches the condition entity for changing the user ID and hands it to the activity through
 * resultCondition. changeUserIdJudge starts the request with request code enCode, and the reply
 * arrives through the ResponseCallback methods. On success the response data is passed on as a
 * UserIdConditionEntity. On either a server rejection or a transport failure, resultCondition gets
 * null and the message is shown as a toast.
 */
package com.solraro.ys.ran.ui.user.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.UserIdConditionEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.user.UserChangeRmOneActivity;

public class UserChangeRmOnePresenter extends BasePresenter<UserChangeRmOneActivity> implements ResponseCallback {
    private int enCode = 1;

    public UserChangeRmOnePresenter() {
    }

    public void changeUserIdJudge() {
        HttpApi.getChangeUserIdCondition(this, enCode, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        ResponseEntity entity = (ResponseEntity) data;
        // onResult picks between the two handlers from the response. HttpEventHandle receives the
        // view cast to BaseActivity, so the view must extend it.
        entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
            @Override
            public void onSuccess() {
                getView().resultCondition((UserIdConditionEntity) entity.getData());
            }

            @Override
            public void onError() {
                // Null tells the activity that no condition is available, so resultCondition must
                // accept a null argument.
                getView().resultCondition(null);
                ToastUtil.show(getView(), entity.getMsg());
            }
        });
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        getView().resultCondition(null);
        ToastUtil.show(getView(), error.message);
    }


    @Override
    public void onComplete(int requestCode) {

    }
}
