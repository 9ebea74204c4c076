/*
 * Shows people search results in a vertical list backed by SearchPersonFgAdapter, with a
 * SearchPersonFgPresenter behind it. initView wires the RecyclerView, onHide disposes the
 * presenter, and onRefresh reports success to the base fragment's resultListener at once without
 * loading anything.
 */
package com.solraro.ys.ran.ui.search.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.ui.search.fragment.adapter.SearchPersonFgAdapter;
import com.solraro.ys.ran.ui.search.fragment.presenter.SearchPersonFgPresenter;

public class SearchPersonFragment extends SearchBaseFragment<SearchPersonFgPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    SearchPersonFgAdapter adapter;

    @Override
    public void initView(Intent getIntent, Bundle savedInstanceState) {
        initRecycler();
    }

    private void initRecycler() {
        adapter = new SearchPersonFgAdapter();
        // The layout manager makes the list scroll vertically, one row under another.
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);

    }

    @Override
    public void setEventListener() {

    }

    @Override
    public SearchPersonFgPresenter newPresenter() {
        return new SearchPersonFgPresenter();
    }

    @Override
    public void onHide() {
        presenter.dispose();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_search_person;
    }

    @Override
    public void onRefresh() {
        // Called with no null check, so resultListener must be set before any refresh.
        resultListener.onSuccess();
    }
}
