/*
 * Public fields for a dialog: a title, body text, two button labels, and a flag that hides the
 * cancel button.
 */
package com.solraro.ys.ran.custom.view.applet.model;

/**
 * 小程序 showModal 参数
 */
public class ShowModel {
    public String title;
    public String content;
    public String okButton;
    public String cancelButton;
    public boolean hideCancelButton;
}
