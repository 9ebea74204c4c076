package com.solraro.ys.ran.network.http;

/**
 * Same as ResponseCallback for callers whose request codes are long (an order or user id).
 */
public interface ResponseLongCallback {

    /**
     * Same as ResponseCallback.onSuccess; response is a model.ResponseEntity.
     */
    void onSuccess(long requestCode, Object response);

    void onFail(long requestCode, HttpExceptionHandler.ResponseThrowable throwable);

    void onComplete(long requestCode);
}
