/*
 * Backs ImQuestionDetailActivity with three independent HttpApi2 requests, each with its own
 * anonymous callback: finishing a work order by id, loading the order's detail, and loading one
 * page of its chat entries. All three use request code 1 without checking it, since each callback
 * serves one call. Only the finish call shows a loading dialog, and it is closed first on both
 * success and failure. The two loads show no dialog and report failure to the view with null.
 */
package com.solraro.ys.ran.ui.im.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.work.WorkDetailModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.im.ImQuestionDetailActivity;

import java.util.List;

public class ImQuestionDetailPresenter extends BasePresenter<ImQuestionDetailActivity> {

    /**
     * The dialog is dismissed before the reply is inspected, so it closes whether the server
     * accepts or rejects the request; only acceptance calls resultFinish.
     */
    public void finishWork(String id){
        getView().showLoadingDialog("请稍等");
        HttpApi2.finishWorkOrder(this, 1, id, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity<Object>entity= (ResponseEntity<Object>) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultFinish();
                    }

                    @Override
                    public void onError() {
                        // An error reply leaves the view as it was and only shows the server
                        // message.
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * resultPage receives the WorkDetailModel, or null for both an error reply and a failed
     * request, so null is how the view learns the detail could not be loaded.
     */
    public void getPage(String id){
        HttpApi2.getWorkOrderDetail(this, 1, id, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<WorkDetailModel>entity= (ResponseEntity<WorkDetailModel>) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage(entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * Page and id are passed through as given; resultChats gets the list with true, or null with
     * false on either kind of failure.
     */
    public void getChats(int page,String id){
        HttpApi2.getWorkChats(this, 1, page,id,new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity= (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultChats((List) entity.getData(),true);
                    }

                    @Override
                    public void onError() {
                        getView().resultChats(null,false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                // A failed request is reported the same way as an error reply, with the
                // exception's message in the toast.
                getView().resultChats(null,false);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
