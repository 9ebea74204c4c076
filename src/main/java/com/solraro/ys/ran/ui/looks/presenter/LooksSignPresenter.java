/*
 * Saves the user's personal signature. It shows a dialog and sends the text through HttpApi with
 * request code 1. When the entity reports success, it copies the text into AppUser and finishes
 * the screen. A rejected response or a transport failure closes the dialog and shows the message,
 * leaving the screen open.
 */
package com.solraro.ys.ran.ui.looks.presenter;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.looks.LooksSignActivity;

public class LooksSignPresenter extends BasePresenter<LooksSignActivity> {

    private int updateCode = 1;

    /**
     * 更新个人签名
     * @param sign
     */
    public void updateSign(String sign){
        getView().showLoadingDialog("保存中");
        HttpApi.updatePersonalSignature(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) object;
                // The entity is checked directly with isTrue rather than through HttpEventHandle,
                // and the sign captured from the parameter is what gets stored locally.
                if (entity.isTrue()){
                    AppUser.changePersonalSign(sign);
                    getView().finish();
                }else {
                    ToastUtil.show(getView(), entity.getMsg());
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
        }, sign);
    }
}
