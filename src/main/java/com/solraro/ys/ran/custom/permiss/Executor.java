package com.solraro.ys.ran.custom.permiss;

/**
 * Goes on with (next) or gives up (cancel) the step an interceptor was asked about.
 */
public interface Executor {
    /**
     * A separate type from the navigation and update Executor, despite the same name.
     */
    void next();

    void cancel();
}
