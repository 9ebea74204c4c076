/*
 * Drives password reset: sendYzm requests a code for the phone with event type 2 and disables the
 * code button, and resetPwd submits the phone, new password and code. Both results come back to
 * this presenter, told apart by yzmCode and resetCode. A successful reset opens a ResultDialog
 * whose button closes it and sends the fragment to login. Rejections and failures toast the
 * message and re-enable the related button.
 */
package com.solraro.ys.ran.ui.user.fragment.presenter;

import android.view.View;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.user.fragment.UserRePasswordFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.ResultDialog;

public class UserRePasswordPresenter extends BasePresenter<UserRePasswordFragment> implements ResponseCallback {

    /**
     * Each callback branch depends on these two codes staying distinct.
     */
    private int yzmCode = 1;
    private int resetCode = 2;

    public void sendYzm(String tel) {
        ((BaseActivity) getView().getActivity()).showLoadingDialog("发送中");
        getView().setYzmEnable(false);
        HttpApi.sendMsgByPhone(this, yzmCode, tel, 2, this);
    }

    public void resetPwd(String tel, String pwd, String code) {
        ((BaseActivity) getView().getActivity()).showLoadingDialog("请稍等");
        HttpApi.resetPwd(this, resetCode, tel, pwd, code, this);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        ((BaseActivity) getView().getActivity()).finishLoadingDialog();
        if (requestCode == yzmCode) {
            ResponseEntity<String> response = (ResponseEntity<String>) object;
            if (response.isTrue()) {
                getView().setLastTime();
                getView().schedulerTime();
            } else {
                ToastUtil.show(getView().getActivity(), response.getMsg());
                getView().setYzmEnable(true);
            }
        } else if (requestCode == resetCode) {
            ResponseEntity<String> response = (ResponseEntity<String>) object;
            if (response.isTrue()) {
                // The dialog is captured by the click listener so its own button can cancel it
                // before moving to login.
                ResultDialog dialog = new ResultDialog(getView().getActivity());
                dialog.setTitle("密码重置成功")
                        .setContent("尊敬的用户，你已成功重置密码，请点击登录")
                        .setOkText("立即登录")
                        .show(new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                dialog.cancelDialog();
                                getView().toLogin();
                            }
                        });
            } else {
                ToastUtil.show(getView().getActivity(), response.getMsg());
                // Only a rejected reset re-enables submit; after a success the user leaves through
                // the dialog instead.
                getView().setSubmitEnable(true);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The toast is shown before the dialog is finished. Both always run, then only the button
        // of the failed request is re-enabled.
        ToastUtil.show(getView().getActivity(), throwable.message);
        ((BaseActivity) getView().getActivity()).finishLoadingDialog();
        if (requestCode == yzmCode) {
            getView().setYzmEnable(true);
        }
        if (requestCode == resetCode) {
            getView().setSubmitEnable(true);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
