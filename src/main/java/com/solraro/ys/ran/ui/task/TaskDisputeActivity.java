/*
 * Lists complaint records page by page. The TYPE extra, either 1 or 2, picks the title and is
 * passed to both the presenter and the adapter. A pull-to-refresh resets page to 0 and requests
 * it, while load-more requests the current page. The presenter replies through resultPage, which
 * stops the refresh or load indicator, creates the list on the first success, replaces or appends
 * the rows, and advances page. Users who are not logged in get no listeners and no load.
 */
package com.solraro.ys.ran.ui.task;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.model.ComplaintRecordEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.task.adapter.TaskDisputeAdapter;
import com.solraro.ys.ran.ui.task.presenter.TaskDisputePresenter;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class TaskDisputeActivity extends BaseActivity<TaskDisputePresenter> {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;

    TaskDisputeAdapter adapter;
    /**
     * The next page index to request. It is reset by refresh and incremented after each successful
     * reply.
     */
    private int page;
    //    1=我的投诉  2=被投诉列表
    private int type;

    @Override
    public void initView(Intent intent, Bundle saveInstanceState) {
        if (intent != null) {
            // Defaults to 1 when the extra is absent. Any value other than 1 or 2 leaves the title
            // unset.
            type = intent.getIntExtra("TYPE", 1);
        }
        if (type == 1) {
            ivBar.setIvTitle("任务投诉");
        }
        if (type == 2) {
            ivBar.setIvTitle("被投诉任务");
        }
        // Not logged in: no refresh listeners are set and autoRefresh is never called, so the list
        // stays empty.
        if (!AppUser.isIsLogin()) return;
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                // page is reset before the request so resultPage treats the reply as a first page
                // and replaces the rows.
                page = 0;
                presenter.getComplaintRecord(page, type);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                presenter.getComplaintRecord(page, type);
            }
        });
        // Fires the refresh listener above for the initial load.
        ivRefresh.autoRefresh();
    }

    public void resultPage(List<ComplaintRecordEntity> dataList, boolean isOk) {
        // On failure, page decides which indicator to stop. page is not advanced, so a retry asks
        // for the same page.
        if (!isOk) {
            if (page == 0) {
                ivRefresh.finishRefresh(false);
            } else {
                ivRefresh.finishLoadMore(false);
            }
            return;
        }
        // A null list, or fewer items than the page size, means this is the last page. For
        // example, with a page size of 10 and 7 items returned, both refresh and load-more end
        // with no more data.
        if (dataList == null || dataList.size() < AppConfig.getPageNum()) {
            //都有了
            ivRefresh.finishRefreshWithNoMoreData();
            ivRefresh.finishLoadMoreWithNoMoreData();
        } else {
            if (page == 0) {
                ivRefresh.finishRefresh(true);
            } else {
                ivRefresh.finishLoadMore(true);
            }
        }

        // The list is set up once, on the first successful reply.
        if (adapter == null) {
            ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(
                    0, SizeUtil.dp2px(10.0F), 0, 0
            )));
            ivRecycler.setLayoutManager(new LinearLayoutManager(this));
            adapter = new TaskDisputeAdapter(type);
            ivRecycler.setAdapter(adapter);
        }
        // Page 0 replaces the adapter contents, and later pages are appended.
        if (page == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoad(dataList);
        }
        // page advances after every successful reply, including a short last page.
        page++;

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_task_dispute;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public TaskDisputePresenter newPresenter() {
        return new TaskDisputePresenter();
    }
}
