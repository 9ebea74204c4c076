/*
 * Handles a single bank-card order: fetching its details, cancelling it, and submitting a proof
 * file, with the order id read from the view on each call. Submission has two steps. toSubmit
 * uploads the file through Upload on an IO thread, wrapping its callback in an Observable, and
 * then toPostData posts the resulting URL with the app name from the main thread. One loading
 * dialog spans both steps and is dismissed only when the upload fails or the post answers. The
 * Upload instance is created lazily, reused across submissions and cancelled in destory.
 */
package com.solraro.ys.ran.ui.money.presenter;

import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.money.MoneyBankOrderModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.money.MoneyBankOrderActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class MoneyBankOrderPresenter extends BasePresenter<MoneyBankOrderActivity> {
    /**
     * Created on the first submit and reused; destory cancels its uploads and clears it, so a
     * later toSubmit builds a fresh one.
     */
    private Upload upload;
    public void getPage(){
        HttpApi2.bankCardOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity=(ResponseEntity)data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // Success data is cast to MoneyBankOrderModel; the error paths pass null
                        // to signal that no order data is available.
                        getView().resultPage((MoneyBankOrderModel)entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onComplete(int requestCode) {

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null);
                ToastUtil.show(getView(),error.message);

            }
        },getView().getOrderId());
    }

    public void cancelOrder(){
        // Dismissed in both onSuccess and onFail below.
        getView().showLoadingDialog("请稍等");
        HttpApi2.cancelBankOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity=(ResponseEntity)data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultCancel();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onComplete(int requestCode) {

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(),error.message);
            }
        },getView().getOrderId());
    }

    /**
     * The dialog shown here stays open after a successful upload; toPostData's callbacks close it
     * once the post finishes.
     */
    public void toSubmit(String appName, File file){
        getView().showLoadingDialog("上传中");
        if(upload == null) {
            upload = Upload.newInstance();
        }
        // Captured once so the same absolute path feeds both setPath and the remote name built by
        // getUserPath.
        String path=file.getAbsolutePath();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                upload.uploadFile(getView(), OssUploadOptions.newInstance()
                        .setPath(path)
                        .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_MONEY_ORDER, path))
                        .setCallback(new BaseUploadOptions.UploadCallback() {
                            @Override
                            public void failure(String msg) {
                                // An upload failure becomes an Observable error, so the observer's
                                // onError closes the dialog and shows msg.
                                emitter.onError(new Throwable(msg));
                            }

                            @Override
                            public void success(String url) {
                                // A successful upload emits its URL and completes, which leads to
                                // toPostData on the main thread.
                                emitter.onNext(url);
                                emitter.onComplete();
                            }

                            @Override
                            public void progress(int current) {

                            }
                        }));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered with the base presenter so the subscription can be disposed with it.
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                // Skips the post if the view is gone or the presenter was destroyed while the
                // upload ran.
                if(getView()==null||isDestroy){
                    return;
                }
                toPostData(appName,s);
            }

            @Override
            public void onError(Throwable e) {
                // The same guard keeps a late upload error from touching a destroyed view.
                if(getView()==null||isDestroy){
                    return;
                }
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(),e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the order id, the name and the uploaded file's URL (received as path) to
     * bankOrderPost; its callbacks end the loading dialog that toSubmit started.
     */
    private void toPostData(String name,String path){
        HttpApi2.bankOrderPost(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity=(ResponseEntity)data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultSubmit();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onComplete(int requestCode) {

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(),error.message);
            }
        },getView().getOrderId(),name,path);
    }

    @Override
    public void destory() {
        // Base cleanup runs first, then any in-flight uploads are cancelled and the instance
        // dropped.
        super.destory();
        if(upload!=null){
            upload.cancelAll();
            upload=null;
        }
    }
}
