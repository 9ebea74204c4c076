package com.solraro.ys.ran.custom.upload;

/**
 * Outcome of a batch upload: completed once every file is up, fail on the first error.
 */
public interface UploadCompleteCallback {
    void completed();

    /**
     * Progress is reported per file id, not for the whole batch.
     */
    void progress(int id, int progress);

    void fail(int id, String msg);
}
