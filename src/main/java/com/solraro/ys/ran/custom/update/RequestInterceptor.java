package com.solraro.ys.ran.custom.update;

/**
 * 更新流程中需要用户决定的一步; 调 executor.next() 继续, cancel() 结束更新
 */
public interface RequestInterceptor {
    /**
     * Call next or cancel exactly once; otherwise the flow never ends, isUpdate stays true and the
     * listener is never told.
     */
    void interceptor(Executor executor);
}
