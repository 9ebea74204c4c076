/*
 * Shows merchant-score history as a paged list, following the same paging flow as the other
 * history screens but built on BaseShopActivity, so setup happens in initChildView. The adapter's
 * load listener asks the presenter for the page held in page, and resultDataList hands each answer
 * to the adapter and advances page only after a success. A failure stops loading and waits for the
 * footer's retry, which asks for the same page again.
 */
package com.solraro.ys.ran.ui.power;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.model.UserLevelIntegralEntity;
import com.solraro.ys.ran.mvp.BaseShopActivity;
import com.solraro.ys.ran.ui.power.adapter.PowerShopScoreHistoryAdapter;
import com.solraro.ys.ran.ui.power.presenter.PowerShopScoreHistoryPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class PowerShopScoreHistoryActivity  extends BaseShopActivity<PowerShopScoreHistoryPresenter> {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    /**
     * Next page index, starting at 0; it decides both which page is requested and whether a result
     * replaces or extends the list.
     */
    private int page;
    PowerShopScoreHistoryAdapter adapter;

    @Override
    protected void initChildView(Intent intent, Bundle savedInstanceState) {
        adapter = new PowerShopScoreHistoryAdapter();
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter view) {
                // Uses the current counter, so after each success the following page is requested.
                presenter.getDataList(page);
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                adapter.autoLoading();
            }
        });
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
        // First load, which requests page 0.
        adapter.autoLoading();
    }

    @Override
    public void setEventListener() {

    }

    public void resultDataList(List<UserLevelIntegralEntity> dataList,boolean refresh){
        // When refresh is false the load counts as failed: the adapter gets finishLoad(false) and
        // page stays unchanged.
        if(!refresh){
            //异常
            adapter.finishLoad(false);
            return;
        }
        // If the page size is 15, a result of 15 entries keeps more loading possible, and 14 or
        // fewer, or null, marks the end of the list.
        if(dataList != null && dataList.size() >= AppConfig.getPageNum()){
            adapter.finishLoad(true);
        }else{
            adapter.finishLoadMoreWithNoMoreData();
        }
        // The first answer replaces the list and later answers are appended; this order depends on
        // page being incremented after it.
        if(page == 0){
            adapter.onRefresh(dataList);
        }else{
            adapter.onLoad(dataList);
        }
        page ++;
    }

    @Override
    public PowerShopScoreHistoryPresenter newPresenter() {
        return new PowerShopScoreHistoryPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_power_shop_score_history;
    }
}
