/*
 * Hosts a vertical RecyclerView backed by MoneyShopCashAdapter, built as soon as the view is
 * initialised. A type value given to newInstance is stored on the fragment. The shown code loads
 * no data into the list.
 */
package com.solraro.ys.ran.ui.money.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.money.fragment.adapter.MoneyShopCashAdapter;
import com.solraro.ys.ran.ui.money.fragment.presenter.MoneyShopCashFragmentPresenter;

public class MoneyShopCashFragment extends BaseFragment<MoneyShopCashFragmentPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;


    /**
     * Set only through newInstance via setType.
     */
    private int type;


    MoneyShopCashAdapter adapter;


    /**
     * Builds the list when the view is created, which is earlier than MoneyCashRecordFragment,
     * where setup waits for onResume.
     */
    @Override
    public void initView(Intent data, Bundle savedInstanceState) {
        initRecycler();
    }



    @Override
    public MoneyShopCashFragmentPresenter newPresenter() {
        return new MoneyShopCashFragmentPresenter();
    }







    /**
     * Factory that records the type before the fragment is attached.
     */
    public static MoneyShopCashFragment newInstance(int type) {
        MoneyShopCashFragment fragment = new MoneyShopCashFragment();
        fragment.setType(type);
        return fragment;
    }

    private void setType(int type) {
        this.type = type;
    }



    /**
     * The adapter is created with no arguments and no fragment reference.
     */
    private void initRecycler() {
        adapter = new MoneyShopCashAdapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);
    }




    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_shop_cash;
    }

    @Override
    public void setEventListener() {

    }



}
