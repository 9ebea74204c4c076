/*
 * Saves a new nickname, with the presenter itself acting as the ResponseCallback. updateNickName
 * stores the name in a field, shows a dialog and sends the name under nicknameCode. onSuccess
 * closes the dialog; when the code matches and the entity reports success, it updates AppUser with
 * the stored name and finishes the screen.
 */
package com.solraro.ys.ran.ui.looks.presenter;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.looks.LooksNicknameActivity;

public class LooksNicknamePresenter extends BasePresenter<LooksNicknameActivity> implements ResponseCallback {

    private int nicknameCode = 1;
    private String nickname;

    public LooksNicknamePresenter() {
    }

    public void updateNickName(String nickname) {
        getView().showLoadingDialog("保存中");
        // Stored before the request because onSuccess needs it but receives only the response.
        this.nickname = nickname;
        HttpApi.updateNickName(this, nicknameCode, nickname, this);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // The dialog is closed before the request code is checked, so it closes for every
        // response.
        getView().dismissLoadingDialog();
        if (requestCode == nicknameCode){
            ResponseEntity entity = (ResponseEntity) object;
            if (entity.isTrue()){
                AppUser.changeNickname(nickname);
                getView().finish();
            }else {
                // On a rejected save the screen stays open and shows the server's message.
                ToastUtil.show(getView(), entity.getMsg());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
        getView().dismissLoadingDialog();
        ToastUtil.show(getView(), exception.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
