/*
 * Shows deposit top-up records in a RecyclerView. initView creates a DepositRecordsAdapter and
 * attaches it with MyLayoutManager. No request is made and no listeners are set here, so the list
 * shows whatever rows the adapter reports.
 */
package com.solraro.ys.ran.ui.deposit;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.deposit.adapter.DepositRecordsAdapter;
import com.solraro.ys.ran.ui.deposit.presenter.DepositRecordsPresenter;

//保证金充值记录
public class DepositRecordsActivity extends BaseActivity<DepositRecordsPresenter> {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    DepositRecordsAdapter adapter;

    @Override
    public void setEventListener() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_deposit_records;
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        // ivRecycler is used here without a null check, so the view must already be bound when
        // initView runs.
        adapter = new DepositRecordsAdapter();
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public DepositRecordsPresenter newPresenter() {
        return new DepositRecordsPresenter();
    }
}
