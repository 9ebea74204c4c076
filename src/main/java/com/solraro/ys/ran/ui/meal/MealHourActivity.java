/*
 * Hosts a single MealHourActFragment for the reward recommend or reward headline screen. The
 * MEAL_TYPE extra chooses the title, with 1 and 2 handled and any other value leaving the title
 * unset here. The reward id and type are written into a MealDetailModel from a ViewModelProvider
 * on this activity before the fragment is attached. Both default to 0 when missing.
 */
package com.solraro.ys.ran.ui.meal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.meal.fragment.MealHourActFragment;
import com.solraro.ys.ran.ui.meal.model.MealDetailModel;
import com.solraro.ys.ran.ui.meal.presenter.MealRecommendPresenter;
import com.solraro.ys.ran.widget.PageBarView;

/**
 * 悬赏推荐 / 悬赏头条
 */
public class MealHourActivity extends BaseActivity<MealRecommendPresenter> {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;

    private MealDetailModel model;
    private int type;
    private long id;
    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        model = new ViewModelProvider(this).get(MealDetailModel.class);
        if(intent!=null){
            id = intent.getLongExtra("REWARD_ID",0);
            type = intent.getIntExtra("MEAL_TYPE",0);
        }
        model.setRewardIdValue(id);
        model.setMealType(type);

        if(type == 1){
            ivBar.setIvTitle("悬赏推荐");
        }
        if(type == 2){
            ivBar.setIvTitle("悬赏头条");
        }
        changeFragment(0);
    }


    @SuppressLint("CommitTransaction")
    public void  changeFragment(int pos){
        MealHourActFragment fragment = null;
        if(pos == 0){
            fragment = new MealHourActFragment();
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.iv_container,fragment).commitNow();
    }


    @Override
    public void setEventListener() {
    }

    @Override
    public MealRecommendPresenter newPresenter() {
        return new MealRecommendPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_meal_hour;
    }
}
