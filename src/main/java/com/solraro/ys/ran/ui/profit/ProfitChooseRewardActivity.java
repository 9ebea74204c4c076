/*
 * Shows a reward list by giving a RecyclerView a ProfitChooseRewardAdapter and a MyLayoutManager.
 * This class loads no data and registers no listeners; the presenter only comes from newPresenter.
 */
package com.solraro.ys.ran.ui.profit;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.profit.adapter.ProfitChooseRewardAdapter;
import com.solraro.ys.ran.ui.profit.presenter.ProfitChooseRewardPresenter;

public class ProfitChooseRewardActivity extends BaseActivity<ProfitChooseRewardPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    private ProfitChooseRewardAdapter adapter;

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The adapter is created empty here and nothing in this class fills it.
        adapter = new ProfitChooseRewardAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
    }

    @Override
    public ProfitChooseRewardPresenter newPresenter() {
        return new ProfitChooseRewardPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_profit_choose_reward;
    }
}
