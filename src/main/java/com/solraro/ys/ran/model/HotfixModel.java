/*
 * Read-only holder pairing a hotfix package's download address with the MD5 value used to check
 * that package.
 */
package com.solraro.ys.ran.model;

/**
 * 热修复包的下载地址和校验值
 */
public class HotfixModel {

    private String downloadUrl;
    private String downloadMd5;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadMd5() {
        return downloadMd5;
    }
}
