/*
 * Shows a paged list of reward entries in a RecyclerView, fetching pages through the presenter.
 * initView connects the adapter's load listener to a request for the current page, and the first
 * onResume starts loading once. resultList takes each page with a success flag and sets the footer
 * state from the page size. It then replaces the rows on page 0 or appends them otherwise, and
 * moves page forward.
 */
package com.solraro.ys.ran.ui.spread.fragment;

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
import com.solraro.ys.ran.model.InvitationRewardEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.spread.fragment.adapter.SpreadHistoryAdapter;
import com.solraro.ys.ran.ui.spread.fragment.prsenter.SpreadHistoryPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class SpreadHistoryFragment extends BaseFragment<SpreadHistoryPresenter>{

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    SpreadHistoryAdapter adapter;

    /**
     * Set on the first onResume so later resumes do not start another load; nothing resets it.
     */
    protected boolean isLoad=false;

    /**
     * Index of the next page to request; starts at 0 and only moves forward after a successful
     * result.
     */
    int page;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_spread_child;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent getIntent, Bundle savedInstanceState){
        adapter=new SpreadHistoryAdapter();

        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter baseFooter) {
                // page is read when the load fires, so the request is for the page after the last
                // successful one.
                presenter.getInvitationRewardDetail(page);
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Retrying starts a new load; a failed result did not advance page, so the same
                // page is requested again.
                adapter.autoLoading();
            }
        });

        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);
    }

    private void loadData(){
        if(isLoad)return;
        isLoad=true;
        adapter.autoLoading();
    }
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public void resultList(List<InvitationRewardEntity> dataList, boolean isOk){
        if(!isOk){
            adapter.finishLoad(false);
        }else {
            // A full page means more may follow. If getPageNum() returns 20, then 20 rows call
            // finishLoad(true), while 7 rows or a null list end paging.
            if(dataList!=null&&dataList.size()>=AppConfig.getPageNum()){
                adapter.finishLoad(true);
            }else {
                adapter.finishLoadMoreWithNoMoreData();
            }
            if(page==0){
                adapter.onRefresh(dataList);
            }else {
                adapter.onLoad(dataList);
            }
            page++;
        }
    }
    @Override
    public SpreadHistoryPresenter newPresenter() {
        return new SpreadHistoryPresenter();
    }
}
