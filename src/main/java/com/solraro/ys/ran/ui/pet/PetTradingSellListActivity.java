/*
 * Shows the user's sell orders under two tabs and puts a list fragment for the selected tab into
 * the container. initView stops early when the user is not logged in, so the tabs are never built.
 * Otherwise initTabLayout registers the selection listener first and then adds the tabs. Because
 * of that order, adding the tab at index pos as selected fires onTabSelected and loads the first
 * list.
 */
package com.solraro.ys.ran.ui.pet;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.pet.fragment.PetTradingSellListFragment;
import com.solraro.ys.ran.ui.pet.presenter.PetTradingSellListPresenter;
import com.solraro.ys.ran.widget.TabItemView;

public class PetTradingSellListActivity extends BaseActivity<PetTradingSellListPresenter> {
    @BindView(R.id.iv_tab)
    TabLayout ivTab;

    /**
     * Index of the tab selected when the screen opens; 0 picks the first title.
     */
    private int pos = 0;

    @Override
    public void initView(Intent intent, Bundle instanceState) {
        if (!AppUser.isIsLogin()) {
            return;
        }
        initTabLayout();
    }

    private void initTabLayout() {
        // The listener must be registered before the loop below adds tabs, or the initial
        // selection would not load any fragment.
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TabItemView) tab.getCustomView()).setTabSelected(true);
                // Each selection builds a new fragment from the tab position (0 or 1) and replaces
                // the previous one. commitAllowingStateLoss lets the swap go through even after
                // the activity's state has been saved.
                PetTradingSellListFragment fragment = PetTradingSellListFragment.newInstance(tab
                        .getPosition());
                getSupportFragmentManager().beginTransaction().replace(R.id.iv_container, fragment)
                        .commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TabItemView) tab.getCustomView()).setTabSelected(false);
            }

            // Tapping the current tab again reloads nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        String[] titles = {"进行中", "已结束"};
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = ivTab.newTab();
            TabItemView itemView = new TabItemView(this);
            itemView.setText(titles[i]);
            tab.setCustomView(itemView);
            // Only the tab whose index equals pos is added as selected, which triggers the first
            // fragment load.
            ivTab.addTab(tab, i == pos);
        }
    }

    @Override
    public PetTradingSellListPresenter newPresenter() {
        return new PetTradingSellListPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pet_trading_sell_list;
    }

    @Override
    public void setEventListener() {

    }
}
