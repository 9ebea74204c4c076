/*
 * Shows reward-score records as a paged list, with a bar action that opens the score deal screen.
 * The adapter's load listener asks the presenter for the page in page. resultDataList hands each
 * answer to the adapter, replacing the content for page 0 and appending for later pages, and
 * counts pages forward only on success. The failure footer restarts loading, which therefore asks
 * for the same page again.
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
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.UserLevelIntegralEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.power.adapter.PowerScoreHistoryAdapter;
import com.solraro.ys.ran.ui.power.presenter.PowerScoreHistoryPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

/**
 * 奖励记录
 */
public class PowerScoreHistoryActivity extends BaseActivity<PowerScoreHistoryPresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    /**
     * Index of the next page to fetch, starting at 0; this is the only state shared between the
     * load listener and resultDataList.
     */
    private int page;
    PowerScoreHistoryAdapter adapter;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The bar's click opens the deal screen for DealType.SCORE.
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toDeal(PowerScoreHistoryActivity.this, DealType.SCORE);
            }
        });
        adapter = new PowerScoreHistoryAdapter();
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter view) {
                // The page value is read when loading fires, so after each success the next page
                // number is requested.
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
        // Starts the first request for page 0.
        adapter.autoLoading();
    }

    @Override
    public void setEventListener() {

    }

    public void resultDataList(List<UserLevelIntegralEntity> dataList,boolean refresh){
        // Failure path: the adapter shows its load-failed state and page stays put, so a retry
        // asks for the same page.
        if(!refresh){
            //异常
            adapter.finishLoad(false);
            return;
        }
        // Loading stays open only when a full page came back. With a page size of 20, 20 entries
        // allow another load, while 5 entries, an empty list or null end it.
        if(dataList != null && dataList.size() >= AppConfig.getPageNum()){
            adapter.finishLoad(true);
        }else{
            adapter.finishLoadMoreWithNoMoreData();
        }
        // The first successful answer (page 0) replaces the adapter content; answers after it are
        // appended.
        if(page == 0){
            adapter.onRefresh(dataList);
        }else{
            adapter.onLoad(dataList);
        }
        page ++;
    }

    @Override
    public PowerScoreHistoryPresenter newPresenter() {
        return new PowerScoreHistoryPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_power_score_history;
    }
}
