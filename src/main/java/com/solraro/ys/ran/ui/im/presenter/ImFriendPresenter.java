package com.solraro.ys.ran.ui.im.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.im.ImFriendActivity;

/**
 * Presenter for ImFriendActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class ImFriendPresenter extends BasePresenter<ImFriendActivity> {
}
