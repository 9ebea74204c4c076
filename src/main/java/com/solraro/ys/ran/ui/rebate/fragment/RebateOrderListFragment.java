/*
 * Lists rebate orders page by page for the order type, shop type and filter condition given to
 * getInstance, using a loading layout, pull-to-refresh and load-more. Every fetch goes through
 * getPage to the presenter. resultPage ends whichever indicator is running, replaces the adapter
 * list when page is 0 or appends otherwise, and advances page. A reward claim runs from the
 * adapter's button through receiveReward to the presenter, and resultReceive shows a success
 * dialog and marks that order as claimed in the adapter.
 */
package com.solraro.ys.ran.ui.rebate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.model.rebate.RebateOrderModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.rebate.fragment.adapter.RebateOrderListAdapter;
import com.solraro.ys.ran.ui.rebate.fragment.presenter.RebateOrderListFragPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RebateOrderListFragment extends BaseFragment<RebateOrderListFragPresenter>{
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    /**
     * page is the next page index; condition is the filter sent with every request.
     */
    private int page,condition;
    private int type;
    private RebateShopType shopType;
    private RebateOrderListAdapter adapter;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Content is shown at once; the reload listener below puts the layout back into its
        // loading state before fetching again.
        ivLoading.finishOk();
        adapter = new RebateOrderListAdapter(this);
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(presenter == null)return;
                ivLoading.onLoading();
                getPage();
            }
        });
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(presenter == null)return;
                // A pull-to-refresh restarts at page 0, so resultPage replaces the list.
                page = 0;
                getPage();
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(presenter == null)return;
                getPage();
            }
        });
        // First fetch, page 0, using the values set by getInstance.
        getPage();
    }

    public void setCondition(int condition) {
        // Stored before autoRefresh, which fires the refresh listener, so the refreshed page 0
        // uses the new condition.
        this.condition = condition;
        ivRefresh.autoRefresh();
    }

    public void autoRefresh(){
        ivRefresh.autoRefresh();
    }

    public void receiveReward(String platId, String orderId){
        presenter.receiveAward(platId, orderId);
    }

    public void resultReceive(String platId, String orderId){
        presenter.getActivity().successDialog("领取成功!");
        adapter.resultReceive(platId, orderId);
    }

    private void getPage(){
        // Requires shopType, which only getInstance sets.
        presenter.getPage(shopType.getCharType(),type,page, condition);
    }

    public void resultPage(List<RebateOrderModel> list, boolean isOk) {
        // On failure every running indicator is stopped and page is kept, so a retry asks for the
        // same page.
        if(!isOk){
            if(ivLoading.isLoading())ivLoading.finishFail();
            if(ivRefresh.isRefreshing())ivRefresh.finishRefresh(false);
            if(ivRefresh.isLoading())ivRefresh.finishLoadMore(false);
            return;
        }
        if(ivLoading.isLoading())ivLoading.finishOk();
        // A page shorter than AppConfig.getPageNum() counts as the last one; for example, with a
        // page size of 20, a reply of 12 orders ends loading.
        if(list == null || list.size() < AppConfig.getPageNum()){
            // Page 0 came from a refresh or the first load, so the refresh indicator is ended
            // there; later pages end the load-more indicator.
            if(page == 0) ivRefresh.finishRefreshWithNoMoreData();
            else ivRefresh.finishLoadMoreWithNoMoreData();
        }else {
            if(ivRefresh.isRefreshing())ivRefresh.finishRefresh(true);
            else ivRefresh.finishLoadMore(true);
        }
        if(page == 0) adapter.onRefresh(list);
        else adapter.onLoad(list);
        page++;
    }

    @Override
    public RebateOrderListFragPresenter newPresenter() {
        return new RebateOrderListFragPresenter();
    }

    /**
     * type and shopType are set only here; condition is set here and can be changed later by
     * setCondition.
     */
    public static RebateOrderListFragment getInstance(int type, RebateShopType shopType, int condition){
        RebateOrderListFragment fragment = new RebateOrderListFragment();
        fragment.type = type;
        fragment.shopType = shopType;
        fragment.condition = condition;
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_rebate_order_list;
    }

    @Override
    public void setEventListener() {

    }
}
