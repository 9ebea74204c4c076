/*
 * Drives a two-step change of the user's mobile number. sendYzm asks HttpApi to send a code and
 * locks the code button; changeUserMobile submits the new number together with that code. This
 * presenter is the ResponseCallback for both requests, and the request codes 1 and 2 passed with
 * them let onSuccess and onFail tell the replies apart. The submitted number is kept in a field so
 * that AppUser can be updated with it and the view closed once the server accepts the change.
 */
package com.solraro.ys.ran.ui.tel.presenter;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.tel.TelChangeActivity;

public class TelChangePresenter extends BasePresenter<TelChangeActivity> implements ResponseCallback {
    /**
     * Request codes are handed to HttpApi and echoed back in the callbacks, so they must differ or
     * both branches would run for a single reply.
     */
    private int yzmCode=1;
    private int changeCode=2;
    /**
     * Holds the number from the latest changeUserMobile call until its reply arrives; a second
     * call before then overwrites it.
     */
    private String mobile;
    public void sendYzm(String mobile){
        getView().showLoadingDialog("发送中");
        // Disabled before the request so the code can't be asked for twice; this class turns it
        // back on only in the error and failure paths.
        getView().setYzmEnable(false);
        HttpApi.getChangeMobileCode(this,yzmCode,this,mobile);

    }
    public void changeUserMobile(String mobile,String yzm){

        getView().showLoadingDialog("更换中");
        this.mobile=mobile;
        HttpApi.changeUserMobile(this,changeCode,this,mobile,yzm);
    }
    @Override
    public void onSuccess(int requestCode, Object obj) {
        if(requestCode==yzmCode){
            getView().dismissLoadingDialog();
            ResponseEntity responseEntity=(ResponseEntity) obj;
            // onResult calls onSuccess or onError on the handler according to the response; the
            // handler is built on the view cast to BaseActivity, so the view has to be one.
            responseEntity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {

                    getView().setLastTime();
                    getView().schedulerTime();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(),responseEntity.getMsg());
                    getView().setYzmEnable(true);
                }
            });
        }
        if(requestCode==changeCode){
            getView().dismissLoadingDialog();
            ResponseEntity responseEntity=(ResponseEntity) obj;
            responseEntity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // Stores the number captured in changeUserMobile, not a value read from the
                    // response.
                    AppUser.changeUserMobile(mobile);
                    getView().finish();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(),responseEntity.getMsg());
                    // A rejected change also turns the code button back on, so a fresh code can be
                    // requested.
                    getView().setYzmEnable(true);
                }
            });
        }
    }



    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode==yzmCode) {
            getView().dismissLoadingDialog();
            getView().setYzmEnable(true);
            ToastUtil.show(getView(), error.message);
        }
        // Unlike the code branch, a failed change leaves the code button as it is.
        if(requestCode==changeCode) {
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), error.message);
        }
    }
}
