/*
 * Registers a third-party login against a phone number: sendYzm requests a verification code, and
 * bindRegister submits openId, phone, code and the other form values. The presenter is its own
 * ResponseCallback and routes results by request code: yzmCode for the code and bindRegister for
 * registration. An accepted registration with data goes to UserToLogin.loginSuccess. Rejections
 * and failures close the loading dialog, toast the message and re-enable the button belonging to
 * that request.
 */
package com.solraro.ys.ran.ui.user.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.user.fragment.UserBindPhoneFragment;

public class UserBindPhonePresenter extends BasePresenter<UserBindPhoneFragment> implements ResponseCallback {

    /**
     * The two request codes must stay distinct, since both callbacks pick their branch by
     * comparing against them.
     */
    private int yzmCode = 1;
    private int bindRegister = 2;

    public void sendYzm(String tel, int eventType) {
        ((BaseActivity) getView().getActivity()).showLoadingDialog("发送中");
        getView().setYzmEnable(false);
        HttpApi.sendMsgByPhone(this, yzmCode, tel, eventType, this);
    }


    public void bindRegister(String openId, String tel, String tui, String code, String number, int type) {
        ((BaseActivity) getView().getActivity()).showLoadingDialog("请稍等");
        HttpApi.registerByThirdParty(this, bindRegister, openId, tel, tui, code, number, type, this);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // For the code request the dialog is closed at once, because no further step follows.
        if (requestCode == yzmCode) {
            ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
            ResponseEntity<String> response = (ResponseEntity<String>) object;
            if (response.isTrue()) {
                getView().setLastTime();
                getView().schedulerTime();
            } else {
                ToastUtil.show(getView().getActivity(), response.getMsg());
                getView().setYzmEnable(true);
            }
        } else if (requestCode == bindRegister) {
            // For registration the dialog stays open on acceptance, because the login hand-off
            // continues the flow.
            ResponseEntity<UserEntity.UserLoginEntity> response = (ResponseEntity<UserEntity.UserLoginEntity>) object;
            if (response.isTrue()) {
                UserEntity.UserLoginEntity data = response.getData();
                if (data == null) {
                    return;
                }
                // UserBindPhonePresenter.this is needed because this class is the callback itself;
                // loginSuccess uses it to reach the view and add its disposable.
                UserToLogin.loginSuccess(UserBindPhonePresenter.this, data);
            } else {
                ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
                getView().setSubmitEnable(true);
                ToastUtil.show(getView().getActivity(), response.getMsg());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
        ToastUtil.show(getView().getActivity(), throwable.message);
        if (requestCode == yzmCode) {
            getView().setYzmEnable(true);
        } else if (requestCode == bindRegister) {
            getView().setSubmitEnable(true);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
