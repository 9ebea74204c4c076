package com.solraro.ys.ran.ui.game.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.game.GameTransFoodActivity;

/**
 * Presenter for GameTransFoodActivity; the transfers are made by the tab fragments, so this only holds the view.
 */
public class GameTransFoodPresenter extends BasePresenter<GameTransFoodActivity> {
}
