package com.solraro.ys.ran.custom.upload;

/**
 * One file to upload and the callback told about its progress and result.
 */
public abstract class BaseUploadOptions {
    /**
     * Null until set; subclasses set it through their own setter.
     */
    public UploadCallback callback;

    public interface UploadCallback {
        /**
         * @param current percent sent, 0 to 100
         */
        void progress(int current);

        /**
         * @param url the address of the uploaded file
         */
        void success(String url);

        void failure(String msg);
    }
}
