package com.solraro.ys.ran.ui.relation.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.relation.RelationFansActivity;

/**
 * Presenter for RelationFansActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class RelationFansPresenter extends BasePresenter<RelationFansActivity> {
}
