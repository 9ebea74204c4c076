/*
 * Makes the two network calls behind GameTrans1Fragment and routes each reply back to it. getPage
 * fetches the consignment info and calls resultPage with the model, or with null on a server error
 * or request failure, in which case it also shows the message as a toast. postData submits the
 * consignment under a loading dialog and calls resultPost only when the server reports success,
 * and getAct supplies the host activity for those dialogs.
 */
package com.solraro.ys.ran.ui.game.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.game.GameJsModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.game.fragment.GameTrans1Fragment;

public class GameTrans1Presenter extends BasePresenter<GameTrans1Fragment> {
    public void getPage() {
        HttpApi2.getCatFoodConsignmentInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // The callback's data is cast to ResponseEntity, and onResult then dispatches to
                // the onSuccess or onError of the HttpEventHandle passed to it.
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((GameJsModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        // Null makes the fragment mark its loading layout failed instead of
                        // filling the labels.
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                // A transport failure is reported the same way as a server error, but the toast
                // uses the exception message.
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    public void postData() {
        getAct().showLoadingDialog("请稍等");
        HttpApi2.catFoodConsignment(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // The loading dialog is dismissed first in both outcomes, before any result is
                // handled.
                getAct().dismissLoadingDialog();
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()){
                    @Override
                    public void onSuccess() {
                        getView().resultPost();
                    }

                    @Override
                    public void onError() {
                        // A refused consignment leaves the fragment open and shows only the
                        // server's message.
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getAct().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    public BaseActivity getAct(){
        // The host activity must be a BaseActivity, or the cast throws ClassCastException.
        return (BaseActivity) getView().getActivity();
    }
}
