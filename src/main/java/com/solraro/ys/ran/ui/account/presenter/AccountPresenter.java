/*
 * Handles logout and app-info requests for AccountActivity, acting as its own ResponseCallback and
 * telling replies apart by request code. logout first calls PushManger.unbindAccount inside an
 * Observable and sends HttpApi.logout from its onNext. getAppInfo sends HttpApi.getAppInfo and
 * hands the DownloadApkInfo to resultAppInfo. Any logout reply, whether success, server error or
 * transport failure, ends in ActivityUtil.logoutLogin.
 */
package com.solraro.ys.ran.ui.account.presenter;

import com.solraro.ys.ran.communication.PushManger;
import com.solraro.ys.ran.custom.push.CommonCallback;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.update.DownloadApkInfo;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.account.AccountActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountPresenter extends BasePresenter<AccountActivity> implements ResponseCallback {
    /**
     * Request codes matched in onSuccess and onFail to route each reply, so they must differ.
     */
    private int outCode = 1;
    private int appCode = 2;

    public void getAppInfo() {
        getView().showLoadingDialog("请稍等");
        HttpApi.getAppInfo(this, appCode, this);
    }

    public void logout() {
        getView().showLoadingDialog("退出中");
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                PushManger.unbindAccount(new CommonCallback() {

                    @Override
                    public void onSuccess(String s) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        // A push failure becomes a Throwable whose message joins the two failure
                        // strings; for example, "a" and "b" give "ab". onError then shows it after
                        // dismissing the dialog.
                        emitter.onError(new Throwable(s + s1));
                    }
                });
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The server logout is sent from onNext, so it starts only after the
                        // Observable emits.
                        HttpApi.logout(AccountPresenter.this, outCode, AccountPresenter.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        ToastUtil.show(getView(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // A logout reply always runs logoutLogin. When isNext is false, the server message is
        // shown first.
        if (requestCode == outCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity responseEntity = (ResponseEntity) data;
            if (!responseEntity.isNext()) {
                ToastUtil.show(getView(), responseEntity.getMsg());
            }
            ActivityUtil.logoutLogin();
        } else if (requestCode == appCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity responseEntity = (ResponseEntity) data;
            // The app-info reply is checked with isTrue rather than isNext. Only a true reply
            // passes its data to resultAppInfo; otherwise the message is shown.
            if (responseEntity.isTrue()) {
                getView().resultAppInfo((DownloadApkInfo) responseEntity.getData());
            } else {
                ToastUtil.show(getView(), responseEntity.getMsg());
            }
        }
    }

    /**
     * Any failure dismisses the dialog and shows the error message. A failed logout still runs
     * logoutLogin, matching the success path.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        getView().dismissLoadingDialog();
        ToastUtil.show(getView(), error.message);
        if (requestCode == outCode) {
            ActivityUtil.logoutLogin();
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
