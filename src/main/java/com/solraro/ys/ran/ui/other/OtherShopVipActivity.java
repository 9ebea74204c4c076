/*
 * Opens a screen that only inflates activity_other_shop_vip with an OtherShopVipPresenter; it sets
 * up no listeners and loads no data.
 */
package com.solraro.ys.ran.ui.other;

import android.content.Intent;
import android.os.Bundle;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.other.presenter.OtherShopVipPresenter;

public class OtherShopVipActivity extends BaseActivity<OtherShopVipPresenter> {

    @Override
    public OtherShopVipPresenter newPresenter() {
        return new OtherShopVipPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_other_shop_vip;
    }

    @Override
    public void setEventListener() {

    }

    /**
     * Empty, so nothing is read from the intent and nothing is requested.
     */
    @Override
    public void initView(Intent savedInstanceState, Bundle data) {

    }
}
