/*
 * Uploads local files to an Alibaba Cloud OSS bucket through an OSSClient that is built on first
 * use, with endpoint, credential server URL and bucket taken from OssUploadConfig. uploadFile and
 * uploadFileAll start one asynchronous put per options object and keep the returned task handles
 * in taskList, pruning finished ones before each new batch. uploadAll instead wraps each put in an
 * RxJava Observable, merges them with flatMap and reports one overall result on the main thread.
 * Per-file progress, the success URL and the failure text go to each options object's own
 * callback. cancelFileAll cancels the stored tasks and disposes the Rx subscriptions, and
 * cancelFile does the same.
 */
package com.solraro.ys.ran.custom.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.crash.CrashLogger;
import com.solraro.ys.ran.utils.MyUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OssUploadStrategy implements BaseStrategy<OssUploadOptions> {
    /**
     * Built once by getOss and shared by every upload method.
     */
    private OSSClient oss;
    /**
     * Handles of the puts started by uploadFile and uploadFileAll; created by the first addTask
     * and set back to null by cancelFileAll.
     */
    private volatile List<OSSAsyncTask> taskList;
    /**
     * These three values are copied from OssUploadConfig when the strategy is constructed, so
     * later config changes do not reach this instance.
     */
    private String endpoint = OssUploadConfig.getEndpoint();
    private String serverUrl = OssUploadConfig.getServerUrl();
    private String bucketName = OssUploadConfig.getBucketName();

    /**
     * Holds the uploadAll subscriptions so they can be disposed; it is recreated lazily after
     * cancelFileAll discards it.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * The context is used only on the first call; later calls return the same client and ignore
     * the context passed in.
     */
    private OSSClient getOss(Context context) {
        if (oss == null) {
            // The provider fetches the OSS access credentials from serverUrl rather than holding
            // keys in the app.
            OSSAuthCredentialsProvider provider = new OSSAuthCredentialsProvider(serverUrl);
            oss = new OSSClient(context, endpoint, provider);
        }
        return oss;
    }

    /**
     * Drops cancelled or completed tasks so the list only grows with uploads still in flight.
     */
    public synchronized void clearComplete() {
        if (taskList != null) {
            for (Iterator<OSSAsyncTask> iterator = taskList.iterator(); iterator.hasNext(); ) {
                OSSAsyncTask task = iterator.next();
                if (task.isCanceled() || task.isCompleted()) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing through the list during this loop would cause.
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Starts one upload and returns without waiting; the result arrives only through
     * options.callback.
     */
    @Override
    public void uploadFile(Context context, OssUploadOptions options) {
        OSSClient oss = getOss(context);
        clearComplete();
        // getSeName is the object key in the bucket and getPath is the local file that is sent.
        PutObjectRequest put = new PutObjectRequest(bucketName, options.getSeName(), options.getPath());
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The percentage is truncated when passed on, e.g. 512 of 2048 bytes gives 25.0
                // and reports 25.
                float progress = currentSize * 100f / totalSize;
                if (options.callback != null) {
                    options.callback.progress((int) progress);
                }
            }
        });
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (options.callback != null) {
                    // The reported URL is the shell prefix followed by the object key.
                    options.callback.success(options.shell + options.getSeName());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                String error = null;
                // A client-side error wins through else-if, and it is the only kind whose stack
                // trace is printed; a service error contributes its raw server message.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    error = clientExcepion.getMessage();
                } else if (serviceException != null) {
                    error = serviceException.getRawMessage();
                }
                CrashLogger.saveLogger("OSS上传错误:" + error);
                if (options.callback != null) {
                    options.callback.failure(error);
                }
            }
        });
        addTask(task);
    }

    /**
     * Starts every item's upload at once and returns; there is no overall completion signal, only
     * the per-item callbacks.
     */
    @Override
    public synchronized void uploadFileAll(Context context, List<OssUploadOptions> list) {
        OSSClient oss = getOss(context);
        clearComplete();
        for (int i = 0; i < list.size(); i++) {
            final OssUploadOptions options = list.get(i);
            PutObjectRequest put = new PutObjectRequest(bucketName, options.getSeName(), options.getPath());
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    float progress = currentSize * 100f / totalSize;
                    if (options.callback != null) {
                        options.callback.progress((int) progress);
                    }
                }
            });
            OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    if (options.callback != null) {
                        options.callback.success(options.shell + options.getSeName());
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    String error = null;
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                        error = clientExcepion.getMessage();
                    }
                    // This is not an else branch, so if both exceptions are present the service
                    // message replaces the client message; failures here are not written to
                    // CrashLogger.
                    if (serviceException != null) {
                        error = serviceException.getRawMessage();
                    }
                    if (options.callback != null) {
                        options.callback.failure(error);
                    }
                }
            });
            addTask(task);
        }
    }

    /**
     * 添加上传任务
     */
    public synchronized void addTask(OSSAsyncTask task) {
        // The list is created lazily because cancelFileAll resets it to null.
        if (this.taskList == null) {
            this.taskList = new ArrayList<>();
        }
        this.taskList.add(task);
    }

    /**
     * Uploads all items concurrently and calls callback.completed once every put has succeeded, or
     * callback.fail on the first failure; each item's own callback still gets its progress,
     * success or failure.
     */
    @Override
    public synchronized void uploadAll(Context context, List<OssUploadOptions> list, UploadCompleteCallback callback) {
        OSSClient oss = getOss(context);
        clearComplete();
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        // subscribeOn(io) makes the per-item subscriptions, and so the asyncPutObject calls, start
        // on an IO thread, while observeOn(main) delivers the overall result on the Android main
        // thread; toList turns the merged stream into a Single that succeeds only after every
        // inner Observable completes.
        Observable.fromIterable(list)
                .flatMap(new Function<OssUploadOptions, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(final OssUploadOptions options) throws Exception {
                        // Each inner Observable starts its put only when flatMap subscribes to it,
                        // and it ends through the OSS callbacks below.
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> e) throws Exception {
                                PutObjectRequest put = new PutObjectRequest(bucketName, options.getSeName(), options.getPath());
                                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                    @Override
                                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                        float progress = currentSize * 100f / totalSize;
                                        if (options.callback != null) {
                                            options.callback.progress((int) progress);
                                        }
                                    }
                                });
                                // These task handles are not kept in taskList, so cancelFileAll
                                // reaches these uploads only through the disposed subscription.
                                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                        if (options.callback != null) {
                                            options.callback.success(options.shell + options.getSeName());
                                        }
                                        // The emitted value is never read; it only adds one entry
                                        // to the list that toList gathers.
                                        e.onNext("hao");
                                        e.onComplete();
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                        Exception ex = null;
                                        String error = null;
                                        if (clientExcepion != null) {
                                            clientExcepion.printStackTrace();
                                            ex = clientExcepion;
                                            error = clientExcepion.getMessage();
                                            // An empty message falls back to the localized
                                            // message, and in the same way a service error's empty
                                            // raw message falls back to getMessage.
                                            if (TextUtils.isEmpty(error)) {
                                                error = clientExcepion.getLocalizedMessage();
                                            }
                                        }
                                        if (serviceException != null) {
                                            ex = serviceException;
                                            error = serviceException.getRawMessage();
                                            if (TextUtils.isEmpty(error)) {
                                                error = serviceException.getMessage();
                                            }
                                        }
                                        if (options.callback != null) {
                                            options.callback.failure(error);
                                        }
                                        // The first onError ends the whole merged stream and goes
                                        // to the observer's onError; uploads already under way are
                                        // not stopped by this, so their per-item callbacks can
                                        // still fire.
                                        e.onError(ex);
                                    }
                                });
                            }
                        });
                    }
                }).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so cancelFileAll can dispose the whole chain.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<Object> objects) {
                        // The collected list is ignored; reaching here means every item emitted
                        // and completed.
                        if (callback != null) {
                            callback.completed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception's own message is kept only for errors that are neither
                        // ClientException nor ServiceException; those two kinds get a fixed
                        // user-facing text instead.
                        String errStr = e.getMessage();
                        if (e instanceof ClientException) {
                            MyUtil.log("ossuploadpe", e.getMessage());
                            CrashLogger.saveLogger("OSS上传错误:本地" + e.getMessage());
                            errStr = "请检查网络配置";
                        } else if (e instanceof ServiceException) {
                            CrashLogger.saveLogger("OSS上传错误:服务" + e.getMessage());
                            errStr = "服务器异常";
                        } else {
                            CrashLogger.saveLogger("OSS上传错误:其他" + e.getMessage());
                        }
                        if (callback != null) {
                            // Every kind of failure is reported with code 1.
                            callback.fail(1, errStr);
                        }
                    }
                });
    }

    @Override
    public void cancelFileAll() {
        if (taskList != null) {
            // Cancels every stored task not already cancelled, including ones that have finished.
            for (int i = 0; i < taskList.size(); i++) {
                if (!taskList.get(i).isCanceled()) {
                    taskList.get(i).cancel();
                }
            }
            // Resetting to null makes the next addTask start a fresh list.
            taskList = null;
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            // A disposed CompositeDisposable immediately disposes anything added later, so it is
            // dropped here and the next uploadAll creates a new one.
            compositeDisposable = null;
        }
    }

    @Override
    public void cancelFile() {
        // Delegates to cancelFileAll, so it stops every running upload, not one file.
        cancelFileAll();
    }
}
