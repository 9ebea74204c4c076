/*
 * Runs the login screen's three entry points: phone and password, a WeChat code, and a QQ openId
 * with token. Each has its own request code, and all are answered through this presenter's single
 * callback. A login entity that carries a token completes through UserToLogin.loginSuccess. A
 * third-party entity without a token, or any response with status 1001, instead sends the fragment
 * to the bind-phone step with a UserLoginModel. Every branch closes the loading dialog opened by
 * the call, except the hand-off to loginSuccess, which leaves it for navigation or the error path.
 */
package com.solraro.ys.ran.ui.user.fragment.presenter;

import android.text.TextUtils;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.user.fragment.UserLoginFragment;
import com.solraro.ys.ran.ui.user.model.UserLoginModel;

public class UserLoginPresenter extends BasePresenter<UserLoginFragment> implements ResponseCallback {

    /**
     * Distinct request codes are what onSuccess uses to choose between the password branch and the
     * shared third-party branch.
     */
    private int loginCode = 1;
    private int wechatCode = 2;
    private int qqCode = 3;

    public void login(String tel, String pwd, String cap, String capType) {
        ((BaseActivity) getView().getActivity()).showLoadingDialog("登录中");
        HttpApi.login(this, loginCode, tel, pwd, cap, capType, this);
    }

    public void getWechatInfo(String code) {
        ((BaseActivity) getView().getActivity()).showLoadingDialog("请稍等");
        HttpApi.getWechatInfo(this, wechatCode, code, this);
    }

    public void getTencentInfo(String openId, String token) {
        ((BaseActivity) getView().getActivity()).showLoadingDialog("请稍等");
        // Here the callback is passed before openId and token, unlike the argument order of the
        // other HttpApi calls in this class.
        HttpApi.getTencentInfo(this, qqCode, this, openId, token);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Password login is judged by isTrue, while the third-party branch below uses isNext.
        if (requestCode == loginCode) {
            ResponseEntity<UserEntity.UserLoginEntity> response = (ResponseEntity<UserEntity.UserLoginEntity>) object;
            if (response.isTrue()) {
                UserEntity.UserLoginEntity data = response.getData();
                // An accepted response with no data just closes the dialog, with no message and no
                // navigation.
                if (data == null) {
                    ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
                    return;
                }
                UserToLogin.loginSuccess(UserLoginPresenter.this, data);
            } else {
                // Status 1001 is not treated as an error. The message text is put in the model's
                // tel field, with type 10, and passed to toBindPhone.
                if (response.getStatus() == 1001) {
                    ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
                    UserLoginModel model = new UserLoginModel();
                    model.setTel(response.getMsg());
                    model.setType(10);
                    getView().toBindPhone(model);
                } else {
                    ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
                    ToastUtil.show(getView().getActivity(), response.getMsg());
                }
            }
        } else if (requestCode == wechatCode || requestCode == qqCode) {
            ResponseEntity<UserEntity.UserLoginEntity> response = (ResponseEntity<UserEntity.UserLoginEntity>) object;
            // For example, a WeChat response with data but an empty token builds a model with the
            // user's nickname, avatar and id, sets type 1 and goes to toBindPhone; a QQ response
            // does the same with type 3.
            if (response.isNext()) {
                UserEntity.UserLoginEntity data = response.getData();
                if (data == null) {
                    ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
                    return;
                }
                if (TextUtils.isEmpty(data.getToken())) {
                    ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
                    UserLoginModel model = new UserLoginModel();
                    UserEntity userInfo = data.getUserInfo();
                    model.setNickname(userInfo.getNickName());
                    model.setAvatar(userInfo.getPortraitUrl());
                    model.setUid(userInfo.getUserId());
                    if (requestCode == wechatCode) {
                        model.setType(1);
                    }
                    if (requestCode == qqCode) {
                        model.setType(3);
                    }
                    getView().toBindPhone(model);
                } else {
                    // A non-empty token means the third-party account is already linked, so it
                    // completes like a password login.
                    UserToLogin.loginSuccess(UserLoginPresenter.this, data);
                }
            } else {
                // Same 1001 handling as password login, so a third-party sign-in can also end at
                // the bind-phone step.
                if (response.getStatus() == 1001) {
                    ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
                    UserLoginModel model = new UserLoginModel();
                    model.setTel(response.getMsg());
                    model.setType(10);
                    getView().toBindPhone(model);
                } else {
                    ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
                    ToastUtil.show(getView().getActivity(), response.getMsg());
                }
            }
        }
    }

    /**
     * One failure path serves all three requests: close the dialog and toast the error message.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
        ToastUtil.show(getView().getActivity(), throwable.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
