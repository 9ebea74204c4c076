/*
 * Holds a crash or error log report to be sent as JSON, with only setters, so serialization reads
 * it.
 */
package com.solraro.ys.ran.model;

/**
 * 上报的崩溃/错误日志（以 JSON 发送）
 */
public class CrashModel {

    private String content;     // 日志内容
    private String versionName;
    /**
     * A long, while versionName holds the readable version text.
     */
    private long versionCode;
    private String phoneModel;
    private String systemVersion;
    /**
     * Stays 0 unless it is set before sending.
     */
    private long createTime;

    public void setContent(String content) {
        this.content = content;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
