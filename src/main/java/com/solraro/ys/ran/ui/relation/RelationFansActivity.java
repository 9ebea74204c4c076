/*
 * Hosts a fans list: initView creates a RelationFansAdapter and attaches it, with a vertical
 * LinearLayoutManager, to the bound RecyclerView. The presenter is supplied through newPresenter
 * for the BaseActivity lifecycle.
 */
package com.solraro.ys.ran.ui.relation;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.relation.adapter.RelationFansAdapter;
import com.solraro.ys.ran.ui.relation.presenter.RelationFansPresenter;

/**
 * 我的粉丝
 */
public class RelationFansActivity extends BaseActivity<RelationFansPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    RelationFansAdapter adapter;

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        initRecycler();
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        // Built once from initView; the RecyclerView must already be bound at that point.
        adapter = new RelationFansAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public RelationFansPresenter newPresenter() {
        return new RelationFansPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_relation_fans;
    }
}
