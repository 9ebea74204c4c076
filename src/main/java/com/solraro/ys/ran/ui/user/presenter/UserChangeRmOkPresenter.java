package com.solraro.ys.ran.ui.user.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.user.UserChangeRmOkActivity;

/**
 * Presenter for UserChangeRmOkActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class UserChangeRmOkPresenter extends BasePresenter<UserChangeRmOkActivity> {
}
