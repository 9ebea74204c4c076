/*
 * Shows tip records in two tabs. Each tab is backed by a CoinGiveUpFragment created with the tab
 * index and swapped into the iv_container view. initView puts the index-0 fragment in place and
 * builds the tabs. After that, each tab selection replaces the container with a new fragment for
 * that index. The title bar's click listener opens the ADMIRE_SHOP deal page.
 */
package com.solraro.ys.ran.ui.coin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.fragment.CoinGiveUpFragment;
import com.solraro.ys.ran.ui.coin.presenter.CoinGiveRecordsPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.TabItemView;

/**
 * 打赏记录
 */
public class CoinGiveRecordsActivity extends BaseActivity<CoinGiveRecordsPresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;

    @Override
    public void setEventListener() {
        // The page bar's click opens the deal page for ADMIRE_SHOP.
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toDeal(CoinGiveRecordsActivity.this, DealType.ADMIRE_SHOP);
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        //默认为我的打赏
        CoinGiveUpFragment fragment = CoinGiveUpFragment.newInstance(0);
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // change may then be lost when the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.iv_container, fragment)
                .commitAllowingStateLoss();
        initTabLayout();
    }

    /**
     * 添加标签页
     */
    private void initTabLayout() {
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                TabItemView ivItem = (TabItemView) tab.getCustomView();
                ivItem.setTabSelected(true);
                // A new fragment instance is created on every selection, replacing the previous
                // one. Index 0 and 1 follow the order of the names array below.
                CoinGiveUpFragment fragment = CoinGiveUpFragment.newInstance(
                        tab.getPosition());
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.iv_container, fragment)
                        .commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                TabItemView ivItem = (TabItemView) tab.getCustomView();
                ivItem.setTabSelected(false);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
        String[] names = {"我的打赏", "收到打赏"};
        for (int i = 0; i < names.length; i++) {
            TabLayout.Tab tab = ivTab.newTab();
            TabItemView view = new TabItemView(this);
            view.setText(names[i]);
            tab.setCustomView(view);
            // addTab without a flag selects the first tab added. So onTabSelected runs once here,
            // which applies the selected style to that tab and replaces the initial fragment with
            // another index-0 one.
            ivTab.addTab(tab);
        }
    }

    @Override
    public CoinGiveRecordsPresenter newPresenter() {
        return new CoinGiveRecordsPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_give_records;
    }
}
