/*
 * Shows a summary of the user's subordinates (count, registered today, earnings) above a two-tab
 * pager of fragments. initView sets up the reload action and the tabs, then asks the presenter for
 * the summary, which comes back through resultPage; a null result marks the loading layout as
 * failed so the user can tap reload. Tab headers are custom TabItemView views whose selected look
 * is switched by the tab listener. Click listeners open the QR page, the spread page, and
 * ActivityUtil.toDeal with GAME_PROMOTE.
 */
package com.solraro.ys.ran.ui.relation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.game.GameMyPeyModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.game.GameQrActivity;
import com.solraro.ys.ran.ui.relation.fragment.RelationJuniorOneFragment;
import com.solraro.ys.ran.ui.relation.fragment.RelationJuniorTwoFragment;
import com.solraro.ys.ran.ui.relation.presenter.RelationJuniorPresenter;
import com.solraro.ys.ran.ui.spread.SpreadActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.TabItemView;

/**
 * 我的下级
 */
public class RelationJuniorActivity extends BaseActivity<RelationJuniorPresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_xia)
    TextView ivXia;
    @BindView(R.id.iv_xing)
    TextView ivXing;
    @BindView(R.id.iv_all)
    TextView ivAll;
    @BindView(R.id.iv_spread)
    ImageView ivSpread;
    @BindView(R.id.iv_spread_more)
    RounTextView ivSpreadMore;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_pager)
    ViewPager ivPager;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;

    @Override
    public void setEventListener() {

        ivSpread.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                launchActivity(GameQrActivity.class);
            }
        });

        // The title bar's click goes to ActivityUtil.toDeal with DealType.GAME_PROMOTE.
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toDeal(RelationJuniorActivity.this, DealType.GAME_PROMOTE);
            }
        });

        ivSpreadMore.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                launchActivity(SpreadActivity.class);
            }
        });

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A reload tap does nothing if no presenter exists.
                if (presenter == null) {
                    return;
                }
                // The layout goes back to its loading state before the request, so resultPage's
                // finishOk or finishFail has a state to end.
                ivLoading.onLoading();
                presenter.getPage();
            }
        });

        initTab();

        // Tabs are built before the first request, so the pager is ready however fast the summary
        // returns.
        presenter.getPage();
    }

    /**
     * 回调页面
     */
    public void resultPage(GameMyPeyModel entity) {

        // Null means the request failed; the counters keep their previous text.
        if (entity == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        // Counts get a person suffix; earnings are formatted by NumberUtil.formatMoney and get a
        // JF suffix.
        ivXia.setText(entity.getSubordinates() + "人");
        ivXing.setText(entity.getRegisterToday() + "人");
        ivAll.setText(NumberUtil.formatMoney(entity.getCatPetEarn()) + "JF");

    }

    /**
     * 初始化滑动条
     */
    private void initTab() {
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());

        pagerAdapter.addFragment("我的下级", new RelationJuniorOneFragment());
        pagerAdapter.addFragment("玩了个玩收益", new RelationJuniorTwoFragment());

        ivPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, 2 here, so both fragments stay alive while
        // swiping.
        ivPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // setupWithViewPager creates one tab per pager page, so getTabAt(i) below has a tab for
        // each i below the count.
        ivTab.setupWithViewPager(ivPager);

        int tabLength = pagerAdapter.getCount();
        for (int i = 0; i < tabLength; i++) {
            TabItemView itemView = new TabItemView(this);
            itemView.setSelectSize(16);
            itemView.setNormalSize(14);
            // Titles come from the adapter, in the order the fragments were added.
            itemView.setText(pagerAdapter.getPageTitle(i).toString());
            // Passes a colour resource id, not a colour value.
            itemView.setTextColor(R.color.tab_hong_hei);
            ivTab.getTabAt(i).setCustomView(itemView);
            // Only the first tab starts selected, matching the pager's initial page 0.
            if (i == 0) {
                itemView.setTabSelected(true);
            }
        }

        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast holds because each tab got a TabItemView above; a tab without one would
                // fail here.
                TabItemView itemView = (TabItemView) tab.getCustomView();
                itemView.setTabSelected(true);
                int position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabItemView itemView = (TabItemView) tab.getCustomView();
                itemView.setTabSelected(false);
                int position = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public RelationJuniorPresenter newPresenter() {
        return new RelationJuniorPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_relation_junior;
    }
}
