/*
 * Shows a paged record list for one package type, loaded as the user scrolls. The adapter's load
 * listener asks the presenter for the page held in page. resultPage feeds the response back: it
 * replaces the list on page 0, appends otherwise, and advances page.
 */
package com.solraro.ys.ran.ui.meal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.model.reward.WealRecordModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.meal.adapter.MealRecordAdapter;
import com.solraro.ys.ran.ui.meal.presenter.MealRecordPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

public class MealRecordActivity extends BaseActivity<MealRecordPresenter> {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    private MealRecordAdapter adapter;

    private int type;
    /**
     * Zero-based index of the next page to request. Only a successful result advances it.
     */
    private int page = 0;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            type = intent.getIntExtra("MEAL_TYPE", 1);
        }
        if (type == 1) {
            ivBar.setIvTitle("推荐包");
        }
        if (type == 2) {
            ivBar.setIvTitle("头条包");
        }
        if (type == 3) {
            ivBar.setIvTitle("刷新包");
        }
        adapter = new MealRecordAdapter();
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter en) {
                // No request is made while there is no presenter.
                if (presenter == null) {
                    return;
                }
                presenter.getPage(type, page);
            }
        });
        // Retrying after a failed load restarts loading, which requests the same page again
        // because page did not move.
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                adapter.autoLoading();
            }
        });
        ivRecycler.setAdapter(adapter);
        // Starts the first load of page 0 without waiting for a scroll.
        adapter.autoLoading();
    }

    public void resultPage(List<WealRecordModel> dataList, boolean isOk) {
        if (!isOk) {
            adapter.finishLoad(false);
            return;
        }
        // A page shorter than the configured page size ends paging. With a size of 20, a first
        // reply of 20 rows keeps paging open and moves page to 1. A second reply of 5 rows appends
        // them, ends paging and moves page to 2.
        if (dataList == null || dataList.size() < AppConfig.getPageNum()) {
            adapter.finishLoadMoreWithNoMoreData();
        } else {
            adapter.finishLoad(true);
        }
        // The first page replaces whatever the adapter holds; later pages append.
        if (page == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoad(dataList);
        }
        page += 1;
    }

    @Override
    public MealRecordPresenter newPresenter() {
        return new MealRecordPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_meal_record;
    }

    @Override
    public void setEventListener() {

    }
}
