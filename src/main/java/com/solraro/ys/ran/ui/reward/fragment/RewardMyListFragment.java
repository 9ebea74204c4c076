/*
 * Shows one type of the user's own rewards, chosen through newInstance, in a SmartRefreshLayout
 * that requests pages by page and type. resultData applies each page to the adapter and chooses a
 * state for pullState, which drives the LoadingLayout and the refresh and load-more switches. The
 * public action methods send pause, resume, cancel-review, delete and finish requests to the
 * presenter, and each outcome comes back through its matching result method into the adapter.
 * onActivityResult routes the outcomes of screens opened with the public request codes.
 */
package com.solraro.ys.ran.ui.reward.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.NumPriceEntity;
import com.solraro.ys.ran.model.RewardListEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.reward.fragment.adapter.RewardMyListAdapter;
import com.solraro.ys.ran.ui.reward.fragment.presenter.RewardMyListPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * <br> ClassName:   RewardMyListFragment
 * <br> Description: 我的悬赏列表
 */
public class RewardMyListFragment extends BaseFragment<RewardMyListPresenter> {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_reward_my_list;
    }


    @Override
    public void setEventListener() {

    }

    private int page;

    @Override
    public void initView(Intent intent, Bundle bundle) {

        // Refresh stays off until pullState sees a first page load without failure.
        ivRefresh.setEnableRefresh(false);
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                page = 0;
                getDataList();
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                getDataList();
            }
        });
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                // Load-more is switched back on because a failed first page turned it off.
                ivRefresh.setEnableLoadMore(true);
                getDataList();
            }
        });
        initRecycler();
        // The first page is requested straight away here rather than on resume.
        getDataList();
    }

    /**
     * 取消暂停
     */
    public void cancelSuspend(long rewardId) {
        presenter.cancelSuspend(rewardId);
    }

    public void cancelSuspendResult(boolean isOk) {
        if (!isOk) {
            // On failure, the adapter resets the position it marked for this action.
            adapter.reSetCancelSuspendPos();
            return;
        }
        adapter.cancelSuspendResult();
        ToastUtil.show(getActivity(), "你的悬赏已经在进行中，用户可正常接单。");
    }

    /**
     * 暂停
     */
    public void suspend(long rewardId) {
        presenter.suspend(rewardId);
    }

    public void suspendResult(boolean isOk) {
        if (!isOk) {
            adapter.reSetSuspendPos();
            return;
        }
        adapter.suspendResult();
        ToastUtil.show(getActivity(), "暂停成功");
    }

    /**
     * 取消审核
     */
    public void cancelReward(long rewardId) {
        presenter.cancelReward(rewardId);
    }

    public void cancelRewardResult(boolean isOk) {
        if (!isOk) {
            adapter.reCancelReward();
            return;
        }
        // Type 0 passes 0, and any other type passes 1.
        adapter.cancelRewardResult(type == 0 ? 0 : 1);
        ToastUtil.show(getActivity(), "成功取消审核");

    }

    /**
     * 删除
     */
    public void deleteReward(long rewardId) {
        presenter.deleteReward(rewardId);
    }

    public void deleteResult(boolean isOk) {
        // The adapter receives both outcomes, and only a success shows a toast.
        adapter.deleteResult(isOk);
        if (isOk) {
            ToastUtil.show(getActivity(), "成功删除悬赏");
        }
    }

    /**
     * 结束
     */
    public void finishReward(long rewardId) {
        presenter.finishReward(rewardId);
    }

    public void finishRewardResult(boolean isOk) {
        if (!isOk) {
            // A failure passes 0 with false, whatever the type.
            adapter.finishResult(0, false);
            return;
        }
        adapter.finishResult(type == 0 ? 0 : 1, true);
        ToastUtil.show(getActivity(), "成功结束悬赏");
    }

    private void getDataList() {
        presenter.getRewardList(page, type);
    }

    RewardMyListAdapter adapter;

    private void initRecycler() {
        adapter = new RewardMyListAdapter(this);
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);
    }

    /**
     * load is 0 for more data, 1 for a failure and 2 for no more data. page is read before
     * resultData increments it, so it refers to the page just received.
     */
    public void pullState(int load) {
        //加载状态
        if (page == 0) {
            // Codes 0 and 2 show the list, and only code 1 shows the error state.
            ivLoading.finishAll(load != 1);
            if (load == 0) {
                ivRefresh.setEnableRefresh(true);
                ivRefresh.finishRefresh(true);
            }
            if (load == 1) {
                //加载失败
                ivRefresh.setEnableLoadMore(false);
                ivRefresh.setEnableRefresh(false);
            }
            if (load == 2) {
                ivRefresh.setEnableRefresh(true);

                ivRefresh.finishRefreshWithNoMoreData();
                ivRefresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            switch (load) {
                case 0:
                    ivRefresh.finishLoadMore(true);
                    break;
                case 1:
                    ivRefresh.finishLoadMore(false);
                    //继续执行，同时标记没有更多数据
                case 2:
                    ivRefresh.finishLoadMoreWithNoMoreData();
                    break;
            }
        }
    }

    public void resultData(List<RewardListEntity> data) {
        if (page == 0) {
            adapter.onRefresh(data);
        } else {
            adapter.onLoad(data);
        }
        // The threshold is a fixed 20. For example, 20 items give pullState(0) and the footer
        // stays open, while 19 items or null give pullState(2).
        if (data != null && data.size() >= 20) {
            pullState(0);
        } else {
            pullState(2);
        }
        ++page;
    }


    @Override
    public RewardMyListPresenter newPresenter() {
        return new RewardMyListPresenter();
    }

    /**
     * Reward category sent with every list request. It also selects the 0 or 1 passed to the
     * adapter after a cancel or finish.
     */
    private int type;

    public int changeCode = 1;
    public int addCode = 2;
    public int recommendCode = 3;
    public int topCode = 4;
    private int refreshCode = 5;

    /**
     * The only place type is set, before the fragment is attached.
     */
    public static RewardMyListFragment newInstance(int type) {
        RewardMyListFragment fragment = new RewardMyListFragment();
        fragment.setType(type);
        return fragment;
    }

    private void setType(int type) {
        this.type = type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful edit, the layout is asked to refresh.
        if (requestCode == changeCode && resultCode == Activity.RESULT_OK) {
            //修改成功
            ivRefresh.autoRefresh();
            return;
        }
        if (requestCode == addCode) {
            if (resultCode == Activity.RESULT_OK) {
                //添加成功
                NumPriceEntity list = (NumPriceEntity) data.getParcelableExtra("NUM_PRICE_DATA");
                adapter.addNumPriceResult(list);
            } else {
                adapter.addNumPriceResult(null);
            }
        }

        if (requestCode == recommendCode) {
            // The adapter is told only whether the screen returned RESULT_OK.
            adapter.recommendResult(resultCode == Activity.RESULT_OK);

        }
        if (requestCode == topCode) {
            adapter.topResult(resultCode == Activity.RESULT_OK);
        }
    }
}
