/*
 * Shows a paged, two-column staggered list of wall posts with pull-to-refresh and load-more, plus
 * a bar button that opens the release screen. The page counter is shared between the listeners and
 * the presenter callback. Refresh resets it to 0, load-more reuses it, and resultWall increments
 * it only after a successful result, so a failed request is retried with the same page. resultWall
 * compares the batch size with AppConfig.getPageNum() to decide whether more data exists. It then
 * replaces or appends the adapter data depending on the page. An EventBus message whose what is 23
 * triggers an automatic refresh.
 */
package com.solraro.ys.ran.ui.wall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.model.wall.WallListModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.wall.adapter.HomeWallAdapter;
import com.solraro.ys.ran.ui.wall.presenter.WallListPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//墙列表
public class WallListActivity extends BaseActivity<WallListPresenter> {

    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRec;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;

    /**
     * Index of the next page to request, starting at 0 from the field default.
     */
    private int page;
    private HomeWallAdapter wallAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wall_list;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public void setEventListener() {
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                launchActivity(WallReleaseActivity.class);
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Guards against a refresh or load firing before the presenter exists.
                if (presenter == null) return;
                page = 0;
                presenter.getWallList(page);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                presenter.getWallList(page);
            }
        });
        // The first load uses page 0, so its result replaces the list and the counter becomes 1.
        presenter.getWallList(page);
    }

    /**
     * Two vertical columns; staggered rows let items of different heights pack without gaps.
     */
    private void initRecWall() {
        wallAdapter = new HomeWallAdapter();
        ivRec.setAdapter(wallAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        ivRec.setLayoutManager(layoutManager);
    }

    @Override
    public WallListPresenter newPresenter() {
        return new WallListPresenter();
    }

    //presenter结果回调
    public void resultWall(List<WallListModel> dataList, boolean isOk) {
        // On failure, only the spinner that is running is stopped. page is left unchanged, so
        // retrying requests the same page.
        if (!isOk) {
            if (ivRefresh.isLoading()) ivRefresh.finishLoadMore(false);
            if (ivRefresh.isRefreshing()) ivRefresh.finishRefresh(false);
            return;
        }
        // The adapter is created lazily on the first successful result, so the list stays empty
        // until data arrives.
        if (wallAdapter == null) initRecWall();
        // With a page size of 10, a batch of 10 keeps load-more enabled. A batch of 7, or a null
        // list, marks that no more data exists.
        if (dataList != null && dataList.size() >= AppConfig.getPageNum()) {
            if (ivRefresh.isLoading()) ivRefresh.finishLoadMore(true);
            if (ivRefresh.isRefreshing()) ivRefresh.finishRefresh(true);
        } else {
            //没有更多数据
            if (page == 0) ivRefresh.finishRefreshWithNoMoreData();
            else ivRefresh.finishLoadMoreWithNoMoreData();
        }
        // page still holds the index that was just answered, so page 0 replaces the list and
        // higher pages append. After a refresh sets page to 0, the refreshed batch replaces old
        // items.
        if (page == 0) wallAdapter.onRefresh(dataList);
        else wallAdapter.onLoad(dataList);
        //正常才会添加page
        page++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        // autoRefresh triggers the refresh listener, which resets page to 0 and reloads from the
        // start.
        if (message.what == 23) {
            //刷新数据
            ivRefresh.autoRefresh();
        }
    }
}
