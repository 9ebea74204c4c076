package com.solraro.ys.ran.ui.help.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.help.HelpActivity;

/**
 * Presenter for HelpActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class HelpPresenter extends BasePresenter<HelpActivity> {
}
