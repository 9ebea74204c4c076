/*
 * Shows a paged list of coin give records, with pull-to-refresh, load-more and a retry view. Each
 * page request goes to the presenter with the fragment's type and the current page. resultPage
 * receives each outcome: it ends the refresh or load-more state, replaces or appends the adapter
 * data, and moves the page forward.
 */
package com.solraro.ys.ran.ui.coin.fragment;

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
import com.solraro.ys.ran.model.coin.CoinGiveModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.coin.fragment.adapter.CoinGiveUpAdapter;
import com.solraro.ys.ran.ui.coin.fragment.presenter.CoinGiveUpPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CoinGiveUpFragment extends BaseFragment<CoinGiveUpPresenter> {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;

    private CoinGiveUpAdapter adapter;
    /**
     * type is set only by newInstance. page is the next page to request; it starts at 0 and is
     * reset to 0 by pull-to-refresh.
     */
    private int type;
    private int page;
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_coin_give_up;
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        initRecycler();
    }

    private void initRecycler() {
        adapter = new CoinGiveUpAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));
        // Adds a 10dp top offset to each item.
        ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(0,
                SizeUtil.dp2px(10),0,0)));

        // Retry shows the loading state and requests the current page again; page is unchanged
        // after a failure, so the same page is fetched.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(presenter == null)return;
                ivLoading.onLoading();
                presenter.getPage(type,page);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(presenter == null)return;
                presenter.getPage(type,page);
            }
        });

        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(presenter == null)return;
                // Resetting page to 0 makes resultPage replace the list instead of appending to
                // it.
                page = 0;
                presenter.getPage(type,page);
            }
        });
        // The first page is requested as soon as the view is set up.
        presenter.getPage(type,page);
    }

    @Override
    public void setEventListener() {
    }

    @Override
    public CoinGiveUpPresenter newPresenter() {
        return new CoinGiveUpPresenter();
    }

    /**
     * Creates the fragment with type stored directly in the field rather than in the arguments
     * Bundle.
     */
    public static CoinGiveUpFragment newInstance(int type){
        CoinGiveUpFragment fragment = new CoinGiveUpFragment();
        fragment.type = type;
        return fragment;
    }

    /**
     * On failure with page 0, the refresh ends and the loading view shows its error state; on a
     * later page, only load-more is ended. page is not advanced after a failure.
     */
    public void resultPage(List<CoinGiveModel>dataList,boolean result){
        if(!result){
            if(page == 0){
                if(ivRefresh.isRefreshing()){
                    ivRefresh.finishRefresh(false);
                }
                ivLoading.finishFail();
            }else{
                if(ivRefresh.isLoading()){
                    ivRefresh.finishLoadMore(false);
                }

            }
        }else{
            if(ivLoading.isLoading()){
                ivLoading.finishOk();
            }
            // A page with at least AppConfig.getPageNum() items means more may follow. For
            // example, with a page size of 10, getting 7 items marks both refresh and load-more as
            // having no more data.
            if(dataList!=null&&dataList.size()>= AppConfig.getPageNum()){
                if(ivRefresh.isRefreshing()){
                    ivRefresh.finishRefresh(true);
                }
                if(ivRefresh.isLoading()){
                    ivRefresh.finishLoadMore(true);
                }
            }else{
                ivRefresh.finishLoadMoreWithNoMoreData();
                ivRefresh.finishRefreshWithNoMoreData();
            }
            if(page == 0){
                adapter.onRefresh(dataList);
            }else{
                adapter.onLoad(dataList);
            }
            // page is advanced only after success, so the next load-more asks for the following
            // page.
            page++;
        }
    }
}
