package com.solraro.ys.ran.custom.update;

/**
 * 更新流程的结果: onSuccess 无需更新或已开始下载, onFailed 用户取消或无法下载
 */
public interface RequestListener {
    /**
     * onSuccess does not mean installed; the download can still fail later, and that failure is
     * only shown as a toast.
     */
    void onSuccess();

    void onFailed();
}
