/*
 * Shows a paged two-column grid of rebate shop items for one platform id and category id, with
 * each page fetched through the presenter. The first page is requested on the first onResume and
 * later pages by pull-up load-more. onRefresh, or a RESULT_OK return from the authorization web
 * screen, resets page to zero and fetches again. resultPage receives each page result: it ends the
 * load-more indicator, replaces the grid for page 0 or appends otherwise, then advances page.
 */
package com.solraro.ys.ran.ui.rebate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.rebate.RebateShopModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.other.OtherWebActivity;
import com.solraro.ys.ran.ui.rebate.adapter.RebateHolder;
import com.solraro.ys.ran.ui.rebate.adapter.RebateShopAdapter;
import com.solraro.ys.ran.ui.rebate.fragment.presenter.RebateCategoryPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class RebateCategoryFragment extends BaseFragment<RebateCategoryPresenter>{
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;

    private String platId;
    private String cId;
    /**
     * Index of the next page to request; reset to 0 for a refresh and advanced only after a
     * successful result.
     */
    private int page;
    private RebateShopAdapter adapter;
    /**
     * Set on the first onResume so the initial fetch runs once; until then onRefresh does nothing.
     */
    private boolean isOpen;

    public RebateCategoryFragment(String cId, String platId) {
        this.cId = cId;
        this.platId = platId;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Skips the request while no presenter is attached.
                if(presenter == null)return;
                presenter.getPage(platId, cId, page);
            }
        });
        // Items that need authorization report a URL here, which opens the authorization dialog.
        adapter = new RebateShopAdapter(new RebateHolder.OnAuthorize() {
            @Override
            public void onToUrl(String url) {
                resultRecord(url);
            }
        });
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));//设置布局管理器
    }

    /**
     * Ignored before the first onResume; afterwards it restarts at page 0, so resultPage replaces
     * the grid instead of appending.
     */
    public void onRefresh() {
        if(!isOpen)return;
        page = 0;
        presenter.getPage(platId, cId, page);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isOpen){
            isOpen = true;
            // page is still 0 here, so the reply goes to adapter.onRefresh.
            presenter.getPage(platId, cId, page);
        }
    }

    public void resultRecord(String url){
        NormalDialog normalDialog = new NormalDialog(getActivity());
        // Back-press cannot close the dialog, so it ends only through one of its two buttons.
        normalDialog.setCancelable(false);
        normalDialog.setDialogTitle("请完成授权")
                .setDialogContent("淘宝授权后下单或分享商品可以获得收益哦")
                .setOkButton("去授权", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                        Intent intent = new Intent(getContext(), OtherWebActivity.class);
                        intent.putExtra("TYPE", 1);
                        intent.putExtra("WEB_URL", url);
                        // Request code 1 is matched in onActivityResult, which reloads from page 0
                        // when the web screen returns RESULT_OK.
                        startActivityForResult(intent, 1);
                    }
                }).setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
            }
        })
                .show();
    }

    public void resultPage(List<RebateShopModel> list, boolean isOk) {
        // page is left unchanged on failure, so the next load-more asks for the same page again.
        if(!isOk){
            ivRefresh.finishLoadMore(false);
            return;
        }
        // Only the load-more indicator is finished here; a null or empty page marks the end of the
        // data.
        if(list == null || list.size() == 0){
            ivRefresh.finishLoadMoreWithNoMoreData();
        }else {
            ivRefresh.finishLoadMore(true);
        }
        // Example: after two successful loads page is 2; a refresh sets it to 0, the reply
        // replaces the grid and page becomes 1.
        if(page == 0) adapter.onRefresh(list);
        else adapter.onLoad(list);
        page++;
    }


    @Override
    public RebateCategoryPresenter newPresenter() {
        return new RebateCategoryPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_rebate_duo_home;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                if(resultCode == Activity.RESULT_OK){
                    // Same reset as onRefresh, but without the isOpen check.
                    page = 0;
                    presenter.getPage(platId, cId, page);
                }
                break;
        }
    }
}
