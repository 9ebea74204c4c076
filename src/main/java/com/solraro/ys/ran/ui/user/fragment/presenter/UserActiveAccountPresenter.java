/*
 * Drives the account-activation screen: sendYzm asks the server to send a code to a phone, and
 * activeAccount submits the phone and code. When a code send is accepted, the fragment records the
 * send time and starts its timer. An accepted activation with data goes to
 * UserToLogin.loginSuccess. Each request first opens the host activity's loading dialog, so the
 * fragment must sit in a BaseActivity. Rejection and failure paths close that dialog, toast the
 * message and re-enable the related button. Both calls use request code 1 but have their own
 * inline callbacks, so results are told apart by callback, not by code.
 */
package com.solraro.ys.ran.ui.user.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.user.fragment.UserActiveAccountFragment;

public class UserActiveAccountPresenter extends BasePresenter<UserActiveAccountFragment> {

    /**
     * The code button is disabled before the request so it cannot be pressed again mid-flight. It
     * stays disabled on acceptance, where the fragment's timer takes over, and is re-enabled only
     * on rejection or failure.
     */
    public void sendYzm(String phone, int eventType) {
        ((BaseActivity) getView().getActivity()).showLoadingDialog("发送中");
        getView().setYzmEnable(false);
        HttpApi.sendMsgByPhone(this, 1, phone, eventType, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
                ResponseEntity<String> response = (ResponseEntity<String>) object;
                if (response.isTrue()) {
                    // Recording the send time before scheduling gives the timer its starting
                    // point.
                    getView().setLastTime();
                    getView().schedulerTime();
                } else {
                    ToastUtil.show(getView().getActivity(), response.getMsg());
                    getView().setYzmEnable(true);
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
                ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
                ToastUtil.show(getView().getActivity(), throwable.message);
                getView().setYzmEnable(true);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }


    public void activeAccount(String tel,String code) {
        ((BaseActivity) getView().getActivity()).showLoadingDialog("发送中");
        // On an accepted activation the loading dialog is left open here; loginSuccess then either
        // finishes the activity or dismisses the dialog on error.
        HttpApi2.activeAccount(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                ResponseEntity<UserEntity.UserLoginEntity> response = (ResponseEntity<UserEntity.UserLoginEntity>) object;
                if (response.isTrue()) {
                    UserEntity.UserLoginEntity data = response.getData();
                    if (data == null) {
                        return;
                    }
                    // Passing the presenter lets loginSuccess reach the view's activity and
                    // register its subscription with this presenter.
                    UserToLogin.loginSuccess(UserActiveAccountPresenter.this, data);
                } else {
                    ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
                    // Submit is re-enabled only after a rejection, so the user can correct the
                    // code and try again.
                    getView().setSubmitEnable(true);
                    ToastUtil.show(getView().getActivity(), response.getMsg());
                }

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
                ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
                // Submit is re-enabled here, as in the rejected branch above.
                getView().setSubmitEnable(true);
                ToastUtil.show(getView().getActivity(), throwable.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, tel, code);
    }
}
