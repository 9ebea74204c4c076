/*
 * Shows a paged feed of posts with pull-to-refresh, load-more and native ads, plus a menu leading
 * to the user's own posts, the compose screen and the drafts box. The next page index lives in
 * page. Each request passes it to the presenter, and resultPage replaces the rows when it is 0,
 * appends them otherwise, and then advances it. EventBus Messages trigger refreshes: what 16,
 * which WealFbActivity posts after a release, and what 17 once the list exists.
 */
package com.solraro.ys.ran.ui.weal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.pop.PopMenu;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.weal.WealListModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.weal.adapter.WealListAdapter;
import com.solraro.ys.ran.ui.weal.other.ListAdUtil;
import com.solraro.ys.ran.ui.weal.presenter.WealListPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WealListActivity extends BaseActivity<WealListPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    /**
     * Index of the next page to request. Refresh and login reset it to 0, and only a successful
     * resultPage advances it.
     */
    private int page;
    WealListAdapter adapter;
    private PopMenu popMenu;
    /**
     * Created in initView and handed to the adapter; released in destory.
     */
    private ListAdUtil listAdUtil;

    @Override
    public void setEventListener() {
        ivBar.setRightImgClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (ivBar == null) return;
                // The menu is built on first use and then reused.
                if (popMenu == null) {
                    initPop();
                }
                popMenu.showMenu(ivBar);
            }
        });
    }

    /**
     * 新建一个弹窗
     */
    private void initPop() {
        popMenu = new PopMenu(this);
        List<PopMenu.PopItemModel> list = new ArrayList<>();
        PopMenu.PopItemModel model = new PopMenu.PopItemModel();
        model.resId = R.drawable.ic_vactor_bai_manger;
        model.title = "我的发布";
        list.add(model);

        model = new PopMenu.PopItemModel();
        model.resId = R.drawable.ic_vactor_fb_bai_1;
        model.title = "写动态";
        list.add(model);

        model = new PopMenu.PopItemModel();
        model.resId = R.drawable.ic_vactor_chaogao_1;
        model.title = "草稿箱";
        list.add(model);

        popMenu.setOnItemClick(new PopMenu.OnItemClick() {
            @Override
            public void onClick(int position) {
                // Positions follow the order items were added above: 0 my posts, 1 write post, 2
                // drafts.
                if (position == 0) {
                    launchActivity(WealMyActivity.class);
                }
                if (position == 1) {
                    launchActivity(WealFbActivity.class);
                }
                if (position == 2) {
                    launchActivity(WealDraftActivity.class);
                }
            }
        });

        popMenu.onRefresh(list);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // 广告初始化
        listAdUtil = new ListAdUtil(SizeUtil.getScreenWidth() - SizeUtil.dp2px(20));
        // The ad helper was built with the screen width minus 20dp.
        listAdUtil.loadNativeAds(this, 3);

        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (presenter == null) return;
                // Pull-to-refresh restarts from page 0, so resultPage replaces the list.
                page = 0;
                presenter.getPage(page);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (presenter == null) return;
                // Load-more asks for the current index without resetting it.
                presenter.getPage(page);
            }
        });
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage(page);
            }
        });
        // 获取数据
        presenter.getPage(page);
    }

    /**
     * 结果集
     *
     * @param dataList    列表
     * @param loadMoreSus 加载结果
     */
    public void resultPage(List<WealListModel> dataList, boolean loadMoreSus) {
        // On failure, whichever indicator is active is stopped, and page is not advanced, so a
        // retry asks for the same page.
        if (!loadMoreSus) {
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
        // An empty page marks the list as having no more data. The adapter still receives the
        // empty list, and page still advances.
        if (dataList == null || dataList.size() == 0) {
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefreshWithNoMoreData();
            }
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
        // Trace: the first load uses page 0, so onRefresh runs and page becomes 1. Load-more then
        // requests 1, onLoad appends, and page becomes 2.
        if (page == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoad(dataList);
        }
        page++;
    }

    /**
     * 初始化
     */
    private void initRecycler() {
        // Up to 30 off-screen item views are kept before being recycled.
        ivRecycler.setItemViewCacheSize(30);
        adapter = new WealListAdapter(listAdUtil);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public WealListPresenter newPresenter() {
        return new WealListPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_weal_list;
    }

    @Override
    public void destory() {
        if (listAdUtil != null) {
            listAdUtil.destory();
            listAdUtil = null;
        }
        super.destory();
    }

    /**
     * 结果集
     * @param id 发布ID
     * @param result 结果
     */
    public void resultZan(String id, int result) {
        // Expects the adapter to exist, so this applies only after a page result has arrived.
        adapter.resultZan(id, result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message event) {
        // What 16 builds the list if needed before autoRefresh, which runs the refresh listener
        // and reloads from page 0. What 17 refreshes only when a list already exists.
        if (event.what == 16) {
            if (isFinishing()) return;
            if (ivRecycler == null) return;
            if (adapter == null) {
                initRecycler();
            }
            ivRefresh.autoRefresh();
        }
        if (event.what == 17) {
            if (isFinishing()) return;
            if (adapter == null) return;
            ivRefresh.autoRefresh();
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    public int loginCode = 0x0001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login result reloads from page 0 and shows the loading state.
        if (requestCode == loginCode && resultCode == RESULT_OK) {
            if (presenter == null) return;
            page = 0;
            ivLoading.onLoading();
            presenter.getPage(page);
        }
    }
}
