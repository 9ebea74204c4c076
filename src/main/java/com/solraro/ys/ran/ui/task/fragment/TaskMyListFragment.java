/*
 * Paged list of the user's own tasks, filtered by a type derived from the factory argument. Pages
 * are requested through the presenter using the current page index. Results come back through
 * resultData, which fills or extends the adapter, reports a pull state and advances the page.
 * Pull-to-refresh stays off until the first page loads, and the results of delete, give-up and
 * dispute events are passed on to the adapter.
 */
package com.solraro.ys.ran.ui.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.TaskListModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.task.fragment.adapter.TaskMyListAdapter;
import com.solraro.ys.ran.ui.task.fragment.presenter.TaskMyListFragmentPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskMyListFragment extends BaseFragment<TaskMyListFragmentPresenter> {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;

    /**
     * Index of the next page to request; it is reset to 0 on refresh and increased after each
     * delivered result.
     */
    private int page;
    /**
     * Stays -1 unless set through newInstance, which stores the argument minus one.
     */
    private int type = -1;
    TaskMyListAdapter adapter;

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        // Refresh stays disabled until the first page reports state 0 or 2 in pullState.
        ivRefresh.setEnableRefresh(false);
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (presenter == null) return;
                page = 0;
                getDataList();
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (presenter == null) return;

                getDataList();
            }
        });
        // Retrying from the loading view re-enables load-more, which a failed first page turns
        // off.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                ivRefresh.setEnableLoadMore(true);
                getDataList();
            }
        });
        initPullData();
        getDataList();
    }

    private void initPullData() {
        adapter = new TaskMyListAdapter(this);
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);
    }

    private void getDataList() {
        presenter.getTaskList(page, type);
    }


    public void onDelete(long id) {
        presenter.deleteTask(id);
    }

    public void deleteResult(boolean isOk) {
        adapter.deleteResult(isOk);
        if (isOk)
            ToastUtil.show(getActivity(), "删除成功");
    }

    public void onGiveUp(long taskId) {
        if (presenter == null) return;
        presenter.giveUpTask(taskId);
    }

    public void giveUpResult(boolean isOk) {
        // Tells the adapter whether a type filter is active, that is, whether type differs from
        // -1.
        adapter.giveUpResult(type != -1, isOk);
        if (isOk)
            ToastUtil.show(getActivity(), "放弃成功");
    }

    /**
     * State 0 means more data may follow, 2 means no more data, and 1 is the failure case. For
     * page 0 this drives the loading view and the refresh control; later pages only end the
     * load-more.
     */
    public void pullState(int state) {
        if (page == 0) {
            ivLoading.finishAll(state != 1);//当是失败状态下，itemCount无论是0还是多少，都应显示请求失败，而不是无数据。
            if (state == 0) {
                ivRefresh.setEnableRefresh(true);
                ivRefresh.finishRefresh(true);
            }
            // A failed first page disables both pull directions; only the reload listener turns
            // load-more back on.
            if (state == 1) {
                ivRefresh.setEnableLoadMore(false);
                ivRefresh.setEnableRefresh(false);
            }
            if (state == 2) {
                ivRefresh.setEnableRefresh(true);
                ivRefresh.finishRefreshWithNoMoreData();
                ivRefresh.finishLoadMoreWithNoMoreData();
            }

            return;
        }
        switch (state) {
            case 0:
                ivRefresh.finishLoadMore(true);
                break;
            // There is no break here, so a failed later page finishes the load as failed and then
            // also marks no more data.
            case 1:
                ivRefresh.finishLoadMore(false);
            case 2:
                ivRefresh.finishLoadMoreWithNoMoreData();
                break;
        }
    }

    public void resultData(List<TaskListModel> list) {
        if (page == 0)
            adapter.onRefresh(list);
        else
            adapter.onLoad(list);
        // Twenty items count as a full page: 20 items gives state 0, while 7 items or a null list
        // gives state 2.
        if (list != null && list.size() >= 20) {
            pullState(0);
        } else {
            pullState(2);
        }
        // The page is incremented after pullState, so that call still sees the page that was just
        // loaded.
        page++;
    }


    @Override
    public TaskMyListFragmentPresenter newPresenter() {
        return new TaskMyListFragmentPresenter();
    }

    /**
     * For example, state 0 gives type -1 and state 2 gives type 1.
     */
    public static TaskMyListFragment newInstance(int state) {
        TaskMyListFragment fragment = new TaskMyListFragment();
        fragment.setType(state);
        return fragment;
    }

    private void setType(int state) {
        this.type = state - 1;
    }

    /**
     * Runs on the main thread. Only what 5 with arg1 1 is handled, and obj must then be a Long id,
     * which is passed to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        switch (message.what) {
            case 5:
                if (message.arg1 == 1) {
                    Long usid = (Long) message.obj;
                    adapter.disputeSuccess(usid);
                }
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_task_my_list;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

}
