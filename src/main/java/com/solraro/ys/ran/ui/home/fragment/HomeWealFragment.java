/*
 * Shows a paged feed of WealListModel items with pull-to-refresh, load-more, a retry overlay and a
 * menu behind the bar's right image. Every fetch calls presenter.getPage(page), and resultPage
 * handles each reply: it settles the loading and refresh indicators, creates the adapter on first
 * success, replaces or appends rows depending on whether page is 0, then advances page. Pull-down,
 * EventBus refreshes and a matching activity result all restart from page 0, while load-more and
 * retry reuse the current value.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.app.Activity;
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
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.home.fragment.adapter.HomeWealAdapter;
import com.solraro.ys.ran.ui.home.fragment.presenter.HomeWealPresenter;
import com.solraro.ys.ran.ui.weal.WealDraftActivity;
import com.solraro.ys.ran.ui.weal.WealFbActivity;
import com.solraro.ys.ran.ui.weal.WealMyActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWealFragment extends BaseFragment<HomeWealPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    /**
     * Index of the next page to request; when it is 0 the next successful reply replaces the list
     * instead of appending to it.
     */
    private int page;//页码，从0开始
    HomeWealAdapter adapter;

    /**
     * Passes postId and status to the adapter's resultZan; the adapter exists only after
     * initRecycler has run.
     */
    public void resultZan(String postId, int status) {
        adapter.resultZan(postId, status);
    }

    private PopMenu popMenu;//tab的菜单

    @Override
    public void setEventListener() {
        ivBar.setRightImgClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Skips the click if the binding has already cleared ivBar.
                if (ivBar == null) {
                    return;
                }
                // The menu is built on the first tap and reused after that.
                if (popMenu == null) {
                    initPop();
                }
                popMenu.showMenu(ivBar);
            }
        });
    }

    private void initPop() {
        popMenu = new PopMenu(getContext());
        List<PopMenu.PopItemModel> datas = new ArrayList<>();

        //布局显示内容
        PopMenu.PopItemModel myPublishItem = new PopMenu.PopItemModel();
        myPublishItem.resId = R.drawable.ic_vactor_bai_manger;
        myPublishItem.title = "我的发布";
        datas.add(myPublishItem);
        PopMenu.PopItemModel writeItem = new PopMenu.PopItemModel();
        writeItem.resId = R.drawable.ic_vactor_fb_bai_1;
        writeItem.title = "写动态";
        datas.add(writeItem);
        PopMenu.PopItemModel draftItem = new PopMenu.PopItemModel();
        draftItem.resId = R.drawable.ic_vactor_chaogao_1;
        draftItem.title = "草稿箱";
        datas.add(draftItem);

        // Positions follow the order in which items were added to datas: 0 opens WealMyActivity, 1
        // WealFbActivity and 2 WealDraftActivity, so reordering the list means changing these
        // checks as well.
        popMenu.setOnItemClick(new PopMenu.OnItemClick() {
            @Override
            public void onClick(int pos) {
                if (pos == 0) {
                    launchActivity(WealMyActivity.class);
                }
                if (pos == 1) {
                    launchActivity(WealFbActivity.class);
                }
                if (pos == 2) {
                    launchActivity(WealDraftActivity.class);
                }
            }
        });
        popMenu.onRefresh(datas);
    }

    @Override
    public void initView(Intent intent, Bundle saveInstanceBundle) {
        //初始化加载
        //下拉刷新
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // Resetting to 0 makes resultPage replace the list rather than append to it.
                page = 0;
                presenter.getPage(page);
            }
        });

        //上拉
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // page is not incremented here; resultPage advances it after each successful
                // reply, so after the first load page is 1 and load-more asks for page 1.
                presenter.getPage(page);
            }
        });
        //重试机制
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Shows the loading state again and requests the same page, since a failed reply
                // leaves page unchanged.
                ivLoading.onLoading();
                presenter.getPage(page);
            }
        });
        presenter.getPage(page);
    }

    public void resultPage(List<WealListModel> list, boolean switcher) {
        // A failure leaves page and the adapter untouched and ends whichever indicators are active
        // with a failed state.
        if (!switcher) {
            //失败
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
        // A null or empty list still counts as success: load-more is closed with no more data, and
        // the code below still runs, so page still advances.
        if (list == null || list.size() == 0) {
            //没有更多数据
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(true);
            }
            ivRefresh.finishLoadMoreWithNoMoreData();
        } else {
            //成功
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(true);
            }
            if (ivRefresh.isLoading()) {
                ivRefresh.finishLoadMore(true);
            }
        }

        // The adapter is created on the first successful reply; failed replies never create it.
        if (adapter == null) {
            initRecycler();
        }
        if (page == 0) {
            adapter.onRefresh(list);
        } else {
            adapter.onLoad(list);
        }
        page++;
    }

    private void initRecycler() {
        // Keeps up to 20 off-screen item views attached before they go to the shared recycled
        // pool.
        ivRecycler.setItemViewCacheSize(20);
        adapter = new HomeWealAdapter(this);
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);
    }


    @Override
    public HomeWealPresenter newPresenter() {
        return new HomeWealPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_weal;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message msg) {
        // what 16 makes sure the adapter exists and then refreshes; what 17 refreshes only if a
        // list has already been shown. autoRefresh runs the pull-down listener, which resets page
        // to 0.
        if (msg.what == 16) {
            //重新加载页面
            if (adapter == null) {
                initRecycler();
            }
            ivRefresh.autoRefresh();
        }
        if (msg.what == 17) {
            if (adapter == null) {
                return;
            }
            ivRefresh.autoRefresh();
        }
    }


    /**
     * Request code that onActivityResult compares against; it is public so code starting an
     * activity for a result can pass the same value.
     */
    public int loginCode = 1;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A matching OK result restarts the feed from page 0 with the loading overlay shown.
        if (requestCode == loginCode && resultCode == Activity.RESULT_OK) {
            if (presenter == null) {
                return;
            }
            page = 0;
            ivLoading.onLoading();
            presenter.getPage(page);
        }
    }

    public BaseActivity getBaseActivity() {
        // Casts the host, so this needs the fragment to be attached to a BaseActivity.
        return (BaseActivity) getActivity();
    }
}
