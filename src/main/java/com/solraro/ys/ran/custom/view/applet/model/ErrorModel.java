/*
 * Two public fields, an error code and a message, which default to 0 and null.
 */
package com.solraro.ys.ran.custom.view.applet.model;

/**
 * 回调给小程序的错误
 */
public class ErrorModel {
    public int errorCode;
    public String errorMsg;
}
