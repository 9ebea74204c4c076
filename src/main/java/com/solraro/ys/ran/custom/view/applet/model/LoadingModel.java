package com.solraro.ys.ran.custom.view.applet.model;

/**
 * 小程序 showLoading 参数. type 0: 加载中, 大于0: 提示类型
 */
public class LoadingModel {
    public String title;
    /**
     * Left unset, type reads 0, the loading form.
     */
    public int type;
}
