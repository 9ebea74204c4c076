package com.solraro.ys.ran.custom.permiss;

/**
 * Asked before re-requesting denied permissions or opening the settings page, typically to show
 * an explanation first; answer through the executor.
 */
public interface RequestInterceptor {
    /**
     * permissions lists those still denied that the next step is about.
     */
    void interceptor(String[] permissions, Executor executor);
}
