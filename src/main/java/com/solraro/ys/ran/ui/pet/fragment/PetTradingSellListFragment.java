/*
 * Shows a paged list of PetMySellModel items, filtered by the type given to newInstance, with
 * pull-to-refresh, load-more and a retry view, using the same layout as PetTradingMyFragment. Each
 * request sends a zero-based page index together with the type. resultPage closes the active
 * indicators, creates the adapter on the first success, replaces or appends the items and advances
 * the index. resultCancel and resultSurplus pass single-order updates to the adapter.
 */
package com.solraro.ys.ran.ui.pet.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.pet.PetMySellModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.pet.fragment.adapter.PetTradingListAdapter;
import com.solraro.ys.ran.ui.pet.fragment.presenter.PetTradingSellListPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PetTradingSellListFragment extends BaseFragment<PetTradingSellListPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private PetTradingListAdapter adapter;
    /**
     * Zero-based index of the next page. Refresh resets it to 0, and each successful resultPage
     * adds one.
     */
    private int page;
    /**
     * Set only through newInstance. It is sent with every request and also checked by
     * resultCancel.
     */
    private int type;

    public static PetTradingSellListFragment newInstance(int type){
        PetTradingSellListFragment fragment = new PetTradingSellListFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public PetTradingSellListPresenter newPresenter() {
        return new PetTradingSellListPresenter();
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Returning the loading view to its loading state lets resultPage close it later
                // through its isLoading check.
                ivLoading.onLoading();
                presenter.getPage(page,type);
            }
        });
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // Resetting first makes resultPage call adapter.onRefresh and replace the list.
                page = 0;
                presenter.getPage(page,type);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                presenter.getPage(page,type);
            }
        });
        presenter.getPage(page,type);
    }

    private void initRecycler(){
        // The adapter receives the presenter. Each item gets a Rect whose only non-zero side is a
        // 10dp top value in pixels.
        adapter = new PetTradingListAdapter(presenter);
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);
        ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(0,SizeUtil.dp2px(10),0,0)));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_pet_trading_my;
    }

    public void resultPage(List<PetMySellModel> dataList, boolean isOk) {
        if (!isOk) {
            // The full-screen failure state appears only when the first page fails. A failed
            // load-more just stops its indicator and keeps page, so the next attempt repeats the
            // same index.
            if (page == 0) {
                ivLoading.finishFail();
            }
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(false);
            }
            if (ivRefresh.isLoading()) {
                ivRefresh.finishLoadMore(false);
            }
        } else {
            if (ivLoading.isLoading()) {
                ivLoading.finishOk();
            }
            // Any short page, first or later, marks both refresh and load-more as finished with no
            // more data. Example: if AppConfig.getPageNum() returns 20, a page of 7 items does
            // this.
            if (dataList == null || dataList.size() < AppConfig.getPageNum()) {
                ivRefresh.finishLoadMoreWithNoMoreData();
                ivRefresh.finishRefreshWithNoMoreData();
            } else {
                if (ivRefresh.isRefreshing()) {
                    ivRefresh.finishRefresh(true);
                }
                if (ivRefresh.isLoading()) {
                    ivRefresh.finishLoadMore(true);
                }
            }
            if(adapter == null){
                initRecycler();
            }
            if (page == 0) {
                adapter.onRefresh(dataList);
            } else {
                adapter.onLoad(dataList);
            }
            // Incremented only after the items reach the adapter, so the next load-more asks for
            // the following index.
            page++;
        }
    }

    public void resultCancel(long orderId) {
        // With type 1 a cancellation is ignored. Other types let the adapter apply the cancelled
        // order id.
        if(type == 1){
            return;
        }
        adapter.resultCancel(orderId);
    }

    public void resultSurplus(long orderId) {
        // Forwarded for every type, unlike resultCancel.
        adapter.resultSurplus(orderId);
    }
}
