/*
 * Loads an official account's profile for ImTencentActivity via HttpApi.getOfficialAccountInfo and
 * hands it to resultImUser, with the presenter itself as the callback. A good reply passes the
 * ImUserModel. An error reply or a failed request passes null and shows a toast.
 */
package com.solraro.ys.ran.ui.im.presenter;

import com.solraro.ys.ran.custom.im.model.ImUserModel;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.im.ImTencentActivity;

public class ImTencentPresenter extends BasePresenter<ImTencentActivity> implements ResponseCallback {
    /**
     * Request code checked in onSuccess and onFail, so only replies to getUserIm update the view.
     */
    private int userCode=1;
    private boolean isRelation;

    public void getUserIm(long account){
        HttpApi.getOfficialAccountInfo(this,userCode,this,account);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode==userCode){
            ResponseEntity<ImUserModel>entity= (ResponseEntity<ImUserModel>) data;
            // The handle is built from the view cast to BaseActivity, so the cast fails unless the
            // view is a BaseActivity.
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultImUser(entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultImUser(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode==userCode){
            getView().resultImUser(null);
        }

        // This toast runs for any failed request code, not only userCode.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
