/*
 * Shows a paged history of coin records with pull-to-refresh and load-more. initView wires the
 * adapter and both refresh listeners, then starts an automatic refresh. Each listener asks the
 * presenter for page number `page`, and the presenter answers through resultPage. resultPage
 * closes the active refresh or load indicator, replaces or appends adapter rows, and advances
 * `page`. The listeners and resultPage therefore share `page` as the index of the next page to
 * request.
 */
package com.solraro.ys.ran.ui.coin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.model.coin.CoinHistoryModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.adapter.CoinHistoryAdapter;
import com.solraro.ys.ran.ui.coin.presenter.CoinHistoryPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CoinHistoryActivity extends BaseActivity<CoinHistoryPresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;

    private CoinHistoryAdapter adapter;
    /**
     * Index of the next page to fetch. Zero means the first page, whose result replaces the list;
     * it is reset by pull-to-refresh and incremented only after a successful result.
     */
    private int page;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        adapter = new CoinHistoryAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new MyLayoutManager(this));

        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                // Resetting to 0 makes resultPage treat the reply as a fresh first page, replacing
                // the adapter contents instead of appending.
                page = 0;
                presenter.getPage(page);
            }
        });

        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                // The page is not advanced here; resultPage increments it only on success, so a
                // failed load-more retries the same page.
                presenter.getPage(page);
            }
        });

        // Triggers the refresh listener above, so the first page loads through the same path as a
        // manual pull.
        ivRefresh.autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_hostiry;
    }

    @Override
    public void setEventListener() {
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });
    }

    /**
     * Presenter callback for a getPage request. On failure it closes whichever indicator is
     * running with a failure flag and returns before `page` is touched.
     */
    public void resultPage(List<CoinHistoryModel> data, boolean ok) {
        if (presenter == null) return;
        if (!ok) {
            if (ivRefresh.isRefreshing())
                ivRefresh.finishRefresh(false);
            if (ivRefresh.isLoading())
                ivRefresh.finishLoadMore(false);
            return;
        }

        // A null or short page means the end was reached. For example, if getPageNum() is 20 and
        // page 0 returns 12 items, the refresh ends with no-more-data, the adapter is refilled
        // with 12 rows, and `page` becomes 1.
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

        if (page == 0) {
            adapter.onRefresh(data);
        } else {
            adapter.onLoad(data);
        }
        // Advanced after every successful reply, including a short last page, so the next
        // load-more asks for the following page.
        page++;
    }

    @Override
    public CoinHistoryPresenter newPresenter() {
        return new CoinHistoryPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            long num = data.getLongExtra("NUM", 0);
        }
    }
}
