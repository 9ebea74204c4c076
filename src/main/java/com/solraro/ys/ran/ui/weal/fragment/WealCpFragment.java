/*
 * Shows a paged list of WealCommentPraiseModel items for one type in a RecyclerView with
 * pull-to-refresh and load-more. Each request goes through presenter.getPage(page, type). The
 * presenter answers through resultPage, which settles the loading and refresh indicators and
 * either replaces or appends the adapter's rows. The page counter is shared by every request path:
 * refresh resets it to 0, and each successful result increments it, so the next load-more asks for
 * the following page. The first request is sent on the first onResume, not in initView.
 */
package com.solraro.ys.ran.ui.weal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.weal.WealCommentPraiseModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.weal.fragment.adapter.WealCpAdapter;
import com.solraro.ys.ran.ui.weal.fragment.presenter.WealCpPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class WealCpFragment extends BaseFragment<WealCpPresenter> {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    WealCpAdapter adapter;
    /**
     * type is set only through newInstance and is passed both to the adapter and to every page
     * request.
     */
    private int type;
    private int page;
    /**
     * Guards onResume so that the initial page request is sent once per fragment instance rather
     * than on every resume.
     */
    private boolean isOpen;

    @Override
    public void setEventListener() {

    }

    public void resultPage(List<WealCommentPraiseModel> dataList,boolean isOk) {
        // On failure the counter is not advanced, so a retry or the next load-more asks for the
        // same page again.
        if (!isOk) {
            if (ivLoading.isLoading()) ivLoading.finishFail();
            if (ivRefresh.isRefreshing()) ivRefresh.finishRefresh(false);
            if (ivRefresh.isLoading()) ivRefresh.finishLoadMore(false);
            return;
        }
        ivLoading.finishOk();
        // A full page, with at least AppConfig.getPageNum() items, keeps paging open. A shorter or
        // null page marks both refresh and load-more as having no more data, e.g. with a page size
        // of 20, a result of 12 items ends paging.
        if (dataList != null && dataList.size() >= AppConfig.getPageNum()) {
            if (ivRefresh.isRefreshing()) ivRefresh.finishRefresh(true);
            if (ivRefresh.isLoading()) ivRefresh.finishLoadMore(true);
        } else {
            ivRefresh.finishRefreshWithNoMoreData();
            ivRefresh.finishLoadMoreWithNoMoreData();
        }
        // page still holds the number of the request being answered, so page 0 replaces the list
        // and any later page appends to it.
        if (page == 0) adapter.onRefresh(dataList);
        else adapter.onLoad(dataList);
        page++;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isOpen) {
            isOpen = true;
            presenter.getPage(page, type);
        }
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        initRecycler();
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The reload uses the current page value, so after a failed load-more it repeats
                // that same page.
                if (presenter == null) return;
                ivLoading.onLoading();
                presenter.getPage(page, type);
            }
        });
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                // Resetting to 0 makes resultPage treat the answer as a replacement rather than an
                // append.
                page = 0;
                presenter.getPage(page, type);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                presenter.getPage(page, type);
            }
        });
    }

    private void initRecycler() {
        adapter = new WealCpAdapter(type, this);
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public WealCpPresenter newPresenter() {
        return new WealCpPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_weal_cp;
    }

    public static WealCpFragment newInstance(int type) {
        WealCpFragment fragment = new WealCpFragment();
        fragment.setType(type);
        return fragment;
    }

    private void setType(int type) {
        this.type = type;
    }
}
