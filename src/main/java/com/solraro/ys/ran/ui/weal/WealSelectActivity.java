/*
 * Shows a paged list of WealSelectData rows for the type passed in the intent. The adapter's load
 * callback asks the presenter for the current page. The presenter's answer comes back through
 * resultPage, which fills or extends the list and advances the page counter. page and type are
 * shared between the load callback and resultPage, so each request should be answered before the
 * next one is sent.
 */
package com.solraro.ys.ran.ui.weal;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.model.weal.WealSelectData;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.weal.adapter.WealSelectAdapter;
import com.solraro.ys.ran.ui.weal.presenter.WealSelectPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.List;

/**
 * 选择
 */
public class WealSelectActivity extends BaseActivity<WealSelectPresenter> {


    /**
     * Zero-based index of the next page to request; it only grows after a successful result, so a
     * failed page is requested again.
     */
    private int page;
    private int type;

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    private WealSelectAdapter adapter;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            // Defaults to 1 when the intent carries no TYPE extra.
            type = intent.getIntExtra("TYPE", 1);
        }

        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WealSelectAdapter();
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                if (presenter == null) {
                    return;
                }
                presenter.getPage(type, page);
            }
        });
        // Tapping the load-failure footer restarts loading from the same page.
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                adapter.autoLoading();
            }
        });
        ivRecycler.setAdapter(adapter);
        ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(0, SizeUtil.dp2px(10), 0, 0)));

        // Called last, once the layout manager, load listeners and 10dp top-inset decoration are
        // all in place.
        adapter.autoLoading();
    }

    @Override
    public void setEventListener() {

    }


    public void resultPage(List<WealSelectData> dataList, boolean isSuccess) {
        //是否刷新成功
        if (!isSuccess) {
            adapter.finishLoad(false);
            return;
        }

        // A full page of at least AppConfig.getPageNum() rows keeps load-more enabled, while a
        // short, empty or null page marks the end; for example, with a page size of 10, a page of
        // 7 rows stops further loads.
        if (dataList != null && dataList.size() >= AppConfig.getPageNum()) {
            adapter.finishLoad(true);
        } else {
            adapter.finishLoadMoreWithNoMoreData();
        }

        // Page 0 replaces the whole list and later pages append to it.
        if (page == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoad(dataList);
        }


        page ++;
    }

    @Override
    public WealSelectPresenter newPresenter() {
        return new WealSelectPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_weal_select;
    }
}
