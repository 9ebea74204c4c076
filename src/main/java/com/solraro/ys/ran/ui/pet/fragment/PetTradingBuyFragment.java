/*
 * Shows a paged list of KittenOrderModel items with pull-to-refresh, load-more and a retry view.
 * initView wires all three triggers and asks the presenter for the first page. Each trigger calls
 * presenter.getPage with the time field. resultPage closes whichever indicator is active, creates
 * the adapter on the first success, replaces or appends the items, and then advances time by one,
 * so time works as a zero-based page index. onActivityResult passes the outcome of request code 5
 * to the adapter.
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
import com.solraro.ys.ran.model.KittenOrderModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.pet.adapter.PetTradingFloorAdapter;
import com.solraro.ys.ran.ui.pet.fragment.presenter.PetTradingBuyPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PetTradingBuyFragment extends BaseFragment<PetTradingBuyPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private PetTradingFloorAdapter adapter;
    /**
     * Zero-based index of the next page to request. Refresh resets it to 0, and each successful
     * resultPage adds one. Example: after the first page loads it is 1, so the next load-more asks
     * for page 1.
     */
    private long time;

    @Override
    public PetTradingBuyPresenter newPresenter() {
        return new PetTradingBuyPresenter();
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Putting the loading view back into its loading state lets the isLoading check in
                // resultPage close it later with finishOk or finishFail.
                ivLoading.onLoading();
                presenter.getPage(time);
            }
        });
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // Resetting before the request makes resultPage treat the answer as a first page
                // and call adapter.onRefresh, which replaces the list instead of appending to it.
                time = 0;
                presenter.getPage(time);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                presenter.getPage(time);
            }
        });
        presenter.getPage(time);
    }

    /**
     * Called lazily from resultPage on the first successful page, so the adapter and layout
     * manager are set up once.
     */
    private void initRecycler(){
        adapter = new PetTradingFloorAdapter(this);
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_pet_trading_buy;
    }

    /**
     * A failure only closes the active indicators and leaves time unchanged, so the next attempt
     * asks for the same page again.
     */
    public void resultPage(List<KittenOrderModel> dataList, boolean isOk) {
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
            // A page with fewer items than AppConfig.getPageNum() is taken as the last one.
            // Example: if that returns 20 and 12 items arrive, time 0 ends the refresh with no
            // more data, while time 2 ends the load-more that way.
            if (dataList == null || dataList.size() < AppConfig.getPageNum()) {
                if (time == 0) {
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
            // time still holds the index of the page just received here; it moves on only after
            // the items reach the adapter.
            if (time == 0) {
                adapter.onRefresh(dataList);
            } else {
                adapter.onLoad(dataList);
            }
            time++;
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
        // The returned intent carries the order id under "ID" and a number under "NUM", each 0
        // when absent, and both go to adapter.resultSell.
        long orderId = data.getLongExtra("ID", 0);
        int num = data.getIntExtra("NUM", 0);
        adapter.resultSell(orderId,num);
    }
}
