package com.solraro.ys.ran.network.http;

/**
 * Result of one server call, tagged with the request code the caller gave.
 */
public interface ResponseCallback {

    /**
     * @param response the parsed reply, a model.ResponseEntity
     */
    void onSuccess(int requestCode, Object response);

    /**
     * Gets the failure of the call that was started with this requestCode.
     */
    void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable);

    void onComplete(int requestCode);
}
