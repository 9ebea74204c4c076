/*
 * Forwards file uploads to an OssUploadStrategy that each Upload owns. All options passed in must
 * be OssUploadOptions. Single, per-file batch and completion-callback batch calls map one to one
 * onto the strategy.
 */
package com.solraro.ys.ran.custom.upload;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads files through the OSS strategy. Each instance has its own strategy, so cancelling one
 * screen's uploads leaves other screens' uploads running; getUpload returns a shared instance.
 */
public class Upload {
    private static volatile Upload upload;
    private final BaseStrategy<OssUploadOptions> strategy;

    private Upload() {
        strategy = new OssUploadStrategy();
    }

    /**
     * Each call creates a separate instance with its own strategy; getUpload instead lazily
     * creates one shared instance with double-checked locking.
     */
    public static Upload newInstance() {
        return new Upload();
    }

    public static Upload getUpload() {
        if (upload == null) {
            synchronized (Upload.class) {
                if (upload == null) {
                    upload = new Upload();
                }
            }
        }
        return upload;
    }

    public void uploadFile(Context context, BaseUploadOptions options) {
        // Any BaseUploadOptions subclass other than OssUploadOptions makes this cast throw
        // ClassCastException.
        strategy.uploadFile(context, (OssUploadOptions) options);
    }

    public void uploadFileAll(Context context, List<? extends BaseUploadOptions> list) {
        strategy.uploadFileAll(context, toOss(list));
    }

    public void uploadAll(Context context, List<? extends BaseUploadOptions> list, UploadCompleteCallback callback) {
        strategy.uploadAll(context, toOss(list), callback);
    }

    /**
     * cancel stops single-file uploads through cancelFile; cancelAll stops batches through
     * cancelFileAll, both only on this instance's strategy.
     */
    public void cancel() {
        strategy.cancelFile();
    }

    public void cancelAll() {
        strategy.cancelFileAll();
    }

    /**
     * Builds a new list in the same order, casting each element, so the caller's list is not
     * changed.
     */
    private List<OssUploadOptions> toOss(List<? extends BaseUploadOptions> list) {
        List<OssUploadOptions> options = new ArrayList<>();
        for (BaseUploadOptions option : list) {
            options.add((OssUploadOptions) option);
        }
        return options;
    }
}
