/*
 * Shows the user's addresses page by page through LooksAddressPresenter, which calls back into
 * resultPage, resultDelete and resultDefault. The page counter is shared by the first load,
 * load-more, the reload button and the reload after adding an address. resultPage advances the
 * counter only after a successful response. A user who is not logged in is sent to login first,
 * and the screen closes if login still has not happened on return. Adding an address reloads the
 * whole list from page 0, while an edit result replaces one row in place.
 */
package com.solraro.ys.ran.ui.looks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.cargo.CargoDdsModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.looks.adapter.LooksAddressAdapter;
import com.solraro.ys.ran.ui.looks.presenter.LooksAddressPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * 收获地址
 */
public class LooksAddressActivity extends BaseActivity<LooksAddressPresenter> {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private LooksAddressAdapter adapter;
    /**
     * Zero-based index of the next page to request. It is incremented only in resultPage on
     * success and reset to 0 only when an added address forces a full reload.
     */
    private int page;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_looks_address;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Opens LooksSyncAddressActivity with request code 2, and only when logged in;
        // onActivityResult then reloads the whole list for that code.
        ivBar.setRightImgClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (!AppUser.isIsLogin()) {
                    return;
                }
                Intent intent = new Intent(LooksAddressActivity.this, LooksSyncAddressActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        adapter = new LooksAddressAdapter(this);
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }
                // Requests the current counter value, which a successful resultPage has already
                // moved past the last loaded page.
                presenter.getPage(page);
            }
        });

        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
                presenter.getPage(page);
            }
        });
        // Without a login the first page is not requested here. Once login succeeds,
        // onActivityResult for request 65501 starts the load through autoLoadMore.
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(LooksAddressActivity.this,
                    65501);
            return;
        }
        presenter.getPage(page);
    }

    public void deleteAddress(String id) {
        presenter.deleteAddress(id);
    }

    public void resultDelete(String id) {
        adapter.resultDelete(id);
    }

    public void setDefaultAddress(String oId) {
        presenter.setDefault(oId);
    }

    public void resultDefault(String oId) {

        if (presenter == null) {
            return;
        }
        adapter.resultDefault(oId);
    }

    /**
     * A null or short page ends paging: with a page size of 10 and 4 items returned, load-more is
     * switched to its no-more-data state. Page 0 replaces the adapter's content and later pages
     * append to it.
     */
    public void resultPage(List<CargoDdsModel> dataList, boolean isOk) {

        // The counter is not advanced on failure, so retrying through load-more or the reload
        // button asks for the same page again.
        if (!isOk) {
            ivRefresh.finishLoadMore(false);
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        if (dataList == null || dataList.size() < AppConfig.getPageNum()) {
            ivRefresh.finishLoadMoreWithNoMoreData();
        }
        ivRefresh.finishLoadMore(true);
        if (page == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoad(dataList);
        }
        page++;
    }

    @Override
    public LooksAddressPresenter newPresenter() {
        return new LooksAddressPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 65501) {
            if (!AppUser.isIsLogin()) {
                finish();
                return;
            }
            if (presenter == null) {
                return;
            }
            ivRefresh.autoLoadMore();
            return;
        }
        // Request 1 returns an edited address under the "result_name" extra, and the adapter
        // updates the matching row without refetching.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                return;
            }
            if (presenter == null) {
                return;
            }
            if (data == null) {
                return;
            }
            CargoDdsModel model = data.getParcelableExtra("result_name");
            adapter.resultEdit(model);
        }
        if (requestCode == 2) {
            if (resultCode != RESULT_OK) {
                return;
            }
            if (presenter == null) {
                return;
            }
            // Clearing the list, resetting the counter and resetting the no-more-data state makes
            // paging start again from the first page.
            adapter.onClear();
            page = 0;
            ivRefresh.resetNoMoreData();
            ivLoading.onLoading();
            presenter.getPage(page);
        }
    }
}
