/*
 * Shows a paged list of MyKittenPurchaseOrderEntity items, filtered by the type given to
 * newInstance, with pull-to-refresh, load-more and a retry view. Every request sends the time
 * cursor and the type to the presenter. resultPage closes the active indicators, creates the
 * adapter on the first success, and replaces or appends the items. It then moves the cursor to the
 * last item's release time. resultCancel and resultSurplus pass single-order updates straight to
 * the adapter.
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
import com.solraro.ys.ran.model.MyKittenPurchaseOrderEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.pet.fragment.adapter.PetTradingMyAdapter;
import com.solraro.ys.ran.ui.pet.fragment.presenter.PetTradingMyPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PetTradingMyFragment extends BaseFragment<PetTradingMyPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private PetTradingMyAdapter adapter;
    /**
     * Cursor for the next request. 0 means the first page; otherwise it holds the release time of
     * the last item received, not a page index.
     */
    private long time;
    /**
     * Set only through newInstance. It is sent with every page request and also checked by
     * resultCancel.
     */
    private int type;

    public static PetTradingMyFragment newInstance(int type){
        PetTradingMyFragment fragment = new PetTradingMyFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public PetTradingMyPresenter newPresenter() {
        return new PetTradingMyPresenter();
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
                presenter.getPage(time,type);
            }
        });
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // Clearing the cursor makes the request start from the first page, and makes
                // resultPage call adapter.onRefresh instead of onLoad.
                time = 0;
                presenter.getPage(time,type);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                presenter.getPage(time,type);
            }
        });
        presenter.getPage(time,type);
    }

    private void initRecycler(){
        // This adapter is given the presenter rather than the fragment.
        adapter = new PetTradingMyAdapter(presenter);
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));
        // Each item gets a Rect whose only non-zero side is a 10dp top value converted to pixels.
        ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(0, SizeUtil.dp2px(10),0,0)));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_pet_trading_my;
    }

    public void resultPage(List<MyKittenPurchaseOrderEntity> dataList, boolean isOk) {
        if (!isOk) {
            // The full-screen failure state is shown only while the cursor is still 0. Later
            // failures just stop the refresh or load-more indicator and keep the cursor, so a
            // retry repeats the same request.
            if (time == 0) {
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
            // Any short page, first or later, marks both the refresh and the load-more as finished
            // with no more data. Example: if AppConfig.getPageNum() returns 20, a page of 8 items
            // does this.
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
            if (time == 0) {
                adapter.onRefresh(dataList);
            } else {
                adapter.onLoad(dataList);
            }
            // The next page is requested from the release time of the last loaded item
            if(dataList != null && dataList.size() > 0){
                time = dataList.get(dataList.size() - 1).getReleaseTime();
            }
        }
    }

    public void resultCancel(long orderId) {
        // With type 1 a cancellation is ignored and the order stays in the list. Other types let
        // the adapter handle the cancelled id.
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
