/*
 * Launch data holding only the app's DownloadApkInfo, read-only.
 */
package com.solraro.ys.ran.model.app;

import com.solraro.ys.ran.custom.update.DownloadApkInfo;

public class LaunchModel {

    private DownloadApkInfo appInfo;

    public DownloadApkInfo getAppInfo() {
        return appInfo;
    }
}
