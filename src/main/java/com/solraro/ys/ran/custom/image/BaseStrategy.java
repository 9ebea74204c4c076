package com.solraro.ys.ran.custom.image;

import android.content.Context;

/**
 * A picture picking backend.
 */
public interface BaseStrategy<T> {
    /**
     * options carries the picking settings and the result callback.
     */
    void chooseImage(Context context, T options);
}
