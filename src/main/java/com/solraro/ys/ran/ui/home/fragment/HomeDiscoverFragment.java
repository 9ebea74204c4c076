/*
 * Hosts two pages in a ViewPager under a TabLayout, with the tab labels taken from titles. initTab
 * builds one child fragment for each recognised title and keeps them in fragments in the same
 * order as the pager's pages, so a tab position can index that list. Tab selection changes and
 * this fragment's own hide/show are passed on to the children through onHiddenChanged. This lets a
 * child react when it comes into view or leaves it.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.home.fragment.presenter.HomeDiscoverPresenter;
import com.solraro.ys.ran.widget.TabItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页控制
 */
public class HomeDiscoverFragment extends BaseFragment<HomeDiscoverPresenter> {

    private List<Fragment> fragments;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_pager)
    ViewPager ivPager;
    String titles[];
    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent data, Bundle bundle) {
        titles = new String[]{"任务动态","项目"};
        initTab();
        initAd();
    }
    private void initTab(){
        fragments =new ArrayList<>();
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager());
        // With no titles, the pager gets no adapter and no tabs are built.
        if(titles==null||titles.length==0)return;
        for (int i = 0; i < titles.length; i++) {
            String s = titles[i];
            // Each title must equal one of these two strings, or fragments stops lining up with
            // the tab positions. With the current titles, index 0 holds DiscoverRewardFragment and
            // index 1 holds DiscoverArticleFragment.
            if(s.equals("项目")){
                DiscoverArticleFragment fragment = new DiscoverArticleFragment();
                adapter.addFragment(fragment);
                fragments.add(fragment);
            }
            if(s.equals("任务动态")){
                DiscoverRewardFragment fragment = new DiscoverRewardFragment();
                adapter.addFragment(fragment);
                fragments.add(fragment);
            }
        }
        ivPager.setAdapter(adapter);
        ivTab.setupWithViewPager(ivPager);
        // getTabAt(i) expects one tab for each title, which setupWithViewPager has just created
        // from the pager's pages.
        for (int i = 0; i < titles.length; i++) {
            TabItemView itemView = new TabItemView(getContext());

            itemView.setSelectSize(16);
            itemView.setNormalSize(14);
            itemView.setText(titles[i]);
            ivTab.getTabAt(i).setCustomView(itemView);
            // The first tab is styled as selected here because the listener below is added
            // afterwards and does not see the initial selection.
            if(i==0){
                itemView.setTabSelected(true);
            }
        }
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabItemView itemView = (TabItemView) tab.getCustomView();
                itemView.setTabSelected(true);
                int positon = tab.getPosition();
                Fragment fragment = fragments.get(positon);
                // The newly shown child is told it is no longer hidden, while onTabUnselected
                // below tells the other child hidden=true.
                fragment.onHiddenChanged(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabItemView itemView = (TabItemView) tab.getCustomView();
                itemView.setTabSelected(false);
                int positon = tab.getPosition();
                Fragment fragment = fragments.get(positon);
                fragment.onHiddenChanged(true);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the parent's hidden state only to the page now on screen. This relies on
        // initTab having already filled fragments.
        int postion = ivPager.getCurrentItem();
        Fragment fragment = fragments.get(postion);
        fragment.onHiddenChanged(hidden);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_discover;
    }

    @Override
    public HomeDiscoverPresenter newPresenter() {
        return new HomeDiscoverPresenter();
    }

    private void initAd(){

    }

}
