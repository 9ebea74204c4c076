package com.solraro.ys.ran.custom.upload;

/**
 * An upload to OSS: the local file path and the object key (seName) it is stored under. The
 * success callback receives shell plus the key.
 */
public class OssUploadOptions extends BaseUploadOptions {
    /**
     * Prefix of the reported address; empty, so callers receive the object key, which the app
     * turns into a full address when showing it.
     */
    public String shell = "";
    /**
     * Local file path that is read and uploaded.
     */
    private String path;
    /**
     * Object key. Success reports shell + seName; for example, shell "" and key a/b.jpg reports
     * a/b.jpg.
     */
    private String seName;

    public static OssUploadOptions newInstance() {
        return new OssUploadOptions();
    }

    public String getPath() {
        return path;
    }

    public OssUploadOptions setPath(String path) {
        this.path = path;
        return this;
    }

    public String getSeName() {
        return seName;
    }

    public OssUploadOptions setSeName(String seName) {
        this.seName = seName;
        return this;
    }

    public OssUploadOptions setCallback(UploadCallback callback) {
        this.callback = callback;
        return this;
    }
}
