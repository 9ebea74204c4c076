package com.solraro.ys.ran.custom.view.applet.model;

/**
 * 小程序 showToast 参数
 */
public class ToastModel {
    /**
     * Carries text only; no duration or icon.
     */
    public String title;
}
