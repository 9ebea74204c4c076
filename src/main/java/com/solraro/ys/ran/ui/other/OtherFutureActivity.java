/*
 * Opens a screen that only inflates activity_other_future with an OtherFuturePresenter; it
 * registers no listeners and loads nothing.
 */
package com.solraro.ys.ran.ui.other;

import android.content.Intent;
import android.os.Bundle;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.other.presenter.OtherFuturePresenter;

public class OtherFutureActivity extends BaseActivity<OtherFuturePresenter> {

    @Override
    public OtherFuturePresenter newPresenter() {
        return new OtherFuturePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_other_future;
    }

    @Override
    public void setEventListener() {

    }

    /**
     * Left empty, so the screen shows only its static layout and reads nothing from the intent.
     */
    @Override
    public void initView(Intent savedInstanceState, Bundle data) {

    }
}
