/*
 * Sends a request to unbind a linked account and turns its reply into view updates. unBind shows a
 * loading dialog, then makes one of two HttpApi calls with this presenter as the callback. The
 * request code sent with each call is what onSuccess later matches to pick a branch. Both branches
 * dismiss the dialog and give the ResponseEntity an HttpEventHandle that reports success through
 * resultUnBind or shows the entity's message, while onFail dismisses the dialog and shows the
 * error message.
 */
package com.solraro.ys.ran.ui.account.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.account.AccountWechatActivity;

public class AccountWechatPresenter extends BasePresenter<AccountWechatActivity> implements ResponseCallback {

    /**
     * Request codes echoed back to onSuccess; they must stay different or one reply would run both
     * branches.
     */
    private int unBindCode=1;
    private int tencentCode=2;
    public void unBind(int type) {
        getView().showLoadingDialog("解绑中");
        // Types 1 and 2 both use the WeChat endpoint and pass the type through; type 3 uses the
        // Tencent endpoint with a fixed argument of 1.
        if(type==1 || type==2){
            HttpApi.unbundlingWechat( this,unBindCode, this,type);
        }

        if(type==3){
            HttpApi.unbundlingTencent( this,tencentCode, this,1);
        }

    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode==unBindCode){
            getView().dismissLoadingDialog();

            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultUnBind();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }

        if(requestCode==tencentCode){
            getView().dismissLoadingDialog();

            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultUnBind();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        getView().dismissLoadingDialog();

        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }


}
