/*
 * Public string fields that describe one network request: its URL, method, content type and body.
 */
package com.solraro.ys.ran.custom.view.applet.model;

/**
 * 小程序网络请求参数
 */
public class RequestModel {
    public String url;
    public String method;
    public String contentType;
    public String data;
}
