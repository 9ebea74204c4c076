/*
 * Shows the list of pending friend entries in a RecyclerView filled by RelationWaitFriendAdapter,
 * with this activity passed in as the host for the adapter's dialogs. BaseActivity takes the
 * layout and presenter from the overrides here. initView connects the recycler, its adapter and
 * the footer's retry-on-failure click.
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
import com.solraro.ys.ran.ui.relation.adapter.RelationWaitFriendAdapter;
import com.solraro.ys.ran.ui.relation.presenter.RelationWaitFriendPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

public class RelationWaitFriendActivity extends BaseActivity<RelationWaitFriendPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    private RelationWaitFriendAdapter adapter;


    @Override
    public void initView(Intent intent, Bundle bundle) {
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        // The adapter keeps this activity so that each row's look button can build its
        // RelationLookDialog on it.
        adapter = new RelationWaitFriendAdapter(this);
        ivRecycler.setAdapter(adapter);
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                if (presenter == null) {
                    return;
                }
            }
        });
        // When a footer load fails, tapping the footer calls the adapter's autoLoading to start
        // loading again.
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                adapter.autoLoading();
            }
        });
    }

    @Override
    public RelationWaitFriendPresenter newPresenter() {
        return new RelationWaitFriendPresenter();
    }

    @Override
    public int getContentLayoutId() {
        // BaseActivity inflates this layout, and the ButterKnife-bound ivRecycler above is looked
        // up in it.
        return R.layout.activity_relation_wait_friend;
    }

    @Override
    public void setEventListener() {

    }
}
