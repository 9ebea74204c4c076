/*
 * Builds a tabbed pager of the user's task lists. It makes one title per page, "全部" first and then
 * each TaskState name in enum order, and gives each page a TaskMyListFragment created with that
 * page's index. The pager must be linked to the TabLayout before each tab gets its TabItemView,
 * because the tabs only exist after that link. A listener then keeps each custom view's selected
 * look in step with tab selection. The start tab comes from the intent, is clamped to the valid
 * range and is marked selected by hand.
 */
package com.solraro.ys.ran.ui.task;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.em.TaskState;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.task.fragment.TaskMyListFragment;
import com.solraro.ys.ran.ui.task.presenter.TaskMyListPresenter;
import com.solraro.ys.ran.widget.TabItemView;

/**
 * The tasks the user has accepted, one tab per task state. Tab 0 lists all tasks and tab i lists
 * the tasks of state i - 1; the "TYPE" extra picks the tab shown first.
 */
public class TaskMyListActivity extends BaseActivity<TaskMyListPresenter> {
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_viewpager)
    ViewPager ivPager;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        int pos = 0;
        // A missing "TYPE" extra falls back to 0, the unfiltered tab.
        if (intent != null) pos = intent.getIntExtra("TYPE", 0);
        TaskState[] states = TaskState.values();
        // Titles has one slot more than there are states; for example, 3 states give 4 titles and
        // 4 pages.
        String[] titles = new String[states.length + 1];
        titles[0] = "全部";
        for (int i = 0; i < states.length; i++) {
            titles[i + 1] = states[i].getName();
        }
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            // newInstance takes the tab index and filters by index - 1, so tab 0 is unfiltered.
            adapter.addFragment(titles[i], TaskMyListFragment.newInstance(i));
        }
        // The limit covers every page, so the pager keeps all lists alive instead of recreating
        // them when the user swipes away and back.
        ivPager.setOffscreenPageLimit(titles.length);
        ivPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's titles, so getTabAt in the loop
        // below only returns tabs after this call.
        ivTab.setupWithViewPager(ivPager);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = ivTab.getTabAt(i);
            TabItemView itemView = new TabItemView(this);
            itemView.setText(titles[i]);
            itemView.setSelectSize(12);
            tab.setCustomView(itemView);
        }
        // The casts in this listener rely on the loop above, which gave every tab a TabItemView.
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
        // An out-of-range extra, for example 9 with 4 tabs, or a negative one, falls back to tab
        // 0.
        if (pos < 0 || pos >= titles.length) pos = 0;
        ((TabItemView) ivTab.getTabAt(pos).getCustomView()).setTabSelected(true);
        // The start tab's view was marked directly because the listener was added after
        // setupWithViewPager had already selected tab 0, so for pos 0 no selection event reaches
        // it.
        ivPager.setCurrentItem(pos);
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public TaskMyListPresenter newPresenter() {
        return new TaskMyListPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_task_my_list;
    }
}
