/*
 * Shows a paged list of trading offers for one type, with pull-to-refresh, load-more and a retry
 * view, and opens a trade from a row. Page requests go to the presenter with the current page and
 * type, and resultPage ends the refresh state and replaces or appends adapter data. toTrans
 * forwards an id to presenter.receive. resultTrans opens the user or shop detail screen for the
 * order id it gets, then passes the id back to the adapter.
 */
package com.solraro.ys.ran.ui.coin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.coin.CoinTradingListModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.coin.CoinTradingShopActivity;
import com.solraro.ys.ran.ui.coin.CoinTradingUserActivity;
import com.solraro.ys.ran.ui.coin.fragment.adapter.CoinTradingOneAdapter;
import com.solraro.ys.ran.ui.coin.fragment.presenter.CoinTradingOnePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CoinTradingOneFragment extends BaseFragment<CoinTradingOnePresenter> {

    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private CoinTradingOneAdapter adapter;
    private int type;
    private int page;

    /**
     * The type is only set through this constructor; it decides both the detail screen and the
     * presenter queries.
     */
    public CoinTradingOneFragment(int type){
        this.type = type;
    }

    /**
     * Needs the presenter to exist; unlike the refresh listeners, there is no null check here.
     */
    public void toTrans(String id){
        presenter.receive(id);
    }

    /**
     * Type 1 opens the user detail screen and any other type opens the shop one, with the order id
     * passed as "ID".
     */
    public void resultTrans(String id,long orderId){
        Intent intent ;
        if(type == 1){
            intent = new Intent(getContext(),CoinTradingUserActivity.class);
        }else{
            intent = new Intent(getContext(),CoinTradingShopActivity.class);
        }
        intent.putExtra("ID",orderId);
        startActivity(intent);
        adapter.resultTrans(id);
    }

    /**
     * Starts the refresh animation; SmartRefreshLayout's autoRefresh then runs the refresh
     * listener below, which requests page 0 again.
     */
    public void onRefresh(){
        page = 0;
        ivRefresh.autoRefresh();
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_coin_trading_one;
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        // The adapter gets this fragment and the type, so it can call back into the fragment.
        adapter = new CoinTradingOneAdapter(this,type);
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(presenter == null)return;
                page = 0;
                presenter.getPage(page,type);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(presenter == null)return;
                presenter.getPage(page,type);
            }
        });

        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(presenter == null)return;
                ivLoading.onLoading();
                presenter.getPage(page,type);
            }
        });
        // The first page is requested as soon as the view is set up.
        presenter.getPage(page,type);
    }

    @Override
    public void setEventListener() {
    }

    /**
     * Unlike CoinGiveUpFragment, a success always ends the loading view, and a short page marks
     * only the action that is running as having no more data.
     */
    public void resultPage(List<CoinTradingListModel> dataList, boolean result){
        if(!result){
            if(page == 0){
                ivLoading.finishFail();
                if(ivRefresh.isRefreshing()){
                    ivRefresh.finishRefresh(false);
                }
            }else{
                // A failure on a later page ends load-more without first checking isLoading.
                ivRefresh.finishLoadMore(false);
            }
        }else{
            ivLoading.finishOk();
            if(dataList!=null&&dataList.size()>= AppConfig.getPageNum()){
                if(ivRefresh.isRefreshing()){
                    ivRefresh.finishRefresh(true);
                }
                if(ivRefresh.isLoading()){
                    ivRefresh.finishLoadMore(true);
                }
            }else{
                // A page shorter than AppConfig.getPageNum() ends refresh on page 0 and load-more
                // on later pages, each marked as having no more data.
                if(page == 0){
                    ivRefresh.finishRefreshWithNoMoreData();
                }else{
                    ivRefresh.finishLoadMoreWithNoMoreData();
                }
            }
            if(page == 0){
                adapter.onRefresh(dataList);
            }else{
                adapter.onLoad(dataList);
            }
            // page is advanced only after success, so a retry after a failure asks for the same
            // page.
            page++;
        }
    }

    @Override
    public CoinTradingOnePresenter newPresenter() {
        return new CoinTradingOnePresenter();
    }
}
