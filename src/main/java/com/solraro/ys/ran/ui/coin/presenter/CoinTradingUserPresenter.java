/*
 * Loads an order's details, submits the order with an image, and confirms or cancels it for
 * CoinTradingUserActivity. Submitting happens in two stages: toSubmit shows a loading dialog and
 * may upload a local file on an RxJava io thread, then toPostOk sends the resulting URL to
 * submitTransactionOrder and closes the dialog. The Upload object is kept in a field so later
 * submits reuse it, and destory cancels its work. The upload's callbacks check getView and
 * isDestroy before touching the view.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import android.text.TextUtils;

import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.coin.CoinTradingDetailModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinTradingUserActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CoinTradingUserPresenter extends BasePresenter<CoinTradingUserActivity> {

    /**
     * Created on the first submit that has a local path and reused afterwards; null until then and
     * again after destory.
     */
    private Upload upload;

    /**
     * Same detail request as the shop screen: the view gets the CoinTradingDetailModel, or null
     * plus a toast on failure.
     */
    public void getPage(long id) {
        HttpApi2.getTransactionOrderInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((CoinTradingDetailModel) entity.getData());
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
        }, id);
    }

    /**
     * path is a local file to upload and imgUrl a URL ready to submit. A null or empty path skips
     * the upload and submits imgUrl unchanged; any other path makes imgUrl unused. For example,
     * toSubmit(5, "", u) posts u at once, while toSubmit(5, p, u) posts whatever URL the upload of
     * p returns.
     */
    public void toSubmit(long id, String path, String imgUrl) {
        // Shown before branching; it is closed later in toPostOk's callbacks or in the upload's
        // onError.
        getView().showLoadingDialog("请稍等");
        if (TextUtils.isEmpty(path)) {
            toPostOk(id, imgUrl);
        } else {
            if (upload == null) {
                upload = Upload.newInstance();
            }
            // Wraps the callback-based upload in an Observable, so the URL is delivered on the
            // main thread and the subscription can be handed to addDisposable.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    upload.uploadFile(getView(), OssUploadOptions.newInstance().setPath(path)
                            .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_COIN_CODE, path)).setCallback(new BaseUploadOptions.UploadCallback() {
                        @Override
                        public void failure(String message) {
                            // The failure message becomes a plain Throwable, so the observer's
                            // onError shows exactly this text in its toast.
                            emitter.onError(new Throwable(message));
                        }

                        @Override
                        public void success(String url) {
                            emitter.onNext(url);
                            emitter.onComplete();
                        }

                        @Override
                        public void progress(int progress) {

                        }
                    }));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(String newPath) {
                            // The upload may finish after the screen is gone; returning here skips
                            // both the view update and the submit.
                            if (getView() == null || isDestroy) {
                                return;
                            }
                            // The view receives the uploaded URL before the submit, so it holds
                            // that URL even if the submit then fails.
                            getView().setImageUrl(newPath);
                            toPostOk(id, newPath);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Same guard as in onNext. When the guard passes, the dialog opened in
                            // toSubmit is closed here, because toPostOk is never reached on this
                            // path.
                            if (getView() == null || isDestroy) {
                                return;
                            }
                            getView().dismissLoadingDialog();
                            ToastUtil.show(getView(), e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Final stage of toSubmit, reached directly or after a successful upload. Both reply paths
     * close the dialog, and resultSubmit fires only on success.
     */
    private void toPostOk(long id, String imgUrl) {
        HttpApi2.submitTransactionOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultSubmit();
                    }

                    @Override
                    public void onError() {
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
        }, id, imgUrl);
    }

    /**
     * Sends orderId and type to confirmTransactionOrder; on success the view gets resultCancel
     * whatever the type was.
     */
    public void cancelOrder(long orderId, int type) {
        getView().showLoadingDialog("请稍等!");
        HttpApi2.confirmTransactionOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                // Dismissed before onResult, so neither branch leaves the dialog showing.
                getView().dismissLoadingDialog();
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultCancel();
                    }

                    @Override
                    public void onError() {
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
        }, orderId, type);
    }

    @Override
    public void destory() {
        // Base cleanup runs first, then any uploads in progress are cancelled and the field is
        // cleared, so a later toSubmit would build a new Upload.
        super.destory();
        if (upload != null) {
            upload.cancelAll();
            upload = null;
        }
    }
}
