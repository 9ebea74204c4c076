package com.solraro.ys.ran.ui.user.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.user.UserActivity;

/**
 * Presenter for UserActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class UserPresenter extends BasePresenter<UserActivity> {
}
