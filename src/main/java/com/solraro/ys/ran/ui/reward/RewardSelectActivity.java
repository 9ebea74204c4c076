/*
 * Shows a paged list of RewardSelectData in a RecyclerView, one page at a time. The adapter's load
 * callback asks the presenter for the current page and type. The presenter answers through
 * resultPage, which feeds the adapter and advances the page counter.
 */
package com.solraro.ys.ran.ui.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.model.reward.RewardSelectData;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.reward.adapter.RewardSelectAdapter;
import com.solraro.ys.ran.ui.reward.presenter.RewardSelectPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class RewardSelectActivity extends BaseActivity<RewardSelectPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    private RewardSelectAdapter adapter;
    /**
     * Category sent with each page request, taken from the TYPE extra and 1 when the extra is
     * absent.
     */
    private int type;
    /**
     * Zero-based index of the next page to request; only resultPage advances it, and only on
     * success.
     */
    private int page;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reward_select;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            type = intent.getIntExtra("TYPE", 1);
        }
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RewardSelectAdapter();
        // After a failed load the retry goes through the adapter again, so the same page is
        // requested because page was not advanced.
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //重新加载
                adapter.autoLoading();
            }
        });
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                //加载 数据
                if (presenter == null) return;
                presenter.getPage(page, type);
            }
        });
        ivRecycler.setAdapter(adapter);
        adapter.autoLoading();
    }

    /**
     * Presenter callback for one page; a failure only marks the footer as failed and leaves page
     * unchanged.
     */
    public void resultPage(List<RewardSelectData> dataList, boolean isOk) {
        if (!isOk) {
            //错误状态
            adapter.finishLoad(false);
            return;
        }
        // A full page means more may follow: with a page size of 10, receiving 10 items keeps
        // loading enabled, while 7 items or a null list mark the end.
        if (dataList != null && dataList.size() >= AppConfig.getPageNum()) {
            adapter.finishLoad(true);
        } else {
            adapter.finishLoadMoreWithNoMoreData();
        }
        // The first page replaces the adapter's contents; later pages are appended.
        if (page == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoadData(dataList);
        }
        page++;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public RewardSelectPresenter newPresenter() {
        return new RewardSelectPresenter();
    }
}
