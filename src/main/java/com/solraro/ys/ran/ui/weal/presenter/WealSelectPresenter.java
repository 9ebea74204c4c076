/*
 * Requests one page of news items for a given type and hands the list to the selection activity,
 * or null with the flag false. Every reply goes through one anonymous callback. Server errors and
 * transport failures both clear the result and show a toast, and onComplete does nothing.
 */
package com.solraro.ys.ran.ui.weal.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.weal.WealSelectActivity;

import java.util.List;

public class WealSelectPresenter extends BasePresenter<WealSelectActivity> {

    /**
     * 方法描述：获得列表
     */
    public void getPage(int type, int page) {
        // The arguments are passed as page and then type, the reverse of this method's parameter
        // order.
        HttpApi.getNormalStateUserNews(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                final ResponseEntity entity= (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // Raw List cast; true marks success, and both failure paths below pass
                        // null with false.
                        getView().resultPage((List) entity.getData(),true);
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null,false);
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                // Transport failures take the same path as server errors, so the view sees a
                // single failure signal.
                getView().resultPage(null,false);
                ToastUtil.show(getView(),error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        },page,type);
    }
}
