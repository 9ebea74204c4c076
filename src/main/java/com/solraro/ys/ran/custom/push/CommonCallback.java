package com.solraro.ys.ran.custom.push;

/**
 * Outcome of binding or unbinding the push account.
 */
public interface CommonCallback {
    void onSuccess(String msg);

    /**
     * The failure code is a String, so compare it as text.
     */
    void onFailed(String code, String msg);
}
