/*
 * Submits a new platform number together with a verification code. On success it updates the
 * logged-in user's stored number, opens the confirmation screen and closes the current one.
 * changePlatformNo shows a loading dialog that is dismissed in both onSuccess and onFail.
 * onSuccess reads the number from the stored userId field rather than from the response, so
 * changePlatformNo must run before any reply is handled.
 */
package com.solraro.ys.ran.ui.user.presenter;

import android.content.Intent;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.user.UserChangeRmOkActivity;
import com.solraro.ys.ran.ui.user.UserChangeRmThreeActivity;

public class UserChangeRmThreePresenter extends BasePresenter<UserChangeRmThreeActivity> implements ResponseCallback {
    private int rmhCode = 1;
    private String userId;

    public UserChangeRmThreePresenter() {
    }

    public void changePlatformNo(String rmh, int yzm) {
        // Kept so onSuccess can pass it to AppUser.changeRmh. A second call before the first reply
        // arrives overwrites it.
        userId = rmh;
        getView().showLoadingDialog("保存中");
        HttpApi.changePlatformNo(this, rmhCode, rmh, yzm, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        getView().dismissLoadingDialog();
        ResponseEntity entity = (ResponseEntity) data;
        if (entity.isTrue()) {
            //修改成功,跳转、改变登录用户信息
            AppUser.changeRmh(userId);
            Intent intent1 = new Intent(getView(), UserChangeRmOkActivity.class);
            getView().startActivity(intent1);
            getView().finish();
        } else {
            ToastUtil.show(getView(), entity.getMsg());
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        getView().dismissLoadingDialog();
        ToastUtil.show(getView(), error.message);
    }


    @Override
    public void onComplete(int requestCode) {

    }
}
