package com.solraro.ys.ran.ui.im.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.im.ImNotifyActivity;

/**
 * Presenter for ImNotifyActivity; the notices are read from the local tables, so this only holds the view.
 */
public class ImNotifyPresenter extends BasePresenter<ImNotifyActivity> {
}
