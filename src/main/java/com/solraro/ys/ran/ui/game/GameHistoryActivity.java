/*
 * Shows a paged history list in a two-column staggered grid, driven by SmartRefreshLayout
 * pull-to-refresh and load-more. The page field counts pages already received. Refresh resets it
 * to 0, load-more asks for the current value, and resultPage advances it after each successful
 * response. Whether page is 0 decides if a result replaces the list or is appended to it.
 */
package com.solraro.ys.ran.ui.game;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.model.game.GameHistoryModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.game.adapter.GameHistoryAdapter;
import com.solraro.ys.ran.ui.game.adapter.GameHistoryDecoration;
import com.solraro.ys.ran.ui.game.presenter.GameHistoryPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class GameHistoryActivity extends BaseActivity<GameHistoryPresenter> {
	@BindView(R.id.iv_recycler)
	RecyclerView ivRecycler;
	@BindView(R.id.iv_refresh)
	SmartRefreshLayout ivRefresh;
	private GameHistoryAdapter adapter;
	/**
	 * Index of the next page to request; it goes up only on success, so a retry after a failure
	 * asks for the same page again.
	 */
	private int page;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_game_history;
	}

	@Override
	public GameHistoryPresenter newPresenter() {
		return new GameHistoryPresenter();
	}

	@Override
	public void setEventListener() {
	}

	@Override
	public void initView(Intent intent, Bundle savedInstanceState) {
		adapter = new GameHistoryAdapter();
		RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		ivRecycler.setLayoutManager(layoutManager);
		ivRecycler.setAdapter(adapter);
		RecyclerView.ItemDecoration decoration = new GameHistoryDecoration();
		ivRecycler.addItemDecoration(decoration);
		ivRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				if (null == presenter) {
					return;
				}
				// A refresh always restarts from the first page.
				page = 0;
				presenter.getPage(page);
			}
		});
		ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				if (null == presenter) {
					return;
				}
				presenter.getPage(page);
			}
		});
		// The first load uses the default value 0, so its result replaces the list.
		presenter.getPage(page);
	}

	public void resultPage(List<GameHistoryModel> list, boolean isOk) {
		if (!isOk) {
			// A failure only closes whichever indicator is active and leaves page unchanged.
			if (ivRefresh.isRefreshing()) {
				ivRefresh.finishRefresh(false);
			}
			if (ivRefresh.isLoading()) {
				ivRefresh.finishLoadMore(false);
			}
			return;
		}
		// A short page means the end of the data. For example, with a page size of 20, a reply of
		// 5 items marks no more data and stops further load-more.
		if (null == list || list.size() < AppConfig.getPageNum()) {
			if (page == 0) {
				ivRefresh.finishRefreshWithNoMoreData();
			} else {
				ivRefresh.finishLoadMoreWithNoMoreData();
			}
		} else if (page == 0) {
			ivRefresh.finishRefresh();
		} else {
			ivRefresh.finishLoadMore();
		}
		if (page == 0) {
			// Page 0 replaces the adapter's contents, and later pages are appended.
			adapter.onRefresh(list);
		} else {
			adapter.onLoad(list);
		}
		page++;
	}
}
