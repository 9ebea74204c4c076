package com.solraro.ys.ran.ui.personal.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.personal.PersonalTaskActivity;

/**
 * Presenter for PersonalTaskActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class PersonalTaskPresenter extends BasePresenter<PersonalTaskActivity> {
}
