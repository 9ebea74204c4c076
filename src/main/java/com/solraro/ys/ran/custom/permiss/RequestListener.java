package com.solraro.ys.ran.custom.permiss;

/**
 * Outcome of a permission request.
 */
public interface RequestListener {
    void onSuccess();

    /**
     * No detail comes back about which permission was refused.
     */
    void onFailed();
}
