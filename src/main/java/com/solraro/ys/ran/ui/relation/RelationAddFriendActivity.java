/*
 * Shows a friend recommendation list in a RecyclerView backed by RelationAddFriendAdapter.
 * initView builds the adapter, wires a retry action for failed loads, then attaches a layout
 * manager and the adapter. The RecyclerView field must already be bound from the layout before
 * initView runs, or these calls would hit a null field.
 */
package com.solraro.ys.ran.ui.relation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.relation.adapter.RelationAddFriendAdapter;
import com.solraro.ys.ran.ui.relation.presenter.RelationAddFriendPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

/**
 * 好友推荐
 */
public class RelationAddFriendActivity extends BaseActivity<RelationAddFriendPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    private RelationAddFriendAdapter adapter;

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The adapter is created before its listeners are set and before it is attached to the
        // list.
        adapter = new RelationAddFriendAdapter(this);

        // The listener given to setLoadFailListener restarts loading through the adapter's
        // autoLoading.
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                adapter.autoLoading();
            }
        });
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {

            }
        });
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public RelationAddFriendPresenter newPresenter() {
        return new RelationAddFriendPresenter();
    }

    @Override
    public int getContentLayoutId() {
        // This layout must contain a RecyclerView with id iv_recycler, which the binding looks up
        // as required.
        return R.layout.activity_relation_add_friend;
    }
}
