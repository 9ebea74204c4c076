package com.solraro.ys.ran.utils.http;

/**
 * Result of an HttpUtils request; T is the type the reply body is parsed into.
 */
public interface HttpCallBack<T> {

    void success(T bean);

    void failure(Exception e);
}
