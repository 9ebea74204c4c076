package com.solraro.ys.ran.ui.other.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.other.OtherShopVipActivity;

/**
 * Presenter for OtherShopVipActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class OtherShopVipPresenter extends BasePresenter<OtherShopVipActivity> {
}
