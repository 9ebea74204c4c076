/*
 * Builds one RewardMyListFragment page per RewardState, each created from that state's value, and
 * hands them to a ViewPager that is then bound to the TabLayout. After binding, every generated
 * tab gets a TabItemView showing the state name. A tab listener toggles each view's selected look.
 * The first page is the index whose state value matches the "TYPE" extra.
 */
package com.solraro.ys.ran.ui.reward;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.em.RewardState;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.reward.fragment.RewardMyListFragment;
import com.solraro.ys.ran.ui.reward.presenter.RewardMyListActPresenter;
import com.solraro.ys.ran.widget.TabItemView;

/**
 * The merchant's published rewards, one tab per reward state in RewardState order (所有, 待审核,
 * 进行中, ...). The "TYPE" extra is a state value and picks the tab shown first.
 */
public class RewardMyListActivity extends BaseActivity<RewardMyListActPresenter> {
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_viewpager)
    ViewPager ivPager;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // With no intent or no extra the type is 0, and pos stays 0 unless some state's value
        // equals it.
        int type = 0;
        if (intent != null) type = intent.getIntExtra("TYPE", 0);
        RewardState[] states = RewardState.values();
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        int pos = 0;
        for (int i = 0; i < states.length; i++) {
            adapter.addFragment(states[i].getName(), RewardMyListFragment.newInstance(states[i].getValue()));
            // If no state matches, the first tab is shown; if two states share a value, the later
            // index wins.
            if (states[i].getValue() == type) pos = i;
        }
        // A limit equal to the page count keeps every state's fragment alive, so switching tabs
        // does not rebuild them.
        ivPager.setOffscreenPageLimit(states.length);
        ivPager.setAdapter(adapter);
        // This creates the tabs from the adapter's titles, so getTabAt below only returns tabs
        // after this call.
        ivTab.setupWithViewPager(ivPager);
        for (int i = 0; i < states.length; i++) {
            TabLayout.Tab tab = ivTab.getTabAt(i);
            TabItemView itemView = new TabItemView(this);
            itemView.setText(states[i].getName());
            itemView.setSelectSize(12);
            tab.setCustomView(itemView);
        }
        // The listener is added after binding, so it never fires for the tab chosen during setup.
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        ((TabItemView) ivTab.getTabAt(pos).getCustomView()).setTabSelected(true);
        // For pos > 0, this fires the listener for the change away from tab 0.
        ivPager.setCurrentItem(pos);
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public RewardMyListActPresenter newPresenter() {
        return new RewardMyListActPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reward_my_list;
    }
}
