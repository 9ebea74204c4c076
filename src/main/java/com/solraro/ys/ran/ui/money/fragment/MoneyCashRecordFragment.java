/*
 * Shows a paged list of withdrawal records for one status and type inside a SmartRefreshLayout,
 * with pull-to-refresh and load-more. The list and its listeners are set up lazily on the first
 * onResume, which then starts a refresh. Each request passes status, page and type to the
 * presenter. resultDetail takes a page of results, closes the matching refresh or load-more
 * animation, hands the data to the adapter and advances the shared page counter. A cancel goes
 * from the adapter through cancelOut to the presenter, and resultCancel removes the matching row.
 */
package com.solraro.ys.ran.ui.money.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.WithdrawAccountEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.money.fragment.adapter.MoneyCashRecordAdapter;
import com.solraro.ys.ran.ui.money.fragment.presenter.MoneyCashRecordFragmentPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MoneyCashRecordFragment extends BaseFragment<MoneyCashRecordFragmentPresenter> {


    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;

    /**
     * Both are fixed by newInstance and passed unchanged with every presenter request.
     */
    private int type;
    private int status;


    /**
     * Guards the one-time setup in onResume, so returning to the fragment does not rebuild the
     * adapter or start another automatic refresh.
     */
    private boolean isLoad;
    /**
     * Index of the next page to request: reset to 0 on refresh and incremented only after a
     * successful result.
     */
    private int page;


    MoneyCashRecordAdapter adapter;


    /**
     * Called by the adapter once the user confirms the cancel dialog; the fragment adds its own
     * type to the request.
     */
    public void cancelOut(long orderId) {
        presenter.cancelOut(orderId, type);
    }



    /**
     * Drops the row with this order id from the list, then shows the toast.
     */
    public void resultCancel(long orderId) {
        adapter.onResultCancel(orderId);
        ToastUtil.show(getActivity(), "撤销成功");
    }






    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created only here, so the adapter-based callbacks below depend on this
        // first resume having run.
        if (!isLoad) {
            isLoad = true;
            initRecycler();
            ivRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (presenter == null) {
                        return;
                    }
                    // Resetting to 0 makes resultDetail treat the answer as a full replacement
                    // rather than an append.
                    page = 0;
                    presenter.getWithdrawalsRecord(status, page, type);
                }
            });
            ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    if (presenter == null) {
                        return;
                    }
                    // No reset here: page already points past the last page that loaded
                    // successfully.
                    presenter.getWithdrawalsRecord(status, page, type);
                }
            });
            // Fires the refresh listener above, which loads page 0.
            ivRefresh.autoRefresh();
        }
    }



    public void resultDetail(List<WithdrawAccountEntity> dataList, boolean isOk) {
        // On failure, page is left unchanged, so the next attempt asks for the same page again.
        if (!isOk) {
            if (page == 0) {
                ivRefresh.finishRefresh(false);
            } else {
                ivRefresh.finishLoadMore(false);
            }
            return;
        }
        // A null list or a short page marks the end; for example, with a page size of 20,
        // receiving 7 records shows the no-more-data state.
        boolean isEnd = dataList == null || dataList.size() < AppConfig.getPageNum();
        if (page == 0) {
            if (isEnd) {
                ivRefresh.finishRefreshWithNoMoreData();
            } else {
                ivRefresh.finishRefresh(true);
            }
            adapter.onRefresh(dataList);
        } else {
            if (isEnd) {
                ivRefresh.finishLoadMoreWithNoMoreData();
            } else {
                ivRefresh.finishLoadMore(true);
            }
            adapter.onLoad(dataList);
        }
        // Example: a refresh sets page to 0, a successful result makes it 1, and the next
        // load-more asks for page 1.
        page++;
    }


    /**
     * Status goes through setStatus and type is assigned directly; both must be set before the
     * first request.
     */
    public static MoneyCashRecordFragment newInstance(int status, int type) {
        MoneyCashRecordFragment fragment = new MoneyCashRecordFragment();
        fragment.setStatus(status);
        fragment.type = type;
        return fragment;
    }


    /**
     * Left empty because list setup is deferred to the first onResume.
     */
    @Override
    public void initView(Intent data, Bundle savedInstanceState) {

    }


    private void setStatus(int status) {
        this.status = status;
    }

    @Override
    public MoneyCashRecordFragmentPresenter newPresenter() {
        return new MoneyCashRecordFragmentPresenter();
    }


    private void initRecycler() {
        adapter = new MoneyCashRecordAdapter(this);
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_cash_record;
    }

    @Override
    public void setEventListener() {

    }


}
