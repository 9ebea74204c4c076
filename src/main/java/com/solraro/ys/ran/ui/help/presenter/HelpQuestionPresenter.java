package com.solraro.ys.ran.ui.help.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.help.HelpQuestionActivity;

/**
 * Presenter for HelpQuestionActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class HelpQuestionPresenter extends BasePresenter<HelpQuestionActivity> {
}
