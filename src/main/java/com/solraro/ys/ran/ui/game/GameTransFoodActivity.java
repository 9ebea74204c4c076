/*
 * Sets up a ViewPager with two fragments and links it to a TabLayout; the presenter is created,
 * but this activity calls nothing on it.
 */
package com.solraro.ys.ran.ui.game;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.game.fragment.GameTrans1Fragment;
import com.solraro.ys.ran.ui.game.fragment.GameTrans2Fragment;
import com.solraro.ys.ran.ui.game.presenter.GameTransFoodPresenter;

/**
 * Hosts two tabs: consigning feed and giving feed to another user.
 */
public class GameTransFoodActivity extends BaseActivity<GameTransFoodPresenter> {
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_pager)
    ViewPager ivPager;

    /**
     * No listeners are registered; the TabLayout and the ViewPager handle switching between each
     * other.
     */
    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initTab();
    }

    private void initTab() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment("寄售饲料", new GameTrans1Fragment());
        adapter.addFragment("赠送饲料", new GameTrans2Fragment());
        ivPager.setAdapter(adapter);
        // The limit equals the page count of 2, so neither fragment is destroyed when the user
        // switches tabs.
        ivPager.setOffscreenPageLimit(adapter.getCount());
        // Creates the tabs from the adapter's pages and keeps the selected tab in step with
        // swipes.
        ivTab.setupWithViewPager(ivPager);
    }

    @Override
    public GameTransFoodPresenter newPresenter() {
        return new GameTransFoodPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_game_trans_food;
    }
}
