/*
 * Pages through the user's package records for one meal type. The type from the intent picks the
 * bar title and is sent with every page request. It is also passed to the adapter and to
 * MealRecordActivity, which opens from the bar's click. autoLoading triggers the adapter's load
 * listener, which asks the presenter for the current page. resultList feeds the outcome back: page
 * 0 replaces the list, later pages append, and a short page ends paging.
 */
package com.solraro.ys.ran.ui.meal;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.model.PackageRecordEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.meal.adapter.MealHistoryAdapter;
import com.solraro.ys.ran.ui.meal.presenter.MealHistoryPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

public class MealHistoryActivity extends BaseActivity<MealHistoryPresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    private int type;

    MealHistoryAdapter adapter ;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if(intent!=null){
            // The type defaults to 1 when the extra is missing. A null intent leaves it 0, which
            // matches none of the titles below.
            type = intent.getIntExtra("MEAL_TYPE",1);
        }
        if(type == 1){
            ivBar.setIvTitle("我的推荐包");
        }
        if(type == 2){
            ivBar.setIvTitle("我的头条包");
        }
        if(type == 3){
            ivBar.setIvTitle("我的刷新包");
        }
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intentV = new Intent(MealHistoryActivity.this,MealRecordActivity.class);
                intentV.putExtra("MEAL_TYPE",type);
                startActivity(intentV);
            }
        });
        adapter = new MealHistoryAdapter();
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                // The page value is read at call time, so each load asks for whatever page
                // resultList has advanced to.
                presenter.getListHistory(type,page);
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retrying after a failure requests the same page again, because page only
                // advances on success.
                adapter.autoLoading();
            }
        });
        // Adds 10dp of spacing above and below each item.
        int space = SizeUtil.dp2px(10);
        ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(0,space,0,space)));
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        ivRecycler.setAdapter(adapter);
        adapter.setType(type);
        adapter.autoLoading();
    }

    private int page = 0;
    public void resultList(List<PackageRecordEntity> entities,boolean isOk){
        // On failure the footer shows an error and page is left unchanged, so the next load
        // repeats it.
        if(!isOk){
            adapter.finishLoad(false);
            return;
        }
        // A null list or one shorter than AppConfig.getPageNum marks the end. For example, with a
        // page size of 10, 7 entries stop paging while 10 keep it open.
        if(entities==null||entities.size()<AppConfig.getPageNum()){
            adapter.finishLoadMoreWithNoMoreData();
        }else{
            adapter.finishLoad(true);
        }

        // page counts from 0 and rises by one after every successful result, so only the first
        // result replaces the list.
        if(page == 0){
            adapter.onRefresh(entities);
        }else{
            adapter.onLoad(entities);
        }
        page++;
    }


    @Override
    public void setEventListener() {
    }

    @Override
    public MealHistoryPresenter newPresenter() {
        return new MealHistoryPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_meal_history;
    }
}
