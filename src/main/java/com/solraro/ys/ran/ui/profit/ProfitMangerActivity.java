/*
 * Builds a three-tab pager of promotion lists, one ProfitMangerFragment per title, each created
 * with that title's index. It then binds the TabLayout to the pager and gives each tab a
 * TabItemView, whose selected look is switched by hand. The selection listener keeps that look in
 * step as tabs change. The first tab is marked selected during setup because the listener only
 * fires on later changes.
 */
package com.solraro.ys.ran.ui.profit;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.profit.fragment.ProfitMangerFragment;
import com.solraro.ys.ran.ui.profit.presenter.ProfitMangerPresenter;
import com.solraro.ys.ran.widget.TabItemView;

/**
 * The user's paid browse promotions in three tabs: all, running and ended. The tab index is the
 * phase each ProfitMangerFragment asks the server for.
 */
public class ProfitMangerActivity extends BaseActivity<ProfitMangerPresenter> {
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_viewpager)
    ViewPager ivPager;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        String[] titles = new String[]{"全部", "进行中", "已结束"};
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            // The index must keep the same order as titles, since each page loads the phase given
            // by its index.
            adapter.addFragment(titles[i], ProfitMangerFragment.newInstance(i));
        }
        // All pages stay alive, so a delete broadcast reaches every list that shows the entry.
        ivPager.setOffscreenPageLimit(titles.length);
        ivPager.setAdapter(adapter);
        ivTab.setupWithViewPager(ivPager);
        for (int i = 0; i < titles.length; i++) {
            // setupWithViewPager has just created one tab per adapter page, so each index up to
            // the title count finds a tab here.
            TabLayout.Tab tab = ivTab.getTabAt(i);
            TabItemView itemView = new TabItemView(this);
            itemView.setText(titles[i]);
            itemView.setSelectSize(12);
            // Marks the first tab by hand, since no selection event is delivered for the tab that
            // starts selected.
            itemView.setTabSelected(i == 0);
            tab.setCustomView(itemView);
        }
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // The casts in these callbacks rely on every tab carrying the TabItemView set in the
            // loop above.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TabItemView) tab.getCustomView()).setTabSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TabItemView) tab.getCustomView()).setTabSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public ProfitMangerPresenter newPresenter() {
        return new ProfitMangerPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_profit_manger;
    }
}
