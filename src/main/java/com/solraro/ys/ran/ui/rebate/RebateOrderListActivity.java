/*
 * Lists rebate orders under five status tabs. Selecting a tab replaces the container with a new
 * RebateOrderListFragment built from the tab position, the optional shop type and the current
 * filter condition. initView reads the starting tab and optional platform, and it builds the tabs
 * only for a logged-in user. The top-bar menu switches the filter between all and claimable, or
 * asks the presenter to claim everything for the shop. resultAuto then refreshes the fragment on
 * screen.
 */
package com.solraro.ys.ran.ui.rebate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.pop.PopMenu;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.rebate.fragment.RebateOrderListFragment;
import com.solraro.ys.ran.ui.rebate.presenter.RebateOrderListPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.TabItemView;

import java.util.ArrayList;
import java.util.List;

public class RebateOrderListActivity extends BaseActivity<RebateOrderListPresenter> {

    @BindView(R.id.iv_tab)
    TabLayout ivTab;

    /**
     * Index of the tab selected first, from the "TYPE" extra, defaulting to 0.
     */
    private int pos = 0;
    /**
     * The filter is 0 for all and 1 for claimable. It is kept here so that fragments created on
     * later tab switches reuse it.
     */
    private int condition;
    /**
     * Null unless a non-empty "NAME" extra was given.
     */
    private RebateShopType shopType;

    @BindView(R.id.iv_bar)
    PageBarView ivBar;


    @BindView(R.id.iv_update_order)
    TextView ivUpdateOrder;

    private PopMenu popMenu;

    /**
     * The fragment currently shown. It is null until a tab is first selected, and replaced on each
     * selection.
     */
    private RebateOrderListFragment fragment;

    @Override
    public void setEventListener() {
        ivUpdateOrder.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                launchActivity(RebateUpdateOrderActivity.class);
            }
        });

        ivBar.setRightImgClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (ivBar == null) return;
                // The menu is built on first tap and reused after that.
                if (popMenu == null) {
                    initPop();
                }
                popMenu.showMenu(ivBar);
            }
        });
    }

    /**
     * The order of the items fixes the positions that onClick checks: 0 is "全部", 1 is "可领取" and 2
     * is "一键领取".
     */
    private void initPop() {
        popMenu = new PopMenu(RebateOrderListActivity.this);
        List<PopMenu.PopItemModel> data = new ArrayList<>();

        PopMenu.PopItemModel PopItemModel = new PopMenu.PopItemModel();
        PopItemModel.resId = R.drawable.ic_vactor_bai_manger;
        PopItemModel.title = "全部";
        data.add(PopItemModel);

        PopMenu.PopItemModel PopItemModel2 = new PopMenu.PopItemModel();
        PopItemModel2.resId = R.drawable.ic_vactor_search_bai;
        PopItemModel2.title = "可领取";
        data.add(PopItemModel2);

        PopMenu.PopItemModel PopItemModel3 = new PopMenu.PopItemModel();
        PopItemModel3.resId = R.drawable.ic_shanguang_2;
        PopItemModel3.title = "一键领取";
        data.add(PopItemModel3);

        popMenu.setOnItemClick(new PopMenu.OnItemClick() {
            @Override
            public void onClick(int p) {
                // Updates the field for future fragments and the current fragment for the list on
                // screen.
                if (p == 0) {
                    condition = 0;
                    if (fragment != null) {
                        fragment.setCondition(0);
                    }
                }
                if (p == 1) {
                    condition = 1;
                    if (fragment != null) {
                        fragment.setCondition(1);
                    }
                }

                if (p == 2) {
                    // shopType is set only when a "NAME" extra was given. Without one, this call
                    // is skipped.
                    if (shopType != null) {
                        presenter.autoReceive(shopType.getCharType());
                    }
                }
            }
        });

        popMenu.onRefresh(data);
    }


    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            pos = intent.getIntExtra("TYPE", 0);
            String name = intent.getStringExtra("NAME");
            if (!TextUtils.isEmpty(name)) {
                // Maps the platform code to its enum, and the bar title becomes its name followed
                // by "订单".
                shopType = RebateShopType.getMyByChar(name);
                ivBar.setIvTitle(shopType.getName() + "订单");
            }
        }
        // With no logged-in user, no tabs or fragment are created.
        if (!AppUser.isIsLogin()) {
            return;
        }

        initTabLayout();
    }


    public void resultAuto() {
        // Relies on fragment being set, which happens only after a tab has been selected.
        fragment.autoRefresh();
    }

    private void initTabLayout() {
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab gets a TabItemView in initTabLayout, so this cast matches it.
                TabItemView customView = (TabItemView) tab.getCustomView();
                customView.setSelectSize(12f);
                customView.setTabSelected(true);

                fragment = RebateOrderListFragment.getInstance(tab.getPosition(), shopType, condition);
                // commitNow attaches the new fragment before this callback returns.
                getSupportFragmentManager().beginTransaction().replace(R.id.iv_container, fragment).commitNow();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabItemView customView = (TabItemView) tab.getCustomView();
                customView.setTabSelected(false);
            }

            // Tapping the current tab again does not reload it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A label's index is the position given to the fragment. Labels 1 to 4 match the texts the
        // detail screen shows for states 1 to 4.
        String[] str = {"全部", "已付款", "已收货", "已结算", "已失效"};
        for (int i = 0; i < str.length; i++) {
            TabLayout.Tab tab = ivTab.newTab();
            TabItemView customView = new TabItemView(this);
            customView.setText(str[i]);
            tab.setCustomView(customView);

            // The listener is added before the tabs, so selecting tab pos here fires onTabSelected
            // and loads the first fragment. For example, pos 2 selects "已收货" and loads
            // getInstance(2, shopType, 0).
            ivTab.addTab(tab, i == pos);
        }
    }


    @Override
    public RebateOrderListPresenter newPresenter() {
        return new RebateOrderListPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_rebate_order_list;
    }
}
