/*
 * Uploads a spread-code image, reports the uploaded file's URL to the server, and also loads the
 * screen's share info. toUpload wraps the callback-based Upload in an RxJava Observable: the
 * upload is subscribed on the io scheduler, its URL is delivered on the main thread, and only then
 * is uploadCatPeyShareResults called with that URL. One loading dialog stays up across both steps
 * and is closed by whichever step ends the chain. destory cancels pending uploads and drops the
 * Upload, so the next toUpload builds a fresh one.
 */
package com.solraro.ys.ran.ui.game.presenter;

import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.game.GameSpreadModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.game.GameSpreadActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GameSpreadPresenter extends BasePresenter<GameSpreadActivity> {

    /**
     * Created lazily on the first upload and reused afterwards; set back to null in destory.
     */
    private Upload upload;

    public void toUpload(final String path) {
        getView().showLoadingDialog("上传中");
        if (upload == null) {
            upload = Upload.newInstance();
        }
        // The emitter bridges the upload callbacks: success emits the URL and then completes, and
        // failure turns the message into an error, so the observer sees either a URL or an error.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // The remote object name is built by OssUploadConfig.getUserPath from the
                // spread-code folder constant and the local file path.
                upload.uploadFile(getView(), OssUploadOptions.newInstance()
                        .setPath(path)
                        .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_SPREAD_CODE, path))
                        .setCallback(new BaseUploadOptions.UploadCallback() {
                            // Progress updates are ignored, so the dialog shows the same text for
                            // the whole upload.
                            @Override
                            public void progress(int current) {

                            }

                            @Override
                            public void success(String url) {
                                emitter.onNext(url);
                                emitter.onComplete();
                            }

                            @Override
                            public void failure(String msg) {
                                emitter.onError(new Throwable(msg));
                            }
                        }));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to addDisposable, which the base presenter keeps.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(final String s) {
                        // The view may have gone away during the upload. In that case the URL is
                        // dropped, no record is sent, and the getView() calls below are never
                        // reached.
                        if (getView() != null && !isDestroy) {
                            // The uploaded URL s is passed as the last argument, after the
                            // callback.
                            HttpApi2.uploadCatPeyShareResults(GameSpreadPresenter.this, 1, new ResponseCallback() {
                                @Override
                                public void onSuccess(int requestCode, Object data) {
                                    // The dialog opened in toUpload is closed only here or in
                                    // onFail below, after the second request, not when the upload
                                    // itself finishes.
                                    getView().dismissLoadingDialog();
                                    ResponseEntity entity = (ResponseEntity) data;
                                    entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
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
                                public void onComplete(int requestCode) {

                                }

                                @Override
                                public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                                    getView().dismissLoadingDialog();
                                    ToastUtil.show(getView(), error.message);
                                }
                            }, s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Upload failures close the dialog and toast the message carried over from
                        // failure(msg), under the same view guard as onNext.
                        if (getView() != null && !isDestroy) {
                            getView().dismissLoadingDialog();
                            ToastUtil.show(getView(), e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same share-info request and view contract as GameQrPresenter: a GameSpreadModel on success,
     * and null plus a toast on either error path.
     */
    public void getPage() {
        HttpApi2.getCatPeyShareInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((GameSpreadModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onComplete(int requestCode) {

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }
        });
    }

    @Override
    public void destory() {
        // The base cleanup runs first, then cancelAll stops any upload still running. Clearing the
        // field means a later toUpload creates a new Upload instead of reusing the cancelled one.
        super.destory();
        if (upload != null) {
            upload.cancelAll();
            upload = null;
        }
    }
}
