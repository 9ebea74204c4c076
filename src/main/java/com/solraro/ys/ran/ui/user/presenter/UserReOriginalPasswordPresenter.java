/*
 * Changes the password using the old one. changePwd shows a loading dialog and sends the request
 * with request code 1, and both callbacks close the dialog. An accepted response builds a
 * ResultModel, passes it under the key result_name to ResultMsgActivity and finishes this screen.
 * A rejected response or a transport failure only shows the message as a toast, so the user stays
 * on the form.
 */
package com.solraro.ys.ran.ui.user.presenter;

import android.content.Intent;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.result.ResultMsgActivity;
import com.solraro.ys.ran.ui.result.model.ResultModel;
import com.solraro.ys.ran.ui.user.UserReOriginalPasswordActivity;

public class UserReOriginalPasswordPresenter extends BasePresenter<UserReOriginalPasswordActivity> implements ResponseCallback {

    public UserReOriginalPasswordPresenter() {
    }

    public void changePwd(String old, String password) {
        getView().showLoadingDialog("修改中");
        // HttpApi.changePwd takes the new password before the old one, which is the reverse of
        // this method's parameter order.
        HttpApi.changePwd(this, 1, password, old, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        getView().finishLoadingDialog();
        ResponseEntity entity = (ResponseEntity) data;
        if (entity.isTrue()) {
            ResultModel model = new ResultModel();
            model.setOk(true);
            model.setTitle("成功修改密码");
            model.setContent("你已成功修改密码");
            model.setType(1);
            Intent intent = new Intent(getView(), ResultMsgActivity.class);
            intent.putExtra("result_name", model);
            getView().startActivity(intent);
            // Finishing after starting the result screen removes the form from the back stack, so
            // Back does not return to it.
            getView().finish();
        } else {
            ToastUtil.show(getView(), entity.getMsg());
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        getView().finishLoadingDialog();
        ToastUtil.show(getView(), error.message);
    }


    @Override
    public void onComplete(int requestCode) {

    }
}
