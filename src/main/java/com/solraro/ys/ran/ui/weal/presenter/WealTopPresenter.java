/*
 * Loads the page model for putting an item on top, and submits the request with type, hour count
 * and title, both through HttpApi2. Each call has its own anonymous callback with request code 1,
 * so the two cannot interfere. getPage always answers the view with either a WealTopModel or null.
 * toSubmit shows a loading dialog that both outcomes dismiss, and it calls resultPost only when
 * the server reports success.
 */
package com.solraro.ys.ran.ui.weal.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.weal.WealTopModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.weal.WealTopActivity;

public class WealTopPresenter extends BasePresenter<WealTopActivity> {

    /**
     * 方法描述：获得置顶页面信息
     */
    public void getPage(String id){
        // No loading dialog here; the view learns the outcome only through resultPage.
        HttpApi2.getWealTopPage(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                final ResponseEntity entity= (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // The data is cast to WealTopModel, and a different type in a success
                        // reply would throw here.
                        getView().resultPage((WealTopModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        // Server-reported errors pass null to the view and show the server's
                        // message.
                        getView().resultPage( null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                // Transport failures also pass null, so resultPage(null) covers both failure
                // kinds.
                getView().resultPage(null);
                ToastUtil.show(getView(),error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        },id);
    }

    /**
     * 方法描述：上报
     */
    public void toSubmit(String id, int type, int hour, String title){
        // Shown before the request; onSuccess and onFail each dismiss it before handling the
        // result.
        getView().showLoadingDialog("请稍等");
        HttpApi2.summitForum(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                final ResponseEntity entity= (ResponseEntity) data;
                // The dialog is already closed, so a server error leaves only the toast as
                // feedback.
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // No data is read from the reply; success is signalled by the call alone.
                        getView().resultPost();
                    }

                    @Override
                    public void onError() {
                        // Shows the server's message; the view keeps its state so the user can
                        // retry.
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(),error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        },id,type,hour,title);
    }
}
