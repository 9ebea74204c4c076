package com.solraro.ys.ran.custom.imageload;

/**
 * Result of an image shown into a view; onSuccess receives the loaded resource.
 */
public interface RequestListener {
    /**
     * The resource arrives untyped as Object, so the listener casts it itself.
     */
    void onSuccess(Object resource);

    void onFail(String msg);
}
