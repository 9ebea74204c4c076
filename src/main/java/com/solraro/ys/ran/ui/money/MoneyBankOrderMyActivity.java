/*
 * Lists the user's bank-transfer records under five status tabs, with pull-to-refresh and paged
 * load-more. pos holds the selected tab index and page the index of the next page to fetch. Every
 * request passes both to presenter.getPage, and resultPage is the callback that replaces or
 * appends adapter data and then advances page. Selecting a tab resets page and the no-more-data
 * state and starts a fresh load. That selection is also how the first load happens.
 */
package com.solraro.ys.ran.ui.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.money.MoneyBankItemModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.money.adapter.MoneyBankOrderMyAdapter;
import com.solraro.ys.ran.ui.money.presenter.MoneyBankOrderMyPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.TabItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 银行转账记录
 */
public class MoneyBankOrderMyActivity extends BaseActivity<MoneyBankOrderMyPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;

    private MoneyBankOrderMyAdapter adapter;
    //分页索引
    private int page;
    //状态
    private int pos;

    @Override
    public void setEventListener() {
    }

    /**
     * On failure, page is left unchanged and any running indicator is closed as failed, so a retry
     * or the next pull asks for the same page again.
     */
    public void resultPage(List<MoneyBankItemModel> list, boolean isOk) {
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
        // A page as long as the configured page size means more may follow. A shorter or null list
        // ends paging: on a refresh when page is 0, otherwise on the load-more.
        if (list != null && list.size() >= AppConfig.getPageNum()) {
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(true);
            }
            if (ivRefresh.isLoading()) {
                ivRefresh.finishLoadMore(true);
            }
        } else {
            if (page == 0) {
                ivRefresh.finishRefreshWithNoMoreData();
            } else {
                ivRefresh.finishLoadMoreWithNoMoreData();
            }
        }
        // Page 0 replaces the adapter's contents, and later pages are appended. page then
        // advances, so the first load fetches 0 and sets page to 1, and the next load-more fetches
        // page 1.
        if (page == 0) {
            adapter.onRefresh(list);
        } else {
            adapter.onLoad(list);
        }
        page++;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        adapter = new MoneyBankOrderMyAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        //增加重新加载点击事件
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }
                // The retry shows the loading state and re-requests the current tab at the current
                // page, which a failure left unchanged.
                ivLoading.onLoading();
                presenter.getPage(pos, page);
            }
        });
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // A pull refresh always restarts at page 0, and resultPage then replaces the list.
                page = 0;
                presenter.getPage(pos, page);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // Load-more uses page as resultPage last advanced it.
                presenter.getPage(pos, page);
            }
        });
        initTabLayout();
    }

    private void initTabLayout() {
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (presenter == null) {
                    return;
                }
                TabItemView tabItemView = (TabItemView) tab.getCustomView();
                tabItemView.setSelectSize(12);
                tabItemView.setTabSelected(true);
                // The tab's position becomes pos, which every later request passes as its first
                // argument.
                pos = tab.getPosition();
                page = 0;
                ivLoading.onLoading();
                // Any refresh or load-more still running for the previous tab is closed first.
                // resetNoMoreData then re-enables load-more in case an earlier short page switched
                // it off.
                if (ivRefresh.isRefreshing()) {
                    ivRefresh.finishRefresh(true);
                }
                if (ivRefresh.isLoading()) {
                    ivRefresh.finishLoadMore(true);
                }
                ivRefresh.resetNoMoreData();
                presenter.getPage(pos, page);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabItemView tabItemView = (TabItemView) tab.getCustomView();
                tabItemView.setTabSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The loop count must match this array's length of five.
        String[] strs_tabs = new String[]{"所有", "待付款", "处理中", "已成功", "已失败"};
        for (int i = 0; i < 5; i++) {
            TabLayout.Tab tab = ivTab.newTab();
            TabItemView itemView = new TabItemView(this);
            String name = strs_tabs[i];
            itemView.setText(name);
            tab.setCustomView(itemView);
            // The tab at index pos, initially 0, is added as selected. Because the listener was
            // attached above, that selection runs onTabSelected, which starts the first load;
            // initView makes no other first request.
            ivTab.addTab(tab, i == pos);
        }
    }

    @Override
    public MoneyBankOrderMyPresenter newPresenter() {
        return new MoneyBankOrderMyPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_money_bank_order_my;
    }

}
