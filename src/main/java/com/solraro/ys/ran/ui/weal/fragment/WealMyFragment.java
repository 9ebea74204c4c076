/*
 * Hosts a RecyclerView backed by a WealMyChildAdapter in a vertical linear layout, with
 * WealMyChildPresenter as its presenter. newInstance stores a type on the fragment, and initView
 * only attaches the adapter and the layout manager.
 */
package com.solraro.ys.ran.ui.weal.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.weal.fragment.adapter.WealMyChildAdapter;
import com.solraro.ys.ran.ui.weal.fragment.presenter.WealMyChildPresenter;

public class WealMyFragment extends BaseFragment<WealMyChildPresenter> {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    WealMyChildAdapter adapter;
    private int type;

    private void setType(int type) {
        this.type = type;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        initRecycler();
    }

    private void initRecycler() {
        // The adapter is built without arguments, so it receives neither the stored type nor a
        // reference to this fragment.
        adapter = new WealMyChildAdapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public WealMyChildPresenter newPresenter() {
        return new WealMyChildPresenter();
    }

    public static WealMyFragment newInstance(int type) {
        WealMyFragment fragment = new WealMyFragment();
        fragment.setType(type);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_weal_my;
    }
}
