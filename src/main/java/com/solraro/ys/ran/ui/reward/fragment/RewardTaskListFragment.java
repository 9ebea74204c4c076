/*
 * Shows the paged task list of one reward, with pull-to-refresh, load-more and a retry on the
 * loading layout, all of which go through getDataList. newInstance stores the type and reward id
 * on the instance before the fragment is shown, and getDataList passes them to the presenter
 * together with page. resultData receives each page and advances page. onDelete hands a delete to
 * the presenter, and deleteResult passes the outcome to the adapter.
 */
package com.solraro.ys.ran.ui.reward.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.RewardTaskListEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.reward.fragment.adapter.RewardTaskListAdapter;
import com.solraro.ys.ran.ui.reward.fragment.presenter.RewardTaskListFgPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RewardTaskListFragment extends BaseFragment<RewardTaskListFgPresenter> {


    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    RewardTaskListAdapter adapter;
    /**
     * page is the index of the next page to request; type holds one less than the value given to
     * newInstance.
     */
    private int page,type;
    private long rewardId;

    @Override
    public RewardTaskListFgPresenter newPresenter() {
        return new RewardTaskListFgPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_reward_task_list;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // Reloads from page 0, so resultData replaces the list instead of appending to it.
                page = 0;
                getDataList();
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                getDataList();
            }
        });
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The retry turns load-more back on before it reloads the current page.
                ivLoading.onLoading();
                ivRefresh.setEnableLoadMore(true);
                getDataList();
            }
        });
        initRecycler();
        getDataList();
    }

    private void getDataList(){
        presenter.getTaskList(rewardId,type,page);
    }

    private void initRecycler(){
        adapter = new RewardTaskListAdapter(this);
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void onDelete(long reward){
        presenter.deleteTask(reward);
    }

    /**
     * The adapter receives the outcome either way; only a success shows a toast.
     */
    public void deleteResult(boolean success) {
        adapter.deleteResult(success);
        if (success){
            ToastUtil.show(getActivity(),"删除成功");
        }
    }

    /**
     * On failure, both the refresh and the load-more indicators are finished as failed, since
     * either could have started the request, and only page 0 shows the full-screen error. A null,
     * empty or short list counts as the last page and ends both indicators with no more data,
     * while a full page leaves them open. Page 0 replaces the list, later pages are appended, and
     * page advances after every successful reply.
     */
    public void resultData(List<RewardTaskListEntity> list, boolean isOk) {
        int size = 0;
        if (!isOk) {
            if (page == 0){
                ivLoading.finishAll(false);
            }
            ivRefresh.finishLoadMore(false);
            ivRefresh.finishRefresh(false);
            return;
        }
        if (list != null && list.size() > 0){
            size = list.size();
        }
        if (size < AppConfig.getPageNum()){
            if (page == 0) {
                ivLoading.finishAll(true);
            }
            ivRefresh.finishRefreshWithNoMoreData();
            ivRefresh.finishLoadMoreWithNoMoreData();
        }else {
            if (page == 0) {
                ivLoading.finishAll(true);
            }
            ivRefresh.finishRefresh(true);
            ivRefresh.finishLoadMore(true);
        }
        if (page == 0){
            adapter.onRefresh(list);
        }else {
            adapter.onLoad(list);
        }
        page++;
    }

    /**
     * The type and reward id are kept in instance fields, set here before the fragment is shown.
     */
    public static RewardTaskListFragment newInstance(int type,long rewardId){
        RewardTaskListFragment rewardTaskListFragment = new RewardTaskListFragment();
        rewardTaskListFragment.setType(type);
        rewardTaskListFragment.setRewardId(rewardId);
        return rewardTaskListFragment;
    }

    private void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }

    /**
     * For example, newInstance(1, id) stores 0 here, and that 0 is what getTaskList receives.
     */
    private void setType(int type) {
        this.type = type - 1;
    }
}
