/*
 * Lists the user's own coin trade orders under two tabs, 买入 (buy) and 出售 (sell), with refresh,
 * load-more and a retry screen. Tab selection sets `type` to 1 or 2 and resets paging. Every
 * request goes through presenter.getPage(page, type), and replies come back to resultPage, which
 * updates the loading and refresh states, the adapter and `page`. The adapter is given this
 * activity; a cancellation goes out through deleteTrans to the presenter and comes back through
 * resultDelete.
 */
package com.solraro.ys.ran.ui.coin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.coin.CoinTradingMyModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.adapter.CoinMyTradingAdapter;
import com.solraro.ys.ran.ui.coin.presenter.CoinMyTradingPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.TabItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CoinMyTradingActivity extends BaseActivity<CoinMyTradingPresenter> {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;

    @BindView(R.id.iv_tab)
    TabLayout ivTab;

    private CoinMyTradingAdapter adapter;
    // selected tab position + 1
    private int type;
    /**
     * Index of the next page to fetch for the current type; reset to 0 by refresh and tab changes,
     * incremented after each successful reply.
     */
    private int page;

    /**
     * Public so code holding this activity, such as the adapter it is passed to, can read which
     * tab's orders are shown.
     */
    public int getType() {
        return type;
    }

    /**
     * Sends the cancellation to the presenter; success is reported back through resultDelete with
     * the same id.
     */
    public void deleteTrans(String tranSiD) {
        presenter.deleteTrans(tranSiD);
    }

    /**
     * Shows 取消成功 (cancel succeeded) and asks the adapter to drop the order with this id.
     */
    public void resultDelete(String tranSiD) {
        ToastUtil.show(this, "取消成功");
        adapter.resultDelete(tranSiD);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        adapter = new CoinMyTradingAdapter(this);
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        ivRecycler.setAdapter(adapter);

        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                page = 0;
                presenter.getPage(page, type);
            }
        });

        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                presenter.getPage(page, type);
            }
        });
        // Retry repeats the request for the current page and type, which a failed reply left
        // unchanged.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) return;
                ivLoading.onLoading();
                presenter.getPage(page, type);
            }
        });

        // Tabs are added after the selection listener is registered, and the first is added as
        // selected, so onTabSelected fires and issues the first request.
        initTabLayout();
    }

    /**
     * On failure `page` is left as is. Only a first-page failure shows the full-screen fail state;
     * a failed load-more keeps the existing list and just ends the load indicator.
     */
    public void resultPage(List<CoinTradingMyModel> data, boolean ok) {
        if (!ok) {
            if (page == 0)
                ivLoading.finishFail();
            if (ivRefresh.isRefreshing())
                ivRefresh.finishRefresh(false);
            if (ivRefresh.isLoading())
                ivRefresh.finishLoadMore(false);
            return;
        }
        ivLoading.finishOk();

        // A null or short reply marks the end. For example, with getPageNum() at 20, 5 items on
        // page 0 end the refresh with no-more-data, refill the adapter, and set `page` to 1.
        if (data == null || data.size() < AppConfig.getPageNum()) {
            if (page == 0)
                ivRefresh.finishRefreshWithNoMoreData();
            else
                ivRefresh.finishLoadMoreWithNoMoreData();
        } else {
            if (ivRefresh.isRefreshing())
                ivRefresh.finishRefresh(true);

            if (ivRefresh.isLoading())
                ivRefresh.finishLoadMore(true);
        }

        if (page == 0)
            adapter.onRefresh(data);
        else
            adapter.onLoad(data);

        page++;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_my_trading;
    }

    @Override
    public void setEventListener() {

    }

    private void initTabLayout() {
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast holds because every tab created in this method gets a TabItemView as
                // its custom view.
                TabItemView item = (TabItemView) tab.getCustomView();
                item.setTabSelected(true);

                // Position 0 (buy) maps to type 1 and position 1 (sell) maps to type 2.
                type = tab.getPosition() + 1;
                page = 0;
                // Clears the no-more-data state left by the previous tab so load-more works again
                // for the new one.
                ivRefresh.setNoMoreData(false);

                if (ivRefresh.isRefreshing())
                    ivRefresh.finishRefresh(true);
                if (ivRefresh.isLoading())
                    ivRefresh.finishLoadMore(true);

                // Shows the loading screen while the new tab's first page is fetched; resultPage
                // later switches it to ok or fail.
                ivLoading.onLoading();
                presenter.getPage(page, type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabItemView item = (TabItemView) tab.getCustomView();
                item.setTabSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        String[] title = new String[]{"买入", "出售"};
        for (int i = 0; i < title.length; i++) {
            TabLayout.Tab tab = ivTab.newTab();
            TabItemView item = new TabItemView(this);
            item.setText(title[i]);
            tab.setCustomView(item);
            // Only the first tab is added as selected, which triggers the initial load for type 1.
            ivTab.addTab(tab, i, i == 0);
        }
    }

    @Override
    public CoinMyTradingPresenter newPresenter() {
        return new CoinMyTradingPresenter();
    }
}
