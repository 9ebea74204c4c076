/*
 * Downloads a URL to a file on an IO thread, reporting percent progress, success with the saved
 * File, or failure with a message. create builds a cold Observable that does the HTTP call and the
 * writing. Callback forwards its events to an OnDownloadListener. Both download overloads
 * subscribe to that Observable and differ only in the callback thread and in whether the
 * subscription can be disposed.
 */
package com.solraro.ys.ran.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用 okhttp 下载文件到指定路径, 进度按百分比回调
 */
public class DownloadUtils {
    /**
     * One client is shared by every download. It is created on first use inside the synchronized
     * getter, so concurrent first calls get the same instance.
     */
    private static OkHttpClient client;

    private static synchronized OkHttpClient getClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /**
     * 在后台线程下载, 回调也在后台线程
     */
    public static void download(String url, String savePath, OnDownloadListener listener) {
        // Without observeOn, every listener callback runs on the IO thread, and the subscription
        // is not kept anywhere.
        create(url, savePath).subscribeOn(Schedulers.io()).subscribe(new Callback(listener, savePath));
    }

    /**
     * 在后台线程下载, 回调在主线程; 订阅加入 disposable, 释放它即取消下载
     */
    public static void download(CompositeDisposable disposable, String url, String savePath, OnDownloadListener listener) {
        disposable.add(create(url, savePath).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Callback(listener, savePath)));
    }

    /**
     * 发出进度(0-100), 写完后完成
     */
    private static Observable<Integer> create(final String url, final String savePath) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                File file = new File(savePath);
                File parent = file.getParentFile();
                // Creates the missing parent directories before FileOutputStream opens the file.
                if (parent != null && !parent.exists()) parent.mkdirs();
                Request request = new Request.Builder().url(url).build();
                // The outer try-with-resources closes the response even when an exception is
                // thrown. Exceptions thrown inside subscribe reach Callback.onError.
                try (Response response = getClient().newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        // Non-2xx responses and an empty body both fail with the status code in
                        // the message.
                        throw new IOException("下载失败:" + response.code());
                    }
                    // contentLength is -1 when the server sends no length; then no progress events
                    // are emitted, only completion.
                    long total = body.contentLength();
                    long read = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            // Once disposed, the loop stops and returns without onComplete, so
                            // onSuccess is not called.
                            if (emitter.isDisposed()) return;
                            out.write(buffer, 0, len);
                            read += len;
                            if (total > 0) {
                                // Example: 4096 of 8192 bytes gives 50. Only changed values are
                                // emitted, so there are at most 101 progress events.
                                int progress = (int) (read * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    emitter.onNext(progress);
                                }
                            }
                        }
                    }
                }
                // Reached only after both streams are closed, so onSuccess sees the fully written
                // file.
                emitter.onComplete();
            }
        });
    }

    private static class Callback extends DisposableObserver<Integer> {
        private final OnDownloadListener listener;
        private final String savePath;

        Callback(OnDownloadListener listener, String savePath) {
            this.listener = listener;
            this.savePath = savePath;
        }

        @Override
        public void onNext(Integer progress) {
            listener.onProgress(progress);
        }

        @Override
        public void onError(Throwable e) {
            // The message can be null for exceptions created without one.
            listener.onFail(e.getMessage());
        }

        @Override
        public void onComplete() {
            listener.onSuccess(new File(savePath));
        }
    }

    public interface OnDownloadListener {
        void onProgress(int progress);

        void onSuccess(File file);

        void onFail(String errMsg);
    }
}
