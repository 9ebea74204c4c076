/*
 * Hosts four WealCpFragment pages, indexed 0 to 3, behind a TabLayout whose tabs use TabItemView
 * to show their titles and selected look.
 */
package com.solraro.ys.ran.ui.weal;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.weal.fragment.WealCpFragment;
import com.solraro.ys.ran.ui.weal.presenter.WealCriticPraisePresenter;
import com.solraro.ys.ran.widget.TabItemView;

/**
 * 公益评论 点赞
 */
public class WealCriticPraiseActivity extends BaseActivity<WealCriticPraisePresenter> {

    @BindView(R.id.iv_viewpager)
    ViewPager viewPager;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;

    @Override
    public WealCriticPraisePresenter newPresenter() {
        return new WealCriticPraisePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_weal_critic_praise;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        initTab();
    }

    private void initTab() {
        // Titles and fragment indexes line up by position, and both loops assume exactly four
        // entries.
        String[] ss = new String[]{"我的评论", "我的点赞", "收到评论", "收到点赞"};
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < 4; i++) {
            WealCpFragment fragment = WealCpFragment.newInstance(i);
            adapter.addFragment(ss[i], fragment);
        }
        // A limit of four keeps all four pages in memory once they are created, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        // Opens on the third tab, index 2.
        viewPager.setCurrentItem(2);
        // Tabs exist only after setupWithViewPager, so the custom views are attached afterwards.
        // getTabAt is not null-checked because the adapter supplies four pages.
        ivTab.setupWithViewPager(viewPager);
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = ivTab.getTabAt(i);
            TabItemView itemView = new TabItemView(this);
            itemView.setText(ss[i]);
            itemView.setSelectSize(12);
            tab.setCustomView(itemView);
        }
        // This listener drives the selection styling by toggling setTabSelected on each tab's
        // custom view.
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast relies on each tab having received a TabItemView in the loop above.
                TabItemView itemView = (TabItemView) tab.getCustomView();
                itemView.setTabSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabItemView itemView = (TabItemView) tab.getCustomView();
                itemView.setTabSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
