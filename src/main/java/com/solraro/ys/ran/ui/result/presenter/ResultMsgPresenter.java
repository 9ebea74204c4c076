package com.solraro.ys.ran.ui.result.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.result.ResultMsgActivity;

/**
 * Presenter for ResultMsgActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class ResultMsgPresenter extends BasePresenter<ResultMsgActivity> {
}
