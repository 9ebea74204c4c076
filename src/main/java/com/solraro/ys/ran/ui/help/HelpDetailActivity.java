/*
 * Help detail screen opened from a child row in HelpActivity; it only supplies its presenter and
 * the activity_help_detail layout, with no view setup or listeners of its own.
 */
package com.solraro.ys.ran.ui.help;

import android.content.Intent;
import android.os.Bundle;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.help.presenter.HelpDetailPresenter;

/**
 * 帮助页
 */
public class HelpDetailActivity extends BaseActivity<HelpDetailPresenter> {


    @Override
    public HelpDetailPresenter newPresenter() {
        return new HelpDetailPresenter();
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_help_detail;
    }


}
