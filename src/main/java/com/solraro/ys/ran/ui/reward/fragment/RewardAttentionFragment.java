/*
 * Shows the paged list of followed-user entries inside RewardListActivity, and loads only after
 * the user is logged in. Every request goes through setLoading, which asks the presenter for the
 * page held in page. Results come back through onLoadDataList, which updates the LoadingLayout or
 * the adapter footer and then advances page. Pull-to-refresh resets page to 0 and the footer asks
 * for the next page, but neither starts while the other is running. Follow actions go to the
 * presenter, and their outcomes reach the adapter through resultFollow.
 */
package com.solraro.ys.ran.ui.reward.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.solraro.ys.ran.model.reward.RewardAttentionEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.reward.RewardListActivity;
import com.solraro.ys.ran.ui.reward.adapter.RewardListAdapter;
import com.solraro.ys.ran.ui.reward.fragment.adapter.RewardAttentionAdapter;
import com.solraro.ys.ran.ui.reward.fragment.presenter.RewardAttentionPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

/**
 * <br> ClassName:   RewardAttentionFragment
 * <br> Description: 关注
 */
public class RewardAttentionFragment extends BaseFragment<RewardAttentionPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout ivRefresh;
    /**
     * Back-to-top button. Its clicks reach onClick through setEventListener, and the scroll
     * listener in initRecycler shows or hides it.
     */
    @BindView(R.id.iv_top)
    View ivTop;


    @Override
    public void onClick(View view) {
        if (view == ivTop) {
            //回顶部
            ivRecycler.scrollToPosition(0);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_reward_attention;
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivTop);

    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        // initRecycler must run first because it creates the adapter that the refresh listener
        // reads.
        initRecycler();
        initRefresh();
    }

    private void initRecycler() {
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));
        adapter = new RewardAttentionAdapter();
        adapter.setFragment(this);
        adapter.setSearchListener(new RewardListAdapter.OnSearchListener() {
            @Override
            public void onSearch(String keyName, int keyType) {

            }
        });

        // Retry from the full-screen error or empty state. It shows loading again and re-requests
        // the current page, which stays 0 after a failed first load.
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
                // Load-more is refused during a pull-refresh because both share page.
                // finishLoad(true) resets the footer so it can fire again later.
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
                // Asks for the same page again, since a failed result never advances page.
                setLoading();
            }
        });
        adapter.setSearchListener(new RewardListAdapter.OnSearchListener() {
            @Override
            public void onSearch(String key, int type) {
                if (presenter == null) {
                    return;
                }
                // The cast assumes the host is RewardListActivity. The search is dropped while
                // that activity is finishing.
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
                // At the top the button is hidden. Scrolling up (dy < 0) away from the top shows
                // it, and scrolling down (dy > 0) hides it. The visibility checks mean each change
                // is made once per transition.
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
                // The spinner is stopped by hand because the gesture already started it. Resetting
                // page to 0 makes onLoadDataList replace the list instead of appending to it.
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

    /**
     * Sends a follow or unfollow request for uid. resultFollow handles the outcome.
     */
    public void follower(long uid, int isFallow) {
        //关注
        presenter.followUser(uid, isFallow);
    }

    public void resultFollow(long uid, int isFallow, boolean isOk) {
        //关注
        if (presenter == null) {
            return;
        }
        // Only a success updates the adapter, so a failed request leaves the row unchanged.
        if (adapter != null && isOk) {
            adapter.resultFollow(uid, isFallow);
        }
    }

    private RewardAttentionAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        // Without a login, the login screen opens with loginCode and onActivityResult handles the
        // rest. isData limits the automatic first load to once per fragment instance.
        if (!ActivityUtil.isLogin()) {
            ActivityUtil.toLoginFragment(this, loginCode);
            return;
        }
        if (isData) {
            return;
        }
        isData = true;
        setLoading();
    }

    /**
     * Takes the result of one page request. Example with a page size of 20 on page 0: 20 items
     * show the list and keep the footer open, 7 items show the list and mark it complete, and 0
     * items show the empty state. After any success, page goes from 0 to 1.
     */
    public void onLoadDataList(List<RewardAttentionEntity> data, boolean isOk) {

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
            // A failed later page only marks the footer as failed, and rows already shown stay.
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
        // page still holds the index just loaded, so page 0 replaces the rows and later pages
        // append.
        if (page == 0) {
            adapter.onRefresh(data);
        } else {
            adapter.onLoad(data);
        }
        ++page;
    }

    /**
     * Index of the next page to request, starting at 0.
     */
    private int page;

    private void setLoading() {
        presenter.getDataList(page);
    }

    @Override
    public RewardAttentionPresenter newPresenter() {
        return new RewardAttentionPresenter();
    }

    /**
     * Request code for the login screen, matched in onActivityResult.
     */
    private int loginCode = 1;
    /**
     * Becomes true once the first load has been requested, either by onResume or after a login.
     */
    private boolean isData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginCode) {
            if (resultCode != Activity.RESULT_OK) {
                //没登陆
                ((RewardListActivity) getActivity()).setCurrentPage(0);
                return;
            }
            // 登陆成功
            isData = true;
            setLoading();
        }
    }
}
