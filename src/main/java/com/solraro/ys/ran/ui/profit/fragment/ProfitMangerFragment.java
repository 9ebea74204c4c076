/*
 * Shows one paged list of items for the type given to newInstance and forwards row actions (pause,
 * end, delete) to the presenter. The presenter calls back into the result methods here. The page
 * field drives paging: refresh resets it to 0, and each successful resultPage hands data to the
 * adapter, replacing on page 0 and appending otherwise, then increments it. A failure leaves page
 * untouched. A successful delete is also posted on EventBus as a Message, and receiveEvent removes
 * the matching item from the adapter when such a message arrives.
 */
package com.solraro.ys.ran.ui.profit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.profit.ProfitMangerModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.profit.fragment.adapter.ProfitMangerAdapter;
import com.solraro.ys.ran.ui.profit.fragment.presenter.ProfitMangerFragmentPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfitMangerFragment extends BaseFragment<ProfitMangerFragmentPresenter> {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;

    private ProfitMangerAdapter adapter;

    /**
     * List category passed to every getPage request; only newInstance sets it.
     */
    private int type;

    /**
     * Next page to request, counted from 0.
     */
    private int page;

    /**
     * Request code checked in onActivityResult; results under any other code are ignored.
     */
    public int addCode = 1;

    @Override
    public void setEventListener() {

    }

    /**
     * 暂停看广结果返回
     */
    public void resultSurplus(String id, int look, boolean is) {
        // A failed request changes nothing and shows no toast.
        if (!is) {
            return;
        }
        adapter.resultSurplus(id);
        // look is the value sent with the request. 1 reports the pause as lifted; any other value
        // reports it as set.
        if (look == 1) {
            ToastUtil.show(this, "取消暂停成功");
        } else {
            ToastUtil.show(this, "暂停成功");
        }

    }

    /**
     * 暂停
     */
    public void surplus(String id, int look) {
        if (presenter == null) {
            return;
        }
        presenter.surplus(id, look);
    }

    /**
     * 结束看广请求
     */
    public void cancelLook(String id) {
        if (presenter == null) {
            return;
        }
        presenter.cancelLook(id);
    }

    /**
     * 结束看广返回
     */
    public void resultCancel(String id) {
        adapter.resultCancel(id);
        ToastUtil.show(this, "结束成功");
    }

    /**
     * 删除看广请求
     */
    public void removeLook(String id) {
        if (presenter == null) {
            return;
        }
        presenter.removeLook(id);
    }

    /**
     * 删除看广结果
     */
    public void resultRemove(String id) {
        adapter.resultCancel(id);
        ToastUtil.show(this, "删除成功");

        // what 20 with arg1 2 marks a deletion, with the id in obj. receiveEvent handles exactly
        // this shape and drops the row through deleteDate.
        Message msg = Message.obtain();
        msg.what = 20;
        msg.obj = id;
        msg.arg1 = 2;
        EventBus.getDefault().post(msg);
    }

    /**
     * 分页结果
     */
    public void resultPage(List<ProfitMangerModel> data, boolean is) {
        // On failure only the indicators are closed. page is not incremented, so a retry, refresh
        // or load-more asks for the same page again.
        if (!is) {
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

        // A short page means the end. If the page size were 10, a page of 7 rows (or null)
        // finishes with no more data. The refresh variant is used while a refresh is running,
        // otherwise the load-more one.
        if (data == null || data.size() < AppConfig.getPageNum()) {
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefreshWithNoMoreData();
            } else {
                ivRefresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(true);
            }
            if (ivRefresh.isLoading()) {
                ivRefresh.finishLoadMore(true);
            }
        }

        // Page 0 replaces the rows and later pages append. After a successful refresh page becomes
        // 1, so the next load-more requests page 1.
        if (page == 0) {
            adapter.onRefresh(data);
        } else {
            adapter.onLoad(data);
        }
        page++;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        ivRecycler.setLayoutManager(layoutManager);

        adapter = new ProfitMangerAdapter(this);

        MyAdapterDecoration decoration = new MyAdapterDecoration(new Rect(0
                , SizeUtil.dp2px(10), 0, 0));
        ivRecycler.addItemDecoration(decoration);

        ivRecycler.setAdapter(adapter);

        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }
                // Retry shows the loading state again and re-requests the page that failed.
                ivLoading.onLoading();
                presenter.getPage(page, type);
            }
        });

        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // Reset before the request so that resultPage treats the answer as page 0 and
                // replaces the list.
                page = 0;
                presenter.getPage(page, type);
            }
        });

        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                presenter.getPage(page, type);
            }
        });

        // The first load uses page 0 because the field starts at 0.
        presenter.getPage(page, type);
    }

    @Override
    public ProfitMangerFragmentPresenter newPresenter() {
        return new ProfitMangerFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_profit_manger;
    }

    public static ProfitMangerFragment newInstance(int type) {
        ProfitMangerFragment fragment = new ProfitMangerFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //修改活动结果
        if (requestCode == addCode && resultCode == Activity.RESULT_OK) {
            if (presenter == null) {
                return;
            }

            // Extras are read with defaults, so a missing NUM or result_name becomes 0. All three
            // values are passed to adapter.resultNum.
            String id = data.getStringExtra("ID");
            int num = data.getIntExtra("NUM", 0);
            long result = data.getLongExtra("result_name", 0);

            adapter.resultNum(id, num, result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Message message) {
        if (message.what == 20) {
            // adapter is assigned in initView; while it is null there is no list yet, so the event
            // is dropped.
            if (adapter == null) {
                return;
            }

            //删除推广成功
            if (message.arg1 == 2) {
                String id = (String) message.obj;
                adapter.deleteDate(id);
            }
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

}
