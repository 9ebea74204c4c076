/*
 * Shows a paged list of invitation statistics filtered by a user id or search key, with the same
 * paging scheme as the reward history list. A load listener requests the current page and userId
 * from the presenter, and the first onResume starts loading once. resultList sets the footer state
 * and then replaces or appends rows. searchKey restarts paging from page 0 with a new key.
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
import com.solraro.ys.ran.model.InvitationStatisticsEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.spread.fragment.adapter.SpreadPersonAdapter;
import com.solraro.ys.ran.ui.spread.fragment.prsenter.SpreadPersonPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class SpreadPersonFragment extends BaseFragment<SpreadPersonPresenter>{

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    SpreadPersonAdapter adapter;

    protected boolean isLoad=false;

    int page;

    /**
     * userId is the initial key sent with each page request; searchKey can replace it later.
     */
    public SpreadPersonFragment(String userId) {
        this.userId = userId;
    }

    //查询关键词
    private String userId;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_spread_child;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent getIntent, Bundle savedInstanceState){
        adapter=new SpreadPersonAdapter();

        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter baseFooter) {
                // Both page and userId are read at load time, so a key set by searchKey is used by
                // the next request.
                presenter.getInvitationRecordInfo(page,userId);
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                adapter.autoLoading();
            }
        });
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);
    }

    public void searchKey(String key){
        // Does nothing until both adapter and presenter are set, so a key passed earlier is
        // dropped.
        if(adapter!=null&&presenter!=null){
            this.userId=key;
            // page is reset before the forced load so the result is handled as page 0 and replaces
            // the list instead of being appended to it.
            this.page=0;
            presenter.dispose();
            adapter.clearDataList();
            adapter.autoForceLoading();
        }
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

    public void resultList(List<InvitationStatisticsEntity> dataList, boolean isOk){
        if(!isOk){
            adapter.finishLoad(false);
        }else {
            // Fewer rows than getPageNum(), or a null list, marks the end of the data; a failed
            // result leaves page unchanged for the retry.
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
    public SpreadPersonPresenter newPresenter() {
        return new SpreadPersonPresenter();
    }
}
