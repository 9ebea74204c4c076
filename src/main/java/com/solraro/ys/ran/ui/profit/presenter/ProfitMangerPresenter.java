package com.solraro.ys.ran.ui.profit.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.profit.ProfitMangerActivity;

/**
 * Presenter for ProfitMangerActivity; the screen only hosts its pages, which load their own data.
 */
public class ProfitMangerPresenter extends BasePresenter<ProfitMangerActivity> {
}
