/*
 * Shows the paged list of consultation records for the task whose id comes from "TASK_ID". The
 * adapter's footer asks for pages through presenter.getComplaintList, and the results return
 * through onResultData and onResultState. The page counter starts at 0, and page 0 replaces the
 * list while later pages are appended.
 */
package com.solraro.ys.ran.ui.dispute;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.model.ComplaintListEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.dispute.adapter.DisputeTaskConsultAdapter;
import com.solraro.ys.ran.ui.dispute.adapter.DisputeTaskConsultMyAdapter;
import com.solraro.ys.ran.ui.dispute.presenter.DisputeTaskConsultPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.List;

public class DisputeTaskConsultActivity extends BaseActivity<DisputeTaskConsultPresenter> {

    private long taskId;
    /**
     * Index of the next page to request; it advances only in onResultData, so a failed load
     * retries the same page.
     */
    private int page;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    DisputeTaskConsultAdapter adapter;
    DisputeTaskConsultMyAdapter myAdapter;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_dispute_task_consult;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle saveInstanceState) {
        if(null!=intent){
            taskId = intent.getLongExtra("TASK_ID",0);
        }
        initRecycler();
    }

    public void onResultState(boolean isOk){
        myAdapter.finishLoad(isOk);
    }
    /**
     * Page 0 replaces the adapter contents and later pages append. A page of 20 or more items
     * keeps loading enabled; a shorter or null page ends it. For example, 20 items move page from
     * 0 to 1 with more allowed, while 7 items end paging.
     */
    public void onResultData(List<ComplaintListEntity> entitys){
        if(page==0){
            myAdapter.onRefresh(entitys);
        }else {
            myAdapter.onLoad(entitys);
        }
        // a full page means more data may follow
        if(null!=entitys&&entitys.size()>=20){
            onResultState(true);
        }else {
            myAdapter.finishLoadMoreWithNoMoreData();
        }
        page++;
    }

    private void initRecycler() {
        // Each item gets a 10dp top gap through the decoration's Rect, with the other sides at 0.
        int space = SizeUtil.dp2px(10);
        Rect rect = new Rect(0, space, 0, 0);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.addItemDecoration(new MyAdapterDecoration(rect));

        myAdapter = new DisputeTaskConsultMyAdapter();
        ivRecycler.setAdapter(myAdapter);

        myAdapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter baseFooter) {
                // Each footer load request sends the current page value for this task.
                presenter.getComplaintList(taskId,page);
            }
        });
        // Tapping the failed footer starts loading again, which asks for the same page, since page
        // was not advanced.
        myAdapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                myAdapter.autoLoading();
            }
        });

        // Starts the first load, which asks for page 0.
        myAdapter.autoLoading();
    }

    @Override
    public DisputeTaskConsultPresenter newPresenter() {
        return new DisputeTaskConsultPresenter();
    }

    @Override
    public void destory() {
        super.destory();
    }

}
