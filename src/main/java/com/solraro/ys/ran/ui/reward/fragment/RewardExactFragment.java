/*
 * Shows a paged reward list with the shared RewardListAdapter and loads the first page on the
 * first resume. setLoading asks the presenter for the page held in page. onLoadDataList applies
 * the result to the LoadingLayout, the footer and the adapter, then advances page. Pull-to-refresh
 * restarts from page 0, and neither refresh nor footer loading starts while the other runs. Item
 * searches go to the host RewardListActivity, and ivTop appears while the user scrolls up.
 */
package com.solraro.ys.ran.ui.reward.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.reward.RewardListActivity;
import com.solraro.ys.ran.ui.reward.adapter.RewardListAdapter;
import com.solraro.ys.ran.ui.reward.fragment.presenter.RewardExactPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

/**
 * <br> ClassName:   RewardExactFragment
 * <br> Description: 精准计划
 */
public class RewardExactFragment extends BaseFragment<RewardExactPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout ivRefresh;
    /**
     * Back-to-top button. onClick handles its clicks, and the scroll listener controls its
     * visibility.
     */
    @BindView(R.id.iv_top)
    View ivTop;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_reward_exact;
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivTop);
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        initRecycler();
        initRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isData limits the automatic first load to once per fragment instance, so later resumes
        // keep the current list.
        if (isData) {
            return;
        }
        isData = true;
        setLoading();
    }


    private void initRecycler() {
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));
        adapter = new RewardListAdapter(ivRecycler);
        adapter.setSearchListener(new RewardListAdapter.OnSearchListener() {
            @Override
            public void onSearch(String keyName, int keyType) {

            }
        });

        // Retry from the full-screen error or empty state. It re-requests the current page, which
        // is still 0 because page only advances on success.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
                setLoading();
            }
        });
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                if (presenter == null) {
                    return;
                }
                // Blocked while refreshing because both requests share page. finishLoad(true)
                // resets the footer for the next attempt.
                if (ivRefresh.isRefreshing()) {
                    //正在刷新，不加载数据
                    adapter.finishLoad(true);
                    ToastUtil.show(getActivity(), "请等待刷新完成");
                    return;
                }
                setLoading();
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Repeats the failed page, since a failure leaves page unchanged.
                setLoading();
            }
        });
        adapter.setSearchListener(new RewardListAdapter.OnSearchListener() {
            @Override
            public void onSearch(String key, int type) {
                if (presenter == null) {
                    return;
                }
                // Assumes the host is RewardListActivity. The search is ignored once that activity
                // is finishing.
                RewardListActivity activity = (RewardListActivity) getActivity();
                if (activity.isFinishing()) {
                    return;
                }
                activity.doSearchType(key, type);
            }
        });
        ivRecycler.setAdapter(adapter);
        ivRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (presenter == null) {
                    return;
                }
                // At the top the button is hidden. An upward scroll (dy < 0) elsewhere shows it,
                // and a downward scroll (dy > 0) hides it.
                if (adapter.isScrollTop(recyclerView.getLayoutManager()) && ivTop.getVisibility() == View.VISIBLE) {
                    //隐藏
                    ivTop.setVisibility(View.GONE);
                    return;
                }
                if (dy < 0 && !adapter.isScrollTop(recyclerView.getLayoutManager()) && ivTop.getVisibility() == View.GONE) {
                    //显示
                    ivTop.setVisibility(View.VISIBLE);
                    return;
                }
                if (dy > 0 && ivTop.getVisibility() == View.VISIBLE) {
                    ivTop.setVisibility(View.GONE);
                    //隐藏
                }
            }
        });

    }

    private void initRefresh() {
        ivRefresh.setColorSchemeResources(R.color.colorDefaultTheme);
        ivRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter == null) {
                    return;
                }
                // The spinner is stopped by hand because the gesture already started it. Otherwise
                // page goes back to 0 so the result replaces the list.
                if (adapter.isLoading()) {
                    ToastUtil.show(getActivity(), "请等待加载完成");
                    ivRefresh.setRefreshing(false);
                    return;
                }
                page = 0;
                setLoading();
            }
        });
    }

    private RewardListAdapter adapter;

    /**
     * Index of the next page to request. Only refresh resets it to 0, and only a successful result
     * increments it.
     */
    private int page;

    private void setLoading() {
        presenter.getListData(page);
    }

    /**
     * Takes the result of one page request. Example with a page size of 20: a first page of 12
     * items shows the list and closes the footer, and page becomes 1. A later page of 20 appends
     * and keeps the footer open.
     */
    public void onLoadDataList(List<RewardAllEntity> data, boolean isOk) {

        if (ivRefresh.isRefreshing()) {
            //刷新完成
            ivRefresh.setRefreshing(false);
        }

        if (!isOk) {
            //数据请求失败了，
            if (page == 0) {
                //当前没有数据
                ivLoading.finishAll(false);
                return;
            }
            // A failure after the first page only marks the footer, and rows already shown stay.
            adapter.finishLoad(false);
            return;
        }
        //数据请求成功处理
        int size = data == null ? 0 : data.size();
        if (size == 0) {
            //加载完毕
            if (page == 0) {
                //都没数据
                ivLoading.finishNoMore();
            } else {
                //当前为最后一页
                adapter.finishLoadMoreWithNoMoreData();
            }
        } else if (size < AppConfig.getPageNum()) {
            //不够一页数据，表示已经全部加载完成
            if (page == 0) {
                ivLoading.finishAll(true);
            }
            //当前为最后一页
            adapter.finishLoadMoreWithNoMoreData();
        } else {
            //满一页数据，可能还有更多
            if (page == 0) {
                ivLoading.finishAll(true);
            }
            adapter.finishLoad(true);

        }
        // Checked before the increment, so page 0 replaces the rows and later pages append.
        if (page == 0) {
            adapter.onRefresh(data);
        } else {
            adapter.onLoad(data);
        }
        ++page;
    }

    @Override
    public void onClick(View view) {
        if (view == ivTop) {
            //回顶部
            ivRecycler.scrollToPosition(0);
        }
    }

    @Override
    public RewardExactPresenter newPresenter() {
        return new RewardExactPresenter();
    }

    /**
     * Becomes true after the first automatic load request.
     */
    private boolean isData;
}
