package com.solraro.ys.ran.ui.personal.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.personal.fragment.PersonalHomeRewardFragment;

/**
 * Presenter for PersonalHomeRewardFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class PersonalHomeRewardPresenter extends BasePresenter<PersonalHomeRewardFragment> {
}
