/*
 * Saves a changed user address for the location screen. It shows a loading dialog, sends the
 * address with request code 1, and closes the dialog on both the success and the failure paths.
 * The entity's onResult chooses between resultLocation and a toast of the server message, and a
 * transport failure toasts the exception message.
 */
package com.solraro.ys.ran.ui.looks.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.looks.LooksLocationActivity;

public class LooksLocationPresenter extends BasePresenter<LooksLocationActivity> {

    /**
     * 更改用户地址
     * @param address
     */
    public void changeLocation(String address) {
        getView().showLoadingDialog("请稍等");
        HttpApi2.changeUserAddress(this, 1, address, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) object;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // resultLocation takes no argument, so the saved address is not handed
                        // back to the view.
                        getView().resultLocation();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), exception.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
