package com.solraro.ys.ran.custom.navigation;

/**
 * Goes on with (next) or drops (cancel) a pending tab switch.
 */
public interface Executor {
    /**
     * Answer each pending switch with one of these two calls.
     */
    void next();

    void cancel();
}
