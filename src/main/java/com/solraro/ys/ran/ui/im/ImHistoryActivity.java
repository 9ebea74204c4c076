/*
 * Shows a paged, pull-to-refresh list of WorkOrderModel items that the presenter fetches. The page
 * field is a cursor shared by both listeners and resultPage. Refresh resets it to 0, load-more
 * reuses it, and only a successful result advances it. resultPage also settles the loading layout
 * and the refresh state.
 */
package com.solraro.ys.ran.ui.im;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.work.WorkOrderModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.im.adapter.ImHistoryAdapter;
import com.solraro.ys.ran.ui.im.presenter.ImHistoryPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ImHistoryActivity extends BaseActivity<ImHistoryPresenter> {


    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    private ImHistoryAdapter adapter;
    /**
     * Index of the next page to request, starting at 0.
     */
    private int page;


    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        adapter = new ImHistoryAdapter();
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        ivRecycler.setAdapter(adapter);
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ignores the gesture when no presenter exists.
                if (presenter == null) return;
                page = 0;
                presenter.getPage(page);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                if (presenter == null) return;
                presenter.getPage(page);
            }
        });
        presenter.getPage(page);
    }

    /**
     * On failure, each active indicator stops with a failure flag and page stays unchanged, so the
     * next pull repeats the same request. On success, a full page allows more loading, while a
     * short or null list marks the end. For example, if getPageNum returned 20, a first result of
     * 20 items finishes load-more normally, gives the adapter page 0 and leaves page at 1.
     */
    public void resultPage(List<WorkOrderModel> models, boolean isOK) {
        if (!isOK) {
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
        ivLoading.finishOk();
        if (models != null && models.size() >= AppConfig.getPageNum()) {
            // The first load is not a pull, so it finishes through the load-more calls, the same
            // as a load-more.
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(true);
            } else {
                ivRefresh.finishLoadMore(true);
            }
        } else {
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefreshWithNoMoreData();
            } else {
                ivRefresh.finishLoadMoreWithNoMoreData();
            }
        }
        adapter.onLoad(models, page);
        page++;
    }


    @Override
    public void setEventListener() {

    }

    @Override
    public ImHistoryPresenter newPresenter() {
        return new ImHistoryPresenter();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_im_history;
    }
}
