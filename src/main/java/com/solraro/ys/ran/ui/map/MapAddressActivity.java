/*
 * Binds the map address screen to the activity_map_address layout and a new MapAddressPresenter,
 * and does no view setup or listener wiring of its own.
 */
package com.solraro.ys.ran.ui.map;

import android.content.Intent;
import android.os.Bundle;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.map.presenter.MapAddressPresenter;

public class MapAddressActivity extends BaseActivity<MapAddressPresenter>{

    @Override
    public MapAddressPresenter newPresenter() {
        return new MapAddressPresenter();
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_map_address;
    }

    /**
     * Empty, so nothing from the launching intent or the saved state is read.
     */
    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public void setEventListener() {

    }


}
