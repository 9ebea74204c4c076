package com.solraro.ys.ran.custom.imageload;

import android.content.Context;

/**
 * An image loading backend: shows an image into a view or fetches it as a bitmap.
 */
public interface BaseStrategy<T> {
    void displayImage(Context context, T options);

    /**
     * Fetches the image as a bitmap rather than showing it in a view.
     */
    void downLoad(Context context, T options);
}
