/*
 * Reads and updates the user's contact information for the contact screen. getPage fetches the
 * value without a dialog and reports it through resultPage with a success flag. changeData shows a
 * loading dialog, sends the new value and, once the entity's onResult reports success, passes that
 * same value to resultChange. Both calls use request code 1; server-level outcomes go through
 * HttpEventHandle and transport failures go to onFail.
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
import com.solraro.ys.ran.ui.looks.LooksContactActivity;

public class LooksContactPresenter extends BasePresenter<LooksContactActivity> {

    /**
     * 获取数据
     */
    public void getPage() {
        HttpApi2.getUserContactInformation(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                // The data is a single String holding the stored contact value; on any failure the
                // view gets null and false instead.
                ResponseEntity<String> entity = (ResponseEntity<String>) object;
                entity.onResult(new HttpEventHandle<String>((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage(entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
                getView().resultPage(null, false);
                ToastUtil.show(getView(), exception.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * 更改联系方式
     * @param contact
     */
    public void changeData(String contact) {
        getView().showLoadingDialog("请稍等");
        // Unlike the other HttpApi2 calls here, the value to send is the last argument, placed
        // after the callback.
        HttpApi2.changeUserContactInformation(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) object;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // The view is updated with the value it submitted, not with anything read
                        // back from the server.
                        getView().resultChange(contact);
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
        }, contact);
    }
}
