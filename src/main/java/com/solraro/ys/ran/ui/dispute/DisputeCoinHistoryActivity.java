/*
 * Shows the history of a coin dispute page by page. initView reads the dispute id from the "ID"
 * extra, sets up the recycler and asks the presenter for page 0. The presenter answers through
 * resultPage, which either fills or extends the adapter and then advances the page counter. The
 * page field links each request to its reply, so resultPage should be called once per page
 * request.
 */
package com.solraro.ys.ran.ui.dispute;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.model.coin.CoinDisputeHistoryModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.dispute.adapter.DisputeCoinHistoryAdapter;
import com.solraro.ys.ran.ui.dispute.presenter.DisputeCoinHistoryPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.List;

//交易交互记录
public class DisputeCoinHistoryActivity extends BaseActivity<DisputeCoinHistoryPresenter> {
    /**
     * Stays 0 when the intent is null or has no "ID" extra.
     */
    private long id;
    private DisputeCoinHistoryAdapter adapter;
    /**
     * Zero-based index of the next page to request; 0 means the next result replaces the list
     * rather than appending to it.
     */
    private int page;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @Override
    public void setEventListener() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_dispute_coin_history;
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        if (intent != null) {
            id = intent.getLongExtra("ID",0);
        }
        initRecycler();
        // page is still 0 here, so the first successful result goes through onRefresh.
        presenter.getPage(id, page);
    }

    public void resultPage(List<CoinDisputeHistoryModel> dataList, boolean success) {
        // On failure the page counter is left as it was, so a retry asks for the same page again.
        if (!success) {
            adapter.finishLoad(false);
            return;
        }

        // A full page, size at least AppConfig.getPageNum(), leaves loading open; a short, empty
        // or null list marks no more data. With a page size of 10, 10 items keep loading open and
        // 7 end it.
        if (dataList != null && dataList.size() >= AppConfig.getPageNum()) {
            adapter.finishLoad(true);
        } else {
            adapter.finishLoadMoreWithNoMoreData();
        }
        // Page 0 replaces the adapter's contents and later pages append to them; the counter
        // advances only after this.
        if (page == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoad(dataList);
        }
        page += 1;
    }


    private void initRecycler() {
        // 10dp converted to pixels becomes the top inset of every item through
        // MyAdapterDecoration.
        int padding = SizeUtil.dp2px(10f);
        adapter = new DisputeCoinHistoryAdapter();
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(0, padding, 0, 0)));
        ivRecycler.setAdapter(adapter);
        //添加 正在加载更多 上啦接口
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                if (presenter == null) {
                    return;
                }

            }
        });
        // Tapping the load-failed footer starts loading again through autoLoading.
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                adapter.autoLoading();
            }
        });
    }

    @Override
    public DisputeCoinHistoryPresenter newPresenter() {
        return new DisputeCoinHistoryPresenter();
    }
}
