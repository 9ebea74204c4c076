package com.solraro.ys.ran.ui.relation.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.relation.RelationAddFriendActivity;

/**
 * Presenter for RelationAddFriendActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class RelationAddFriendPresenter extends BasePresenter<RelationAddFriendActivity> {
}
