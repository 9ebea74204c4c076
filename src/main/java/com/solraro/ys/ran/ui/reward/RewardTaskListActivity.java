/*
 * Shows the tasks of one reward split by status across five tabs, and each tab selection replaces
 * the container with a new RewardTaskListFragment. The tab position is turned into the status type
 * the fragment expects. The reward id from the launching intent is passed to every fragment.
 */
package com.solraro.ys.ran.ui.reward;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.reward.fragment.RewardTaskListFragment;
import com.solraro.ys.ran.ui.reward.presenter.RewardTaskListPresenter;
import com.solraro.ys.ran.widget.TabItemView;

import java.util.ArrayList;
import java.util.List;

public class RewardTaskListActivity extends BaseActivity<RewardTaskListPresenter> {

    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    /**
     * Index of the tab selected when the tabs are built; 1 opens the pending-review tab first.
     */
    private int pos = 1;
    /**
     * Reward passed to each fragment, read from the REWARD_ID extra and 0 when it is missing.
     */
    private long rewardId = 0L;
    /**
     * 标签集合
     */
    private List<TabItemView> views = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reward_task_list;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            rewardId = intent.getLongExtra("REWARD_ID", 0);
        }
        initTab();
    }

    /**
     * The listener is registered before any tab is added, so adding the initially selected tab
     * fires onTabSelected and loads its fragment.
     */
    private void initTab() {
        // Tab labels in display order: all, pending review, in progress, rejected, completed.
        String[] ss = new String[]{"所有", "待审核", "进行中", "已拒绝", "已完成"};
        //标签事件处理
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabItemView itemView = (TabItemView) tab.getCustomView();
                itemView.setTabSelected(true);

                int position = tab.getPosition();
                int tabType = position;
                // Positions 1 and 2 swap their type values, so pending review sends 2 and in
                // progress sends 1, while positions 0, 3 and 4 send their own position.
                if (position == 1) {
                    //待审核
                    tabType = 2;
                }
                if (position == 2) {
                    //进行中
                    tabType = 1;
                }
                RewardTaskListFragment taskListFragment = RewardTaskListFragment.newInstance(tabType, rewardId);
                // commitNow applies the replacement at once, before this handler returns.
                getSupportFragmentManager().beginTransaction().replace(R.id.iv_container, taskListFragment).commitNow();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中
                TabItemView itemView = (TabItemView) tab.getCustomView();
                itemView.setTabSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The bound of 5 matches the five labels in ss.
        for (int i = 0; i < 5; i++) {
            TabLayout.Tab tab = ivTab.newTab();
            TabItemView v = new TabItemView(this);
            v.setSelectSize(12);
            v.setText(ss[i]);
            tab.setCustomView(v);
            views.add(v);
            // Only the tab whose index equals pos is added as selected.
            ivTab.addTab(tab, pos == i);
        }
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public RewardTaskListPresenter newPresenter() {
        return new RewardTaskListPresenter();
    }
}
