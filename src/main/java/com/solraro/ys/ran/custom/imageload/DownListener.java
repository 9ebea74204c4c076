package com.solraro.ys.ran.custom.imageload;

import android.graphics.Bitmap;

/**
 * Result of a bitmap download.
 */
public interface DownListener {
    void onSuccess(Bitmap bitmap);

    /**
     * Called when the download fails; msg describes the failure.
     */
    void onFail(String msg);
}
