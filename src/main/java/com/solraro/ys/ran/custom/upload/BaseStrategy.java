package com.solraro.ys.ran.custom.upload;

import android.content.Context;

import java.util.List;

/**
 * An upload backend: single files, batches reporting per file, and batches with one completion
 * callback, all cancellable.
 */
public interface BaseStrategy<T> {
    void uploadFile(Context context, T options);

    /**
     * Results go to each option's own callback; no batch completion is reported.
     */
    void uploadFileAll(Context context, List<T> list);

    void uploadAll(Context context, List<T> list, UploadCompleteCallback callback);

    void cancelFile();

    void cancelFileAll();
}
