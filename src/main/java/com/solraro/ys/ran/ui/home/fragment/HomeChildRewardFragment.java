/*
 * Shows a vertical list of reward entries on the home screen and reloads it on request. initView
 * and any event-bus Message whose what is 13 both call onPage, which asks the presenter for the
 * data. The result comes back through onReward, which fills the list. The RecyclerView's adapter
 * is created on the first non-empty successful load and reused after that, so later loads only
 * refresh its contents.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.home.fragment.adapter.HomeFirstAdapter;
import com.solraro.ys.ran.ui.home.fragment.presenter.HomeChildRewardPresenter;
import com.solraro.ys.ran.ui.reward.RewardListActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页控制
 */
public class HomeChildRewardFragment extends BaseFragment<HomeChildRewardPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_more)
    TextView ivMore;
    HomeFirstAdapter adapter;
    @Override
    public void setEventListener() {
        ivMore.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                launchActivity(RewardListActivity.class);
            }
        });
    }

    @Override
    public void initView(Intent data, Bundle bundle) {
        onPage();
    }
    public void onPage(){
        // Guards against a call made before the presenter exists; in that case nothing is
        // requested.
        if(presenter==null)return;
        presenter.getReward();
    }
    public void onReward(List<RewardAllEntity> entities,boolean isSu){
        // A failed or empty load returns before the adapter is touched, so the list already on
        // screen stays as it is.
        if(!isSu)return;
        if(entities==null||entities.size()==0)return;
        // The layout manager and the adapter are attached only once. For example, a second load of
        // 5 items skips this block and only refreshes the existing adapter.
        if(adapter==null){
            adapter= new HomeFirstAdapter();
            ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            ivRecycler.setAdapter(adapter);
        }
        adapter.onRefresh(entities);
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_child_reward;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message msg){
        if(msg.what== 13){
            onPage();
        }
    }

    @Override
    public HomeChildRewardPresenter newPresenter() {
        return new HomeChildRewardPresenter();
    }
}
