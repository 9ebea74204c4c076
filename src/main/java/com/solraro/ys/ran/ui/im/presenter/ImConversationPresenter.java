package com.solraro.ys.ran.ui.im.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.im.ImConversationActivity;

/**
 * Presenter for ImConversationActivity; the conversations are read from the local tables, so this only holds the view.
 */
public class ImConversationPresenter extends BasePresenter<ImConversationActivity> {
}
