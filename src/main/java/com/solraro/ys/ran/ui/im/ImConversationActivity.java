/*
 * Shows a vertical list backed by an ImConversationAdapter; this class loads no data and sets no
 * listeners.
 */
package com.solraro.ys.ran.ui.im;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.im.adapter.ImConversationAdapter;
import com.solraro.ys.ran.ui.im.presenter.ImConversationPresenter;

public class ImConversationActivity extends BaseActivity<ImConversationPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    ImConversationAdapter adapter;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initRecycler();
    }

    /**
     * The adapter and LinearLayoutManager are attached once from initView. The presenter is
     * created through newPresenter but never called from this class.
     */
    private void initRecycler() {
        adapter = new ImConversationAdapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);

    }


    @Override
    public void setEventListener() {

    }


    @Override
    public ImConversationPresenter newPresenter() {
        return new ImConversationPresenter();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_im_conversation;
    }
}
