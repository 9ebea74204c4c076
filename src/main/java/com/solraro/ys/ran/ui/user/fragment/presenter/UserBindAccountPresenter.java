/*
 * Binds a third-party account, given by openId and type, to a phone number and code. The presenter
 * is its own ResponseCallback and matches results against bindCode. Every outcome ends in the
 * fragment's resultBind: the login entity on acceptance, or null on rejection or failure, with the
 * message also toasted.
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
import com.solraro.ys.ran.ui.user.fragment.UserBindAccountFragment;

public class UserBindAccountPresenter extends BasePresenter<UserBindAccountFragment> implements ResponseCallback {

    /**
     * Request code tagged onto the bind call and checked in both callbacks; responses carrying any
     * other code are ignored.
     */
    private int bindCode = 1;

    public void bindByThirdParty(String tel, String code, String openId, int type) {
        // Nothing in this presenter dismisses the dialog it opens here; the only outcome it
        // reports is resultBind.
        getActivity().showLoadingDialog("绑定中");
        HttpApi.bindByThirdParty(this, bindCode, openId, tel, code, type, this);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        if (requestCode == bindCode) {
            ResponseEntity<UserEntity.UserLoginEntity> response = (ResponseEntity<UserEntity.UserLoginEntity>) object;
            if (response.isTrue()) {
                getView().resultBind(response.getData());
            } else {
                // Null tells the fragment the bind did not succeed, so it must be handled as a
                // valid argument there.
                getView().resultBind(null);
                ToastUtil.show(getActivity(), response.getMsg());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        if (requestCode == bindCode) {
            getView().resultBind(null);
            ToastUtil.show(getActivity(), throwable.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Assumes the fragment is hosted by a BaseActivity; the cast throws otherwise.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }
}
