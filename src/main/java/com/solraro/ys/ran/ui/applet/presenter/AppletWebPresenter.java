package com.solraro.ys.ran.ui.applet.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.applet.AppletWebActivity;

/**
 * Presenter for AppletWebActivity; the page talks to its server through the web view's JS bridge, so this only holds the view.
 */
public class AppletWebPresenter extends BasePresenter<AppletWebActivity> {
}
