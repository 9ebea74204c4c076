/*
 * Latest-package data from the server: UpdateAppUtils compares versionCode with the installed
 * version, names the downloaded file after it, and hands downloadUrl to the system download
 * manager.
 */
package com.solraro.ys.ran.custom.update;

import java.io.Serializable;

/**
 * 服务端返回的最新安装包信息
 */
public class DownloadApkInfo implements Serializable {
    private long versionCode;
    private String versionName;
    /**
     * 更新说明
     */
    private String content;
    private String downloadUrl;

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
