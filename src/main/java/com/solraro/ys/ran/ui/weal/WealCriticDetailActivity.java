/*
 * Shows a paged list of comments for the item whose id arrives in the ID extra, and lets the user
 * reply to comments and see likes and deletions applied. Pull to refresh, load-more and the retry
 * button all call presenter.getPage with the page counter. resultPage is the single place where
 * results land, the counter advances and the adapter is filled. Replies go through a shared
 * FaceInputDialog and require login, and the presenter reports back through resultHui, resultZan
 * and resultDelete.
 */
package com.solraro.ys.ran.ui.weal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.dialog.FaceInputDialog;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.weal.WealSubModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.weal.adapter.WealCriticDetailAdapter;
import com.solraro.ys.ran.ui.weal.presenter.WealCriticDetailPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 公益评论详情
 */
public class WealCriticDetailActivity extends BaseActivity<WealCriticDetailPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_ping)
    RounTextView ivPing;
    /**
     * The zero-based page to request next. It only advances in resultPage after a successful
     * result, so a failed request is retried with the same number.
     */
    int page = 0;
    WealCriticDetailAdapter adapter;
    String id;


    @Override
    public WealCriticDetailPresenter newPresenter() {
        return new WealCriticDetailPresenter();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_weal_critic_detail;
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivPing);
    }

    @Override
    public void onClick(View v) {
        if (v == ivPing) {
            if (oneData == null) return;
            huiFu(null, oneData.getNickName());
        }
    }

    /**
     * Holds the first row of the latest page-zero result. The bottom reply button targets it and
     * does nothing until one has loaded.
     */
    WealSubModel oneData;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) id = intent.getStringExtra("ID");
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                // Resetting to zero makes resultPage replace the adapter contents instead of
                // appending to them.
                page = 0;
                presenter.getPage(id, page);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                presenter.getPage(id, page);
            }
        });
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage(id, page);
            }
        });
        presenter.getPage(id, page);
    }

    private void initRecycler() {
        // Runs on the first result, failed or not, so the adapter stays null until a page has come
        // back.
        if (adapter != null) return;
        adapter = new WealCriticDetailAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The request code passed to the login screen when a reply is attempted while logged out.
     */
    private int loginCode = 1;

    public void resultZan(String pingId, int i) {
        adapter.resultZan(pingId, i);
    }

    FaceInputDialog dialog;

    public void huiFu(String pingId, String toName) {
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, loginCode);
            return;
        }
        // The dialog is kept and reused, but its listener is replaced on each call, so a send uses
        // the comment id of the latest reply target. The bottom button passes a null comment id.
        if (dialog == null) dialog = new FaceInputDialog(this);
        dialog.setInputHint("回复" + toName);
        dialog.setListener(new FaceInputDialog.OnSendListener() {
            @Override
            public void onSend(String content) {
                if (presenter == null) return;
                presenter.huiFu(id, pingId, content);
            }
        });
        dialog.show(presenter);
    }

    public void resultHui(String s, String id, String tx) {
        if (adapter == null) return;
        adapter.insertModel(s, id, tx);
        ToastUtil.show(WealCriticDetailActivity.this, "评论成功");
    }

    public void resultDelete(String pingId) {
        // The row is removed from the adapter only once the success dialog is dismissed.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adapter.resultDelete(pingId);
            }
        });
        successDialog("删除成功");
    }

    public void resultPage(List<WealSubModel> data, boolean ok) {
        initRecycler();
        // On failure, every running indicator is closed as failed and page stays unchanged.
        if (!ok) {
            if (ivLoading.isLoading()) ivLoading.finishFail();
            if (ivRefresh.isRefreshing()) ivRefresh.finishRefresh(false);
            if (ivRefresh.isLoading()) ivRefresh.finishLoadMore(false);
            return;
        }
        if (ivLoading.isLoading()) ivLoading.finishOk();
        // When a page has fewer rows than the page size, there is no more data. This path also
        // finishes a running refresh before marking no more data.
        if (data == null || data.size() < AppConfig.getPageNum()) {
            if (ivRefresh.isRefreshing()) ivRefresh.finishRefreshWithNoMoreData();
            ivRefresh.finishLoadMoreWithNoMoreData();
        } else {
            if (ivRefresh.isRefreshing()) ivRefresh.finishRefresh(true);
            if (ivRefresh.isLoading()) ivRefresh.finishLoadMore(true);
        }
        // A null list on a successful result is treated as an empty page, as the no-more-data
        // check above it allows null.
        if (data == null) data = new ArrayList<>();
        // Example: the first result with page 0 replaces the list and sets page to 1. The next
        // load-more asks for page 1, appends its rows and sets page to 2.
        if (page == 0) {
            if (data.size() > 0) oneData = data.get(0);
            adapter.onRefresh(data);
        } else {
            adapter.onLoad(data);
        }
        page++;
    }
}
