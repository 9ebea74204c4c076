/*
 * Drives phone registration: sendYzm asks for a code with event type 1 and disables the code
 * button, and regist submits phone, password, code and the remaining fields. Both requests report
 * to this presenter by request code. Every success callback first finishes the loading dialog and
 * reads the response as a String payload. An accepted registration shows a ResultDialog leading to
 * login; rejections and failures toast the message and re-enable the related button.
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
import com.solraro.ys.ran.ui.user.fragment.UserRegisterFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.ResultDialog;

public class UserRegisterPresenter extends BasePresenter<UserRegisterFragment> implements ResponseCallback {

    private int yzmCode = 1;
    private int registCode = 2;

    public void sendYzm(String tel) {
        ((BaseActivity) getView().getActivity()).showLoadingDialog("发送中");
        getView().setYzmEnable(false);
        HttpApi.sendMsgByPhone(this, yzmCode, tel, 1, this);
    }

    public void regist(String tel, String pwd, String code, String tui, String number, String token) {
        ((BaseActivity) getView().getActivity()).showLoadingDialog("请稍等");
        // register takes tui before pwd, so the arguments are reordered from regist's own
        // parameter order.
        HttpApi.register(this, registCode, tel, tui, pwd, code, number, token, this);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        ((BaseActivity) getView().getActivity()).finishLoadingDialog();
        // The cast is done once for both requests because both are read as String responses.
        ResponseEntity<String> response = (ResponseEntity<String>) object;
        if (requestCode == yzmCode) {
            if (response.isTrue()) {
                getView().setLastTime();
                getView().schedulerTime();
            } else {
                ToastUtil.show(getView().getActivity(), response.getMsg());
                getView().setYzmEnable(true);
            }
        } else if (requestCode == registCode) {
            if (response.isTrue()) {
                // The listener captures the dialog so its button can cancel it, then the fragment
                // switches to login.
                ResultDialog dialog = new ResultDialog(getView().getActivity());
                dialog.setTitle("恭喜你注册成功")
                        .setContent("尊敬的用户，你已成功注册玩了个玩客户端，请点击登录")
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
                // Re-enabling submit lets the user correct the form after a rejection.
                getView().setSubmitEnable(true);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The toast is shown before the dialog is finished, and then the button of the failed
        // request is re-enabled.
        ToastUtil.show(getView().getActivity(), throwable.message);
        ((BaseActivity) getView().getActivity()).finishLoadingDialog();
        if (requestCode == yzmCode) {
            getView().setYzmEnable(true);
        }
        if (requestCode == registCode) {
            getView().setSubmitEnable(true);
        }
    }

    @Override
    public void onComplete(int requestCode) {
        // For registration, submit is re-enabled again on completion, on top of the rejection and
        // failure paths.
        if (requestCode == registCode) {
            getView().setSubmitEnable(true);
        }
    }
}
