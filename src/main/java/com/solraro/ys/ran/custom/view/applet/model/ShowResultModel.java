/*
 * Two flags that report how the dialog ended; both default to false.
 */
package com.solraro.ys.ran.custom.view.applet.model;

/**
 * showModal 的结果
 */
public class ShowResultModel {
    public boolean confirm;
    public boolean cancel;
}
