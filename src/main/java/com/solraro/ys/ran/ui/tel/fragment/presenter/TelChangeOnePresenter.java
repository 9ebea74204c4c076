/*
 * Sends a verification code for the phone-change flow and reports the outcome to
 * TelChangeOneFragment. sendYzm shows a loading dialog and calls HttpApi.sendMsgByToken with this
 * presenter as callback. Each callback acts only on the yzmCode request: it closes the dialog and
 * calls resultYzm, and on failure it shows a toast with the server or network message.
 */
package com.solraro.ys.ran.ui.tel.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.tel.fragment.TelChangeOneFragment;

public class TelChangeOnePresenter extends BasePresenter<TelChangeOneFragment> implements ResponseCallback {

    /**
     * Request code tagging the send request; callbacks carrying any other code are ignored.
     */
    private int yzmCode = 1;


    public void sendYzm() {

        getActivity().showLoadingDialog("发送中");

        HttpApi.sendMsgByToken( this,yzmCode,4, this);

    }


    @Override
    public void onSuccess(int requestCode, Object data) {

        if (requestCode == yzmCode) {
            getActivity().dismissLoadingDialog();
            ResponseEntity responseEntity = (ResponseEntity) data;

            // A delivered reply goes to onResult with a handle whose onError also reports false to
            // the fragment and toasts the response's message.
            responseEntity.onResult(new HttpEventHandle((BaseFragment) getView()) {

                @Override
                public void onSuccess() {

                    TelChangeOnePresenter.this.getView().resultYzm(true);

                }

                @Override
                public void onError() {
                    TelChangeOnePresenter.this.getView().resultYzm(false);
                    ToastUtil.show(TelChangeOnePresenter.this.getActivity(), responseEntity.getMsg());
                }
            });

        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {

        if (requestCode == yzmCode) {
            getActivity().dismissLoadingDialog();
            getView().resultYzm(false);
            ToastUtil.show(getActivity(), error.message);
        }

    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Casts the fragment's host activity; the view must be attached to a BaseActivity for the
     * dialog calls to work.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }
}
