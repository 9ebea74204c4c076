/*
 * Requests ads of a given type and hands the result to the board screen. The presenter is also the
 * response callback, so each reply comes back through onSuccess or onFail tagged with listCode. A
 * server-accepted reply delivers the data list with true. A server error or a transport failure
 * delivers null with false and shows a toast.
 */
package com.solraro.ys.ran.ui.other.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.other.OtherBoardActivity;

import java.util.List;

public class OtherBoardPresenter extends BasePresenter<OtherBoardActivity> implements ResponseCallback {

    /**
     * Request code that tags the ad request; onSuccess and onFail ignore replies carrying any
     * other code.
     */
    private int listCode = 1;


    /**
     * 获取广告
     */
    public void getSystemAdvice(int type) {
        HttpApi.getSystemAdvice(this, listCode, this, type);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == listCode) {
            ResponseEntity entity = (ResponseEntity) data;
            // HttpEventHandle inspects the response and runs either onSuccess or onError. The raw
            // List cast is unchecked, so element types are only checked when the activity reads
            // them.
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultAd((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultAd(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == listCode) {
            getView().resultAd(null, false);
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
