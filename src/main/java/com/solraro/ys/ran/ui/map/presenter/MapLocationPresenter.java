package com.solraro.ys.ran.ui.map.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.map.MapLocationActivity;

/**
 * Presenter for MapLocationActivity; the map and location come from the map SDK, so this only holds the view.
 */
public class MapLocationPresenter extends BasePresenter<MapLocationActivity> {
}
