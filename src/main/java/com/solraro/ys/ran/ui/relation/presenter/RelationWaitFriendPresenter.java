package com.solraro.ys.ran.ui.relation.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.relation.RelationWaitFriendActivity;

/**
 * Presenter for RelationWaitFriendActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class RelationWaitFriendPresenter extends BasePresenter<RelationWaitFriendActivity> {
}
