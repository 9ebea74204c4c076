/*
 * Shows a paged list of viewers for one browse promotion. initView reads the id and asks the
 * presenter for page 0. The presenter answers through resultPage, which on the first success swaps
 * the loading layout for the list, builds the adapter, then feeds in each page and advances the
 * counter. Later pages come from the adapter's load-more footer. A failure goes to the full-screen
 * retry when it hits page 0 and to the footer otherwise, and either one asks for the same page
 * again.
 */
package com.solraro.ys.ran.ui.profit;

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
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.profit.ProfitHistoryData;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.profit.adapter.ProfitLookHistoryAdapter;
import com.solraro.ys.ran.ui.profit.presenter.ProfitLookHistoryPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

/**
 * Who has viewed one browse promotion ("ID" extra), page by page; the list loads more at its foot.
 */
public class ProfitLookHistoryActivity extends BaseActivity<ProfitLookHistoryPresenter> {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    private ProfitLookHistoryAdapter adapter;
    private String id;
    /**
     * Next page to ask for; it only moves on after a page arrived.
     */
    private int page;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) id = intent.getStringExtra("ID");
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                // Only a failed first page shows this retry, so page is still 0 here.
                presenter.getPage(id, page);
            }
        });
        presenter.getPage(id, page);
    }

    private void initRecycler() {
        // Built once, so later calls keep the existing adapter and the rows it already holds.
        if (adapter != null) return;
        adapter = new ProfitLookHistoryAdapter();
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                // The footer can ask for more while the screen is being torn down, so a missing
                // presenter drops the request.
                if (presenter == null) return;
                presenter.getPage(id, page);
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                adapter.autoLoading();
            }
        });
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
    }

    public void resultPage(List<ProfitHistoryData> data, boolean isOk) {
        if (!isOk) {
            // A failed first page has no list yet, so the failure shows on the full-screen loading
            // layout instead of the footer.
            if (page == 0) {
                ivLoading.finishFail();
            } else {
                adapter.finishLoad(false);
            }
            return;
        }
        // page stays 0 only until the first success, so the layout is switched and the list built
        // exactly once.
        if (page == 0) {
            ivLoading.finishOk();
            initRecycler();
        }
        // A page shorter than the configured page size is taken as the last. With a page size of
        // 10, 10 rows keep the footer loading more, while 7 rows or a null list end it.
        if (data != null && data.size() >= AppConfig.getPageNum()) {
            adapter.finishLoad(true);
        } else {
            adapter.finishLoadMoreWithNoMoreData();
        }
        // The footer state is set before the rows are handed over, so the adapter already knows
        // whether more can follow.
        adapter.onLoad(data);
        page++;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public ProfitLookHistoryPresenter newPresenter() {
        return new ProfitLookHistoryPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_profit_look_history;
    }
}
