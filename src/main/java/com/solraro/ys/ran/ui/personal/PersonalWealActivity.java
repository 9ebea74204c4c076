/*
 * Shows a vertical list backed by a PersonalWealAdapter, set up once in initView. The presenter
 * comes from newPresenter, and setEventListener registers no listeners.
 */
package com.solraro.ys.ran.ui.personal;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.personal.adapter.PersonalWealAdapter;
import com.solraro.ys.ran.ui.personal.presenter.PersonalWealPresenter;

public class PersonalWealActivity extends BaseActivity<PersonalWealPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    PersonalWealAdapter adapter;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initRecycler();
    }

    /**
     * Builds a fresh adapter and attaches it with a vertical LinearLayoutManager each time
     * initView runs.
     */
    private void initRecycler() {
        adapter = new PersonalWealAdapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public PersonalWealPresenter newPresenter() {
        return new PersonalWealPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_personal_weal;
    }

    @Override
    public void setEventListener() {

    }
}
