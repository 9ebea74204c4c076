package com.solraro.ys.ran.ui.im.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.im.ImRewardActivity;

/**
 * Presenter for ImRewardActivity; the reward notices are read from the local tables, so this only holds the view.
 */
public class ImRewardPresenter extends BasePresenter<ImRewardActivity> {
}
