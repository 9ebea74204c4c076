package com.solraro.ys.ran.ui.meal.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.meal.MealHourActivity;

/**
 * Presenter for MealHourActivity; the data is loaded by the tab fragments, so this only holds the view.
 */
public class MealRecommendPresenter extends BasePresenter<MealHourActivity> {
}
