package com.solraro.ys.ran.ui.main.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.main.AdActivity;

/**
 * Presenter for AdActivity; the splash ad comes from the ad SDK, so this only holds the view.
 */
public class AdPresenter extends BasePresenter<AdActivity> {
}
