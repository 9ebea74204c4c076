package com.solraro.ys.ran.ui.help.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.help.HelpQuestionDetailActivity;

/**
 * Presenter for HelpQuestionDetailActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class HelpQuestionDetailPresenter extends BasePresenter<HelpQuestionDetailActivity> {
}
