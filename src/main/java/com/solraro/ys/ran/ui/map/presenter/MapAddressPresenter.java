package com.solraro.ys.ran.ui.map.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.map.MapAddressActivity;

/**
 * Presenter for MapAddressActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class MapAddressPresenter extends BasePresenter<MapAddressActivity> {
}
