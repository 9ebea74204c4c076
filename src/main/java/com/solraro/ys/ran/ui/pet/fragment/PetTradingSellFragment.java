/*
 * Shows a paged list of PetSellListModel items with pull-to-refresh, load-more and a retry view,
 * using the same layout as PetTradingBuyFragment. initView only wires the triggers; the first
 * request is sent from the first onResume, which also sets isOpen. The page field counts
 * successful pages. resultPage closes the active indicators, creates the adapter lazily, replaces
 * or appends the items and advances page. onActivityResult passes results of request code 5 to the
 * adapter, but only once that first request has been sent.
 */
package com.solraro.ys.ran.ui.pet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.pet.PetSellListModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.pet.fragment.adapter.PetTradingSellAdapter;
import com.solraro.ys.ran.ui.pet.fragment.presenter.PetTradingSellPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PetTradingSellFragment extends BaseFragment<PetTradingSellPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private PetTradingSellAdapter adapter;
    /**
     * Zero-based index of the next page. Refresh resets it to 0, and each successful resultPage
     * adds one.
     */
    private int page;
    /**
     * Becomes true on the first onResume, so later resumes send no new request.
     */
    private boolean isOpen;

    @Override
    public PetTradingSellPresenter newPresenter() {
        return new PetTradingSellPresenter();
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Returning the loading view to its loading state lets the isLoading check in
                // resultPage close it later.
                ivLoading.onLoading();
                presenter.getPage(page);
            }
        });
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // Resetting first makes resultPage call adapter.onRefresh and replace the list
                // rather than append to it.
                page = 0;
                presenter.getPage(page);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                presenter.getPage(page);
            }
        });
    }

    private void initRecycler(){
        adapter = new PetTradingSellAdapter(this);
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));
    }

    @Override
    public int getContentLayoutId() {
        // Uses the buy list's layout, so the same view ids are bound here.
        return R.layout.fragment_pet_trading_buy;
    }

    public void resultPage(List<PetSellListModel> dataList, boolean isOk) {
        // A failure keeps page as it is, so the next load-more asks for the same index again.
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
        } else {
            if (ivLoading.isLoading()) {
                ivLoading.finishOk();
            }
            // Example: if AppConfig.getPageNum() returns 20 and a first page brings 5 items, the
            // refresh ends with no more data. The same short result at page 3 ends the load-more
            // that way instead.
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
            if(adapter == null){
                initRecycler();
            }
            // page still holds the index just received here; it moves on only after the items
            // reach the adapter.
            if (page == 0) {
                adapter.onRefresh(dataList);
            } else {
                adapter.onLoad(dataList);
            }
            page++;
        }
    }

    /**
     * Starts the refresh animation, which fires the refresh listener set in initView. It does
     * nothing if the views are not bound yet.
     */
    public void onRefresh() {
        if(ivRefresh == null){
            return;
        }
        ivRefresh.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is only loaded once the fragment becomes visible
        if(isOpen){
            return;
        }
        // Set before the request, so a second onResume while the first page is still loading sends
        // nothing more.
        isOpen = true;
        presenter.getPage(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode != 5){
            return;
        }
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        if(presenter == null){
            return;
        }
        // Before the first onResume no page has been requested, so the result is dropped.
        if(!isOpen){
            return;
        }
        // The order id comes from "ID" and a number from "NUM", each 0 when absent, and both go to
        // adapter.resultSell.
        long orderId = data.getLongExtra("ID", 0);
        int num = data.getIntExtra("NUM", 0);
        adapter.resultSell(orderId,num);
    }
}
