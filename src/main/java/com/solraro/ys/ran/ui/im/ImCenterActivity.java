/*
 * Help center screen: lists help items and opens the common-questions, history and
 * customer-service chat screens. initView creates the adapter, then asks the presenter for the
 * page. The presenter answers through resultPage, which sets the loading layout's state and
 * refreshes the adapter. The reload button repeats the same request.
 */
package com.solraro.ys.ran.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.DrawableTextView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.work.WorkHelps;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.im.adapter.ImCenterAdapter;
import com.solraro.ys.ran.ui.im.presenter.ImCenterPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.MyListTabView;

import java.util.List;

public class ImCenterActivity extends BaseActivity<ImCenterPresenter> implements View.OnClickListener {
    /**
     * Created in initView before the first request, so resultPage always has an adapter to
     * refresh.
     */
    ImCenterAdapter adapter;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_history)
    MyListTabView ivHistory;

    @BindView(R.id.iv_question)//提问
            DrawableTextView ivQuestion;
    @BindView(R.id.iv_to_tencent)//咨询客服
            DrawableTextView ivToTencent;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @Override
    public void setEventListener() {
        // Registers this activity as the click handler for the three views, and onClick tells them
        // apart by identity.
        ActivityUtil.setViewClicks(this,new View[]{ivQuestion,ivHistory,ivToTencent});
    }

    @Override
    public void onClick(View v) {
        //常见问题
        if(v==ivQuestion)
            launchActivity(ImQuestionActivity.class);
        //历史记录
        if(v==ivHistory)
            launchActivity(ImHistoryActivity.class);
        //咨询客服
        if(v==ivToTencent){
            Intent intent = new Intent(this, ImTencentActivity.class);
            // The cast makes the extra a long, so a receiver that reads a long extra gets the
            // value. An int literal would be stored as an int extra.
            intent.putExtra("USER_ID", (long) -10000);
            startActivity(intent);
        }
    }

    /**
     * On failure the loading layout shows the failed state and the adapter keeps whatever it held.
     */
    public void resultPage(List<WorkHelps> dataList, boolean isOk) {
        if (!isOk) {//加载失败
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        adapter.onRefresh(dataList);
    }


    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        adapter=new ImCenterAdapter();
        ivRecycler.setLayoutManager(new MyLayoutManager(ImCenterActivity.this));
        ivRecycler.setAdapter(adapter);
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The null check stops a reload tap from calling a missing presenter.
                if (presenter == null) return;
                presenter.getPage();
            }
        });
        // The first load starts as soon as the view and adapter are set up.
        presenter.getPage();
    }

    @Override
    public ImCenterPresenter newPresenter() {
        return new ImCenterPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_im_center;
    }
}
