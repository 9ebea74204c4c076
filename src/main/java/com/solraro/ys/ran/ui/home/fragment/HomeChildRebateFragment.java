/*
 * Shows a paged two-column grid of rebate shop items for one RebateShopType, fetched with
 * presenter.getPage(type.getCharType(), page). On resume it first requires login, starting it with
 * request code 65501; otherwise it loads once, guarded by isOpen. page counts successful loads:
 * resultPage replaces the list when page is 0 and appends otherwise, then increments it, and
 * onRefresh resets it to 0. Items that need authorization open a dialog leading to
 * OtherWebActivity with request code 1, and an OK result from it refreshes the list.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.model.rebate.RebateShopModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.home.fragment.presenter.HomeChildRebatePresenter;
import com.solraro.ys.ran.ui.other.OtherWebActivity;
import com.solraro.ys.ran.ui.rebate.adapter.RebateHolder;
import com.solraro.ys.ran.ui.rebate.adapter.RebateShopAdapter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class HomeChildRebateFragment extends BaseFragment<HomeChildRebatePresenter> {

    /**
     * Called on the host when the login started with code 65501 returns without RESULT_OK.
     */
    public interface OnNoLoginListener{
        void noLogin();
    }

    @BindView(R.id.fg_refresh)
    SmartRefreshLayout ivRefresh;

    @BindView(R.id.fg_recycler)
    RecyclerView ivRecycler;

    @BindView(R.id.iv_top)
    View ivTop;

    private OnNoLoginListener onNoLoginListener;



    private RebateShopAdapter adapter;

    @Override
    public void setEventListener() {

        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivRecycler.scrollToPosition(0);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();

        // This check comes before the isOpen guard, so every resume while logged out starts login
        // again.
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLoginFragment(this,65501);
            return;
        }


        if (!isOpen) {
            isOpen=true;
            presenter.getPage(type.getCharType(),page);
        }
    }

    @Override
    public void initView(Intent intent, Bundle saveInstance) {

        // Load-more requests the current value of page, which resultPage has already moved past
        // the last page received.
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter==null) {
                    return;
                }
                presenter.getPage(type.getCharType(),page);
            }
        });

        // Items pass their authorization URL to onToUrl, and resultRecord shows it behind a
        // confirm dialog.
        adapter = new RebateShopAdapter(new RebateHolder.OnAuthorize() {
            @Override
            public void onToUrl(String url) {
                if (presenter==null) {
                    return;
                }
                resultRecord(url);
            }
        });

        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));

    }



    /**
     * Zero-based index of the next page to request; when it is 0, the next result replaces the
     * list instead of appending.
     */
    int page;
    public void resultRecord(String url) {

        NormalDialog mDialogFragment = new NormalDialog(getActivity());

//保持弹窗夹不消失点击弹窗定义
        mDialogFragment.setCancelable(false);
        mDialogFragment.setDialogTitle("请完成授权").setDialogContent("淘宝授权后下单或分享商品可以获得收益哦").setOkButton("去授权", new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mDialogFragment.dismiss();

                // TYPE 1 and the URL go to OtherWebActivity as extras; its result returns as
                // request code 1 in onActivityResult.
                Intent intent = new Intent(getContext(), OtherWebActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("WEB_URL", url);
                startActivityForResult(intent, 1);
            }
        }).setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogFragment.dismiss();
            }
        }).show();
    }

    /**
     * Restarts from page 0 and clears the no-more-data state, so load-more works again after the
     * end was reached.
     */
    public void onRefresh() {
        page=0;

        ivRefresh.resetNoMoreData();
        presenter.getPage(type.getCharType(),page);
    }

    private RebateShopType type;


    public void resultPage(List<RebateShopModel> dataList, boolean isOk) {

        // A failure leaves page unchanged, so the next load-more asks for the same page.
        if (!isOk) {
            ivRefresh.finishLoadMore(false);
            return ;
        }
        // For example, after pages 0 and 1 have loaded, page is 2. An empty reply then marks no
        // more data, but page still advances to 3.
        if (dataList==null||dataList.size()==0) {

            ivRefresh.finishLoadMoreWithNoMoreData();

        } else {
            ivRefresh.finishLoadMore(true);
        }

        if (page==0) {
            adapter.onRefresh(dataList);

        }else {
            adapter.onLoad(dataList);
        }
        page++;

    }

    @Override
    public HomeChildRebatePresenter newPresenter() {
        return new HomeChildRebatePresenter();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_child_rebate;
    }

    /**
     * type is set only here, and every getPage call reads it.
     */
    public static HomeChildRebateFragment newInstance(RebateShopType type) {
        HomeChildRebateFragment fragment=new HomeChildRebateFragment();
        fragment.type=type;
        return fragment;
    }

    private boolean isOpen;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; a completed authorization reloads from page 0.
        if (requestCode==1&&resultCode==-1) {

            onRefresh();
        }
        if (requestCode==65501) {

            if (resultCode==-1) {
                // Setting isOpen stops the next onResume from starting another first-page load on
                // top of this refresh.
                isOpen=true;
                onRefresh();
            } else {
                if (onNoLoginListener != null)
                    onNoLoginListener.noLogin();
            }


        }
    }

    public void setOnNoLoginListener(OnNoLoginListener onNoLoginListener) {
        this.onNoLoginListener = onNoLoginListener;
    }
}
