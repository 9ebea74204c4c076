/*
 * Lists nearby players with page-number paging, a full-screen loading layout and pull-to-refresh.
 * page starts at 0, is reset to 0 on refresh, and goes up by one only after a successful
 * resultPage, so a failed request retries the same page. getPage forwards the current page to the
 * presenter, whose answer returns through resultPage; page 0 replaces the adapter's content and
 * later pages are appended.
 */
package com.solraro.ys.ran.ui.relation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.relation.RelationNearModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.relation.adapter.RelationNearAdapter;
import com.solraro.ys.ran.ui.relation.presenter.RelationNearPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 附近的玩家
 */
public class RelationNearActivity extends BaseActivity<RelationNearPresenter> {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    private RelationNearAdapter adapter;
    private int page;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        adapter = new RelationNearAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new MyLayoutManager(this));

        // The reload tap restores the loading state and requests the current page again.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (ivLoading == null) {
                    return;
                }
                ivLoading.onLoading();
                getPage();
            }
        });

        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Zero makes resultPage replace the list instead of appending to it.
                page = 0;
                getPage();
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getPage();
            }
        });

        getPage();
    }

    public void resultPage(List<RelationNearModel> dataList, boolean isOk) {

        // On failure the loading layout and whichever refresh spinner is running are finished as
        // failed, and page is left unchanged.
        if (!isOk) {
            if (ivLoading.isLoading()) {
                ivLoading.finishFail();
            }
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(false);
            }
            if (ivRefresh.isLoading()) {
                ivRefresh.finishLoadMore(false);
            }
            return;
        }
        if (ivLoading.isLoading()) {
            ivLoading.finishOk();
        }
        // Fewer items than getPageNum ends paging: if it returns 20, a page of 20 keeps load-more
        // open while 19 or null ends it; page picks which no-more-data call is made.
        if (dataList == null || dataList.size() < AppConfig.getPageNum()) {
            if (page == 0) {
                ivRefresh.finishRefreshWithNoMoreData();
            } else {
                ivRefresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(true);
            }
            if (ivRefresh.isLoading()) {
                ivRefresh.finishLoadMore(true);
            }
        }

        if (page == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoad(dataList);
        }
        // Counts successful pages: after the first result page is 1, so the next load-more asks
        // for page 1.
        page++;
    }

    private void getPage() {
        // Requests are skipped if the presenter has not been created yet.
        if (presenter == null) {
            return;
        }
        presenter.getPage(page);
    }

    @Override
    public RelationNearPresenter newPresenter() {
        return new RelationNearPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_relation_near;
    }
}
