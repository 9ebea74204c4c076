/*
 * Shows a paged, pull-to-refresh list of ProfitBrowseModel items and keeps it in step with
 * event-bus messages. The page counter is the shared state. Pull-to-refresh resets it to 0, and
 * every request passes it to the presenter. resultPage advances it by one only after a successful
 * result, so a failed request is retried with the same page. resultPage also closes whichever
 * indicator is running (the loading layout, refresh or load-more) and chooses between replacing
 * and appending adapter rows. receiveEvent patches single rows in place for read, delete and
 * insert notices without reloading the list.
 */
package com.solraro.ys.ran.ui.profit.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.profit.ProfitBrowseModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.profit.fragment.adapter.ProfitWealAdapter;
import com.solraro.ys.ran.ui.profit.fragment.presenter.ProfitWealFgPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfitWealFragment extends BaseFragment<ProfitWealFgPresenter> {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    ProfitWealAdapter adapter;
    /**
     * Index of the next page to request. It starts at 0, is set back to 0 on pull-to-refresh and
     * is incremented only in resultPage after a successful page.
     */
    private int page;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initRecycler();
        // Retrying from the error view asks again for the current page, which resultPage left
        // unchanged when the request failed.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
                presenter.getPage(page);
            }
        });
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // Resetting before the request makes resultPage treat the answer as page 0 and
                // replace the list instead of appending to it.
                page = 0;
                presenter.getPage(page);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                presenter.getPage(page);
            }
        });
        // First load of the screen; page is still 0 here, so the answer fills the list from
        // scratch.
        presenter.getPage(page);
    }

    private void initRecycler() {
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProfitWealAdapter();
        ivRecycler.setAdapter(adapter);
        // The first decoration uses the page_bottom colour with a value of 1 and an empty rect;
        // the second adds a 5 dp top inset in the page_xian colour.
        ivRecycler.addItemDecoration(new MyAdapterDecoration(getResources().getColor(R.color.page_bottom,null), 1, new Rect(0, 0, 0, 0)));
        // Keeps up to 20 off-screen item views bound, so scrolling back to them does not rebind.
        ivRecycler.setItemViewCacheSize(20);
        ivRecycler.addItemDecoration(new MyAdapterDecoration(getResources().getColor(R.color.page_xian,null), new Rect(0, SizeUtil.dp2px(5), 0, 0)));
    }

    /**
     * Receives the outcome of a page request. dataList may be null even when isOk is true, which
     * is handled like an empty, final page.
     */
    @SuppressLint("RestrictedApi")
    public void resultPage(List<ProfitBrowseModel> dataList, boolean isOk) {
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
            return;
        }
        if (ivLoading.isLoading()) {
            ivLoading.finishOk();
        }
        // A page shorter than AppConfig.getPageNum() means nothing follows. With a page size of
        // 10, a 4-item page disables further load-more, while a full 10-item page just ends the
        // indicator successfully. When no refresh is running, including the first load through the
        // loading layout, the no-more state is set through load-more.
        if (dataList == null || dataList.size() < AppConfig.getPageNum()) {
            if (ivRefresh.isRefreshing()) {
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
        // page is checked before the increment. A value of 0 replaces the adapter's rows and any
        // later page appends; for example, after pages 0 and 1 succeed, page is 2.
        if (page == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoad(dataList);
        }
        page++;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_profit_weal;
    }

    @Override
    public ProfitWealFgPresenter newPresenter() {
        return new ProfitWealFgPresenter();
    }

    @Override
    public void destory() {
        super.destory();
    }

    /**
     * Runs on the main thread because it touches the adapter. Only messages with what 20 are
     * handled, and arg1 selects the change: 1 marks the row whose id is in obj as read, 2 removes
     * that row, and 3 inserts the ProfitBrowseModel in obj at the top. The adapter null check
     * covers events that arrive before initRecycler has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Message message) {
        if (message == null) {
            return;
        }
        if (message.what == 20) {
            if (adapter == null) {
                return;
            }
            if (message.arg1 == 1) {
                String readId = (String) message.obj;
                adapter.readNotify(readId);
            }
            if (message.arg1 == 2) {
                String deleteId = (String) message.obj;
                adapter.deleteDate(deleteId);
            }
            if (message.arg1 == 3) {
                ProfitBrowseModel addModel = (ProfitBrowseModel) message.obj;
                adapter.addData(addModel);
            }

        }
    }

    @Override
    public void setEventListener() {

    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }
}
