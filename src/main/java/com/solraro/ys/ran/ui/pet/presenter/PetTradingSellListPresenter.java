package com.solraro.ys.ran.ui.pet.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.pet.PetTradingSellListActivity;

/**
 * Presenter for PetTradingSellListActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class PetTradingSellListPresenter extends BasePresenter<PetTradingSellListActivity> {
}
