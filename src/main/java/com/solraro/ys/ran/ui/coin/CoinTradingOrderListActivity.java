/*
 * Shows a paged list of CoinTradingOrdersModel items split over two tabs, with pull-to-refresh,
 * load-more and a reload button on the loading overlay. Selecting a tab sets type, resets page to
 * 0 and asks the presenter for that page. Refresh, load-more and reload also send the shared page
 * and type to presenter.getPage. The reply comes back through resultPage, which ends the refresh
 * or load animation, replaces or extends the adapter's rows and only then advances page.
 * deleteOrder passes an id to the presenter, and resultOrder removes that id from the adapter.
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
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.coin.CoinTradingOrdersModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.adapter.CoinTradingOrderListAdapter;
import com.solraro.ys.ran.ui.coin.presenter.CoinTradingOrderListPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.TabItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CoinTradingOrderListActivity extends BaseActivity<CoinTradingOrderListPresenter> {

    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    /**
     * Created in initView before the tabs are added, because selecting the first tab already leads
     * to a reply that fills it.
     */
    private CoinTradingOrderListAdapter adapter;
    //①买入 ②出售
    private int type = 1;
    /**
     * Index of the next page to ask for. 0 means the reply replaces the list, and any higher value
     * means it is appended. It rises only after a successful reply.
     */
    private int page;

    @Override
    public void initView(Intent intent, Bundle bundle) {
        adapter = new CoinTradingOrderListAdapter(this);
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        ivRecycler.setAdapter(adapter);
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (null == presenter)
                    return;
                // Resetting to 0 makes resultPage replace the rows instead of appending them.
                page = 0;
                presenter.getPage(page, type);
            }
        });

        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (null == presenter)
                    return;
                // Sends page unchanged; resultPage already moved it one past the last page loaded.
                presenter.getPage(page, type);
            }
        });

        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (null == presenter)
                    return;
                // page does not advance on a failed reply, so this retries the same page that
                // failed.
                ivLoading.onLoading();
                presenter.getPage(page, type);
            }
        });

        // Runs last because adding the first tab as selected fires onTabSelected, which needs the
        // adapter and ivRefresh already set up.
        initTabLayout();
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public CoinTradingOrderListPresenter newPresenter() {
        return new CoinTradingOrderListPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_trading_order_list;
    }

    //删除数据
    public void deleteOrder(long orderId) {
        // Only forwards the id. Removing the row from the list is left to resultOrder.
        presenter.deleteOrder(orderId);
    }

    //删除数据
    public void resultOrder(long orderId) {
        // Used after a deletion so the list drops the row without reloading the page.
        adapter.resultDelete(orderId);
    }

    //刷新
    public void resultPage(List<CoinTradingOrdersModel> list, boolean ok) {
        // On failure page stays as it was. The full-screen fail state appears only for the first
        // page, so a failed load-more keeps the rows already shown.
        if (!ok) {
            if (page == 0) {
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

        ivLoading.finishOk();
        // A full page means more may follow. For example, if getPageNum() returned 10, a reply of
        // 10 rows keeps load-more open, while 7 rows or a null list marks that there is no more
        // data.
        if (null != list && list.size() >= AppConfig.getPageNum()) {
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(true);
            }

            if (ivRefresh.isLoading()) {
                ivRefresh.finishLoadMore(true);
            }
        } else {
            // A short first page ends the refresh with no-more-data. A short later page ends the
            // load-more the same way.
            if (page == 0) {
                ivRefresh.finishRefreshWithNoMoreData();
            } else {
                ivRefresh.finishLoadMoreWithNoMoreData();
            }
        }

        // Uses page before the increment below. A null list is also passed to the adapter here.
        if (page == 0) {
            adapter.onRefresh(list);
        } else {
            adapter.onLoad(list);
        }
        // Advanced only here, after a success, so the next load-more asks for the following page.
        page++;
    }

    private void initTabLayout() {
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TabItemView) tab.getCustomView()).setTabSelected(true);
                // Position 0 gives type 1 and position 1 gives type 2, matching the order of the
                // labels added below.
                type = tab.getPosition() + 1;
                page = 0;
                // Clears a no-more-data flag left by the other tab, so load-more works again for
                // this one.
                ivRefresh.setNoMoreData(false);
                // Ends any refresh or load animation from the previous tab before the new request
                // starts.
                if (ivRefresh.isRefreshing()) {
                    ivRefresh.finishRefresh(true);
                }

                if (ivRefresh.isLoading()) {
                    ivRefresh.finishLoadMore(true);
                }
                ivLoading.onLoading();
                // Calls the presenter without a null check. This also runs during initView, when
                // the first tab is added as selected. The old tab's pending page is dropped first,
                // so its reply cannot land in the new tab's list.
                presenter.dispose();
                presenter.getPage(page, type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TabItemView) tab.getCustomView()).setTabSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The order of these labels decides each tab's position and so the type sent to the
        // presenter.
        String[] strs = new String[]{"买入", "出售"};
        for (int i = 0; i < strs.length; i++) {
            TabLayout.Tab tab = ivTab.newTab();
            TabItemView tabItemView = new TabItemView(this);
            tabItemView.setText(strs[i]);
            tab.setCustomView(tabItemView);
            // The third argument selects only the first tab. That selection fires onTabSelected
            // and with it the first request, for type 1 and page 0.
            ivTab.addTab(tab, i, i == 0);
        }
    }

    /**
     * Returns 1 or 2 for the tab currently selected.
     */
    public int getType() {
        return type;
    }
}
