/*
 * Shows the user's current packages as a list and lets a failed or empty load be retried.
 * initChildView wires the page bar and the reload action, then starts the first fetch through the
 * presenter. resultPage turns the outcome into a loading-layout state and, for a non-empty list, a
 * fresh MealMyAdapter.
 */
package com.solraro.ys.ran.ui.meal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.MyPackageDataEntity;
import com.solraro.ys.ran.mvp.BaseShopActivity;
import com.solraro.ys.ran.ui.meal.adapter.MealMyAdapter;
import com.solraro.ys.ran.ui.meal.presenter.MealMyPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

public class MealMyActivity extends BaseShopActivity<MealMyPresenter> {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    @Override
    protected void initChildView(Intent intent, Bundle savedInstanceState) {
        // The bar's action opens the deal page for DealType.MEAL.
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toDeal(MealMyActivity.this, DealType.MEAL);
            }
        });
        // Reload first switches the layout back to its loading state, so the user sees progress
        // while the same fetch runs again.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getMyPackageData();
            }
        });
        presenter.getMyPackageData();
    }

    @Override
    public MealMyPresenter newPresenter() {
        return new MealMyPresenter();
    }

    @Override
    public void setEventListener() {

    }

    /**
     * isOk false means the fetch failed and shows the failure state. A null or empty list shows
     * the no-more state instead of an empty list. Each successful call builds a new adapter, which
     * replaces any earlier one.
     */
    public void resultPage(List<MyPackageDataEntity> dataList, boolean isOk) {
        if (!isOk) {
            ivLoading.finishAll(false);
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            ivLoading.finishNoMore();
            return;
        }
        ivLoading.finishAll(true);
        MealMyAdapter adapter = new MealMyAdapter(dataList);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_meal_my;
    }
}
