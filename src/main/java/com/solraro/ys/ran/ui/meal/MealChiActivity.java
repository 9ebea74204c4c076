/*
 * Hosts two tabs, immediate refresh and scheduled refresh, and swaps a matching fragment into
 * iv_container whenever a tab is selected. The reward id and meal type read from the intent are
 * stored in a MealDetailModel taken from a ViewModelProvider on this activity, so both tabs work
 * from the same values. The values are written to that model before any tab or fragment is
 * created.
 */
package com.solraro.ys.ran.ui.meal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.meal.fragment.MealChiActFragment;
import com.solraro.ys.ran.ui.meal.fragment.MealTimeRefreshFragment;
import com.solraro.ys.ran.ui.meal.model.MealDetailModel;
import com.solraro.ys.ran.ui.meal.presenter.MealChiPresenter;
import com.solraro.ys.ran.widget.PageBarView;

/**
 * 立即刷新 / 定时刷新
 */
public class MealChiActivity extends BaseActivity<MealChiPresenter> {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;

    private MealDetailModel model;
    private int type;
    private long id;
    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The ViewModel is scoped to this activity, so both fragments get the same
        // MealDetailModel.
        model = new ViewModelProvider(this).get(MealDetailModel.class);
        if(intent!=null){
            // Both values default to 0 when the extras are absent, and also stay 0 when the intent
            // is null.
            id = intent.getLongExtra("REWARD_ID",0);
            type = intent.getIntExtra("MEAL_TYPE",0);
        }
        model.setRewardIdValue(id);
        model.setMealType(type);
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The tab index matches changeFragment's pos: 0 opens the immediate-refresh fragment and 1
        // the scheduled one.
        String [] titles = {"立即刷新","定时刷新"};
        for (int i =0;i<titles.length;i++){
            ivTab.addTab(ivTab.newTab().setText(titles[i]),i==0);
        }
        changeFragment(0);

    }


    @SuppressLint("CommitTransaction")
    public void  changeFragment(int pos){
        BaseFragment fragment = null;
        if(pos == 0){
            fragment = new MealChiActFragment();
        }
        if(pos == 1){
            fragment = new MealTimeRefreshFragment();
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.iv_container,fragment).commitNow();
    }


    @Override
    public void setEventListener() {
    }

    @Override
    public MealChiPresenter newPresenter() {
        return new MealChiPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_meal_chi;
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }
}
