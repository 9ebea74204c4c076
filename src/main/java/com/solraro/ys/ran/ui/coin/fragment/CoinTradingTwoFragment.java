/*
 * Shows a list through CoinTradingTwoAdapter inside a pull-to-refresh layout, with a loading
 * overlay on top. The three view fields are filled by the generated ButterKnife binding from the
 * layout named in getContentLayoutId, and initView depends on them being set before it runs.
 * initView wires the adapter, the refresh and load-more handlers and the reload tap, then ends the
 * overlay's loading state. The presenter comes from newPresenter, and each handler returns early
 * while it is still null.
 */
package com.solraro.ys.ran.ui.coin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.coin.fragment.adapter.CoinTradingTwoAdapter;
import com.solraro.ys.ran.ui.coin.fragment.presenter.CoinTradingTwoPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CoinTradingTwoFragment extends BaseFragment<CoinTradingTwoPresenter> {
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private CoinTradingTwoAdapter adapter;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The adapter gets this fragment as its constructor argument.
        adapter = new CoinTradingTwoAdapter(this);
        ivRecycler.setAdapter(adapter);
        // A LinearLayoutManager gives a single vertical column of rows.
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh and load-more handlers check only that a presenter exists, then return.
                if (presenter == null) {
                    return;
                }
            }
        });

        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
            }
        });

        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps before the presenter exists are ignored. Otherwise the overlay goes back
                // into its loading state.
                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
            }
        });

        // Called once at the end of setup, so the overlay finishes loading as soon as initView
        // completes, without waiting on any request.
        ivLoading.finishOk();

    }

    @Override
    public CoinTradingTwoPresenter newPresenter() {
        return new CoinTradingTwoPresenter();
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public int getContentLayoutId() {
        // Layout that holds the iv_refresh, iv_recycler and iv_loading views looked up by the
        // binding.
        return R.layout.fragment_coin_trading_two;
    }
}
