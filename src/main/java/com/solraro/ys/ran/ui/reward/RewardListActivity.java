package com.solraro.ys.ran.ui.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.reward.fragment.RewardAttentionFragment;
import com.solraro.ys.ran.ui.reward.fragment.RewardExactFragment;
import com.solraro.ys.ran.ui.reward.fragment.RewardNormalFragment;
import com.solraro.ys.ran.ui.reward.presenter.RewardListPresenter;
import com.solraro.ys.ran.ui.search.SearchRewardActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.TabItemView;

/**
 * 悬赏列表
 */
public class RewardListActivity extends BaseActivity<RewardListPresenter> implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife from the view ids in activity_reward_list, so they
     * stay null until binding has run.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_pager)
    ViewPager ivPager;
    @BindView(R.id.iv_bar)
    FrameLayout ivBar;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reward_list;
    }

    @Override
    public RewardListPresenter newPresenter() {
        return new RewardListPresenter();
    }

    @Override
    public void onClick(View v) {
        // Only ivSearch is acted on here: setEventListener routes it through
        // ActivityUtil.setViewClicks with this activity. Any other view that reaches onClick does
        // nothing.
        if (v == ivSearch) {//搜索
            launchActivity(SearchRewardActivity.class);
        }
    }

    @Override
    public void setEventListener() {
        // The back button has its own OnMultiClickListener rather than going through onClick.
        ivBack.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackPressed();
            }
        });
        ActivityUtil.setViewClicks(RewardListActivity.this, ivSearch);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        CacheActivity.finishMore(getClass(), 1);
        initBar();
        initTab();
    }

    private void initBar() {
        // The cast assumes the bar's parent is a LinearLayout, and it throws ClassCastException
        // otherwise. The bar grows by the status bar height and gets that much top padding, so its
        // 45dp of content sits below the status bar. For example, with a 72px status bar at
        // density 3, the height is 135 + 72 = 207px and the top padding is 72px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBar.getLayoutParams();
        int statusBarHeight = SizeUtil.getStatusBarHeight();
        layoutParams.height = SizeUtil.dp2px(45) + statusBarHeight;
        ivBar.setLayoutParams(layoutParams);
        ivBar.setPadding(0,statusBarHeight,0,0);
    }

    /**
     * These fragments are created in initTab, so doSearchType must not be called before initView
     * has run, or normalFragment is null.
     */
    private RewardNormalFragment normalFragment;
    private RewardExactFragment exactFragment;
    private RewardAttentionFragment attentionFragment;

    /**
     * 设置搜索类别，跳转
     */
    public void doSearchType(String key, int type) {
        // Page 0 holds normalFragment, so the pager shows it before the search key and type are
        // passed on.
        ivPager.setCurrentItem(0);
        normalFragment.doSearchType(key, type);
    }

    /**
     * Valid pages are 0 to 2, in the order they are added in initTab.
     */
    public void setCurrentPage(int currentPage) {
        ivPager.setCurrentItem(currentPage);
    }

    private void initTab() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        exactFragment = new RewardExactFragment();
        normalFragment = new RewardNormalFragment();
        attentionFragment = new RewardAttentionFragment();
        // The order of these calls fixes the page indexes that doSearchType, setCurrentPage and
        // the tab loop below depend on.
        adapter.addFragment("悬赏", normalFragment);
        adapter.addFragment("推荐", exactFragment);
        adapter.addFragment("关注", attentionFragment);
        ivPager.setAdapter(adapter);
        // With the limit equal to the page count (3), all pages stay attached, so the held
        // fragment references keep pointing at live pages.
        ivPager.setOffscreenPageLimit(adapter.getCount());
        // setupWithViewPager builds one tab per adapter page, so getTabAt(i) exists for each of
        // the three titles. The titles array must match the pages in both count and order.
        ivTab.setupWithViewPager(ivPager);
        String[] titles = {"悬赏", "推荐", "关注"};
        for (int i = 0; i < titles.length; i++) {
            TabItemView view = new TabItemView(this);
            // Selected and normal sizes are equal, so selection shows no change in text size.
            view.setSelectSize(18);
            view.setNormalSize(18);
            view.setText(titles[i]);
            view.setTextColor(R.color.tab_hei_bai);
            ivTab.getTabAt(i).setCustomView(view);
            // The first tab is marked selected by hand because the listener is added after this
            // loop and does not fire for the initial selection.
            if (i == 0) {
                view.setTabSelected(true);
            }
        }
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // The cast relies on every tab having a TabItemView custom view set in the loop above.
            // The per-position branches are empty, so only the selected look changes.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TabItemView) tab.getCustomView()).setTabSelected(true);
                switch (tab.getPosition()) {
                    case 0://悬赏
                        break;
                    case 1://推荐
                        break;
                    case 2://关注
                        break;
                }
            }

            // This clears the selected look on the tab being left, mirroring onTabSelected.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TabItemView) tab.getCustomView()).setTabSelected(false);
                switch (tab.getPosition()) {
                    case 0://悬赏
                        break;
                    case 1://推荐
                        break;
                    case 2://关注
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Only delegates to the base class; there is no extra cleanup here.
     */
    @Override
    public void destory() {
        super.destory();
    }
}
