/*
 * Shows the user's withdrawal records in four status tabs, with pull-to-refresh and paging. The
 * page and pos fields are shared by every loader. Tab selection and refresh reset page to 0, while
 * load-more and the retry view reuse its current value. Each successful resultPage replaces or
 * appends the adapter's list, advances page, and settles whichever of the loading view, refresh
 * header or load-more footer is active. A cancel goes out through the presenter and comes back
 * through resultCancel, which updates the adapter by order id.
 */
package com.solraro.ys.ran.ui.coin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.coin.CoinCashModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.adapter.CoinCashRecordAdapter;
import com.solraro.ys.ran.ui.coin.presenter.CoinCashRecordPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.TabItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 提现记录
 */
public class CoinCashRecordActivity extends BaseActivity<CoinCashRecordPresenter> {
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;

    @Override
    public void setEventListener() {

    }

    /**
     * 撤销提现记录
     */
    public void cancelOut(String orderId) {
        // Cancels one record by order id. Success comes back through resultCancel.
        presenter.cancelCoin(orderId);
    }

    public void resultCancel(String orderId) {
        adapter.resultCancel(orderId);
        ToastUtil.show(this, "撤销成功");
    }

    private CoinCashRecordAdapter adapter;

    /**
     * 数据加载完成 加载获取数据及状态显示
     */
    public void resultPage(List<CoinCashModel> dataList, boolean isOk) {
        // On failure page is not advanced, so a retry or the next load-more asks for the same page
        // again.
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
        // A full page means more may follow. For instance, if getPageNum() were 10, a page-0 reply
        // of 10 rows only ends the refresh. A reply of 7 rows, or a null list, marks no more data
        // so load-more stops.
        if (dataList != null && dataList.size() >= AppConfig.getPageNum()) {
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
        // Page 0 replaces the list, so a refresh or tab change discards earlier rows. Later pages
        // are appended.
        if (page == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoad(dataList);
        }
        page++;
    }

    /**
     * 数据页面
     */
    private int page;
    /**
     * Index of the selected tab, sent with every request as the filter. Tab order follows the
     * names array in initTabLayout.
     */
    private int pos;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        adapter = new CoinCashRecordAdapter(this);
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
                presenter.getPage(pos, page);
            }
        });

        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // Reset before reloading so that resultPage replaces the list rather than
                // appending.
                page = 0;
                presenter.getPage(pos, page);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // Load-more asks for the current page, which the last successful result has
                // already advanced.
                presenter.getPage(pos, page);
            }
        });
        initTabLayout();
    }

    /**
     * 添加标签页
     */
    private void initTabLayout() {
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                if (presenter == null) {
                    return;
                }
                // Tab views are the TabItemView instances set as custom views in the loop below.
                TabItemView ivItem = (TabItemView) tab.getCustomView();
                ivItem.setSelectSize(12f);
                ivItem.setTabSelected(true);
                // Switching filters restarts from page 0. Any running header or footer is closed
                // and the old tab's no-more-data state is cleared before the new request.
                pos = tab.getPosition();
                page = 0;
                ivLoading.onLoading();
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
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                TabItemView ivItem = (TabItemView) tab.getCustomView();
                ivItem.setTabSelected(false);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
        String[] names = {"所有", "处理中", "已成功", "已失败"};
        for (int i = 0; i < names.length; i++) {
            TabLayout.Tab tab = ivTab.newTab();
            TabItemView view = new TabItemView(this);
            view.setText(names[i]);
            tab.setCustomView(view);
            // Because pos starts at 0, the first tab is added as selected. The listener is already
            // attached, so this fires onTabSelected and starts the first load, provided the
            // presenter is already set.
            ivTab.addTab(tab, i == pos);
        }
    }

    @Override
    public CoinCashRecordPresenter newPresenter() {
        return new CoinCashRecordPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_cash_record;
    }
}
