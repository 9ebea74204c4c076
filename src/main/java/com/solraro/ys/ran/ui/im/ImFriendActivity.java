/*
 * Shows the friend list and links to two relation screens. The top-bar right image opens
 * RelationAddFriendActivity, and the new-friend row opens RelationWaitFriendActivity. The list is
 * backed by an ImFriendAdapter, and this class makes no data request.
 */
package com.solraro.ys.ran.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.im.adapter.ImFriendAdapter;
import com.solraro.ys.ran.ui.im.presenter.ImFriendPresenter;
import com.solraro.ys.ran.ui.relation.RelationAddFriendActivity;
import com.solraro.ys.ran.ui.relation.RelationWaitFriendActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.MyListTabView;
import com.solraro.ys.ran.widget.PageBarView;

public class ImFriendActivity extends BaseActivity<ImFriendPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_new_friend)
    MyListTabView ivNewFriend;

    ImFriendAdapter adapter;

    @Override
    public void setEventListener() {
        ivBar.setRightImgClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                launchActivity(RelationAddFriendActivity.class);
            }
        });
        ivNewFriend.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                launchActivity(RelationWaitFriendActivity.class);
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initRecycler();

    }

    /**
     * Attaches the adapter and a vertical LinearLayoutManager; no data is handed to the adapter
     * here.
     */
    private void initRecycler() {
        adapter = new ImFriendAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public ImFriendPresenter newPresenter() {
        return new ImFriendPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_im_friend;
    }
}
