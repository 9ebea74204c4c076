/*
 * Shows either the user's follow list or fan list, chosen by the TYPE intent extra, with
 * pull-to-refresh and load-more paging. Paging is keyed by updateTime: refresh resets it to 0,
 * each successful page stores the last item's update time, and the next load-more sends that value
 * as the cursor to presenter.getPage. resultPage is the presenter's callback; it picks replace
 * versus append by whether updateTime is still 0 and creates the adapter lazily on the first
 * result. Follow actions go through followUser to the presenter and come back via resultFollow
 * into the adapter.
 */
package com.solraro.ys.ran.ui.relation;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.model.FollowMyEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.relation.adapter.RelationAttentionAdapter;
import com.solraro.ys.ran.ui.relation.presenter.RelationAttentionPresenter;
import com.solraro.ys.ran.widget.PageBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 关注/粉丝
 */
public class RelationAttentionActivity extends BaseActivity<RelationAttentionPresenter> {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    RelationAttentionAdapter adapter;

    /**页面打开类型，0 - 我的关注 ，1 - 我的粉丝*/
    private int type;
    /**翻页*/
    private long updateTime;

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            // A missing extra defaults to 0, the follow list; any non-zero value gets the fans
            // title.
            type = intent.getIntExtra("TYPE", 0);
        }
        if (type == 0) {
            ivBar.setIvTitle("我的关注");
        } else {
            ivBar.setIvTitle("我的粉丝");
        }

        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Skips the request while the activity is closing, since the result would go to a
                // finishing view.
                if (isFinishing()) {
                    return;
                }
                // Zero marks a first-page request; resultPage also reads it to choose onRefresh
                // over onLoad.
                updateTime = 0;
                presenter.getPage(updateTime, type);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isFinishing()) {
                    return;
                }
                presenter.getPage(updateTime, type);
            }
        });
        // Fires the refresh listener once on open to load the first page; the adapter does not
        // exist until that result arrives.
        ivRefresh.autoRefresh();
    }

    /**
     * 关注/取关
     * @param uid 用户ID
     * @param followType 关注类型
     */
    public void followUser(long uid, int followType) {
        presenter.followUser(uid, followType);
    }

    /**
     * 操作调用关注结果
     * @param uid 用户id
     * @param isAttent 操作结果
     */
    public void resultFollow(long uid, boolean isAttent) {
        // Passes the outcome on to the adapter, keyed by uid.
        adapter.resultFollow(uid, isAttent);
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        adapter = new RelationAttentionAdapter(this);
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 回调数据
     * @param dataList 需要显示的集合
     * @param isOk 是否成功 - true 是
     */
    public void resultPage(List<FollowMyEntity> dataList, boolean isOk) {
        // On failure both spinners stop as failed; for a first-page request the adapter is also
        // refreshed with null, creating it first if needed, while a failed load-more leaves the
        // list as is.
        if (!isOk) {
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(false);
            }
            if (ivRefresh.isLoading()) {
                ivRefresh.finishLoadMore(false);
            }

            if (updateTime == 0) {
                if (adapter == null) {
                    initRecycler();
                }
                adapter.onRefresh(null);
            }
            return;
        }
        // A short page ends paging: if getPageNum returns 20, a result of 7 items stops further
        // load-more, while a full page of 20 keeps it open.
        if (dataList == null || dataList.size() < AppConfig.getPageNum()) {
            ivRefresh.finishRefreshWithNoMoreData();
            ivRefresh.finishLoadMoreWithNoMoreData();
        } else {
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(true);
            }
            if (ivRefresh.isLoading()) {
                ivRefresh.finishLoadMore(true);
            }
        }
        if (adapter == null) {
            initRecycler();
        }

        // updateTime is still 0 here for a first-page request because the cursor is advanced only
        // after this branch.
        if (updateTime == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoad(dataList);
        }
        if (dataList != null && dataList.size() > 0) {
            // The cursor moves to the last item's update time; a null or empty page leaves it
            // unchanged.
            updateTime = dataList.get(dataList.size() - 1).getUpdateTime();
        }
    }

    @Override
    public RelationAttentionPresenter newPresenter() {
        return new RelationAttentionPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_relation_attention;
    }
}
