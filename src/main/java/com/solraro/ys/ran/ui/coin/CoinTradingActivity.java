/*
 * Runs the coin-trading screen: two CoinTradingOneFragment pages, built with 1 and 2, sit under
 * tabs, a drag button opens CoinTradingAddActivity for a result, and the page bar's right icon
 * opens a menu leading to CoinMyTradingActivity, CoinTradingOrderListActivity or the TRADING_COIN
 * deal page. When the add screen returns RESULT_OK, its TYPE extra picks which fragment is
 * refreshed and which page is shown. On every resume the presenter is asked for a number, and
 * resultNumber puts a number on the bar.
 */
package com.solraro.ys.ran.ui.coin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.custom.pop.PopListWindow;
import com.solraro.ys.ran.custom.pop.PopMenu;
import com.solraro.ys.ran.custom.view.DragView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.fragment.CoinTradingOneFragment;
import com.solraro.ys.ran.ui.coin.presenter.CoinTradingPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.ArrayList;
import java.util.List;

public class CoinTradingActivity extends BaseActivity<CoinTradingPresenter> {

    @BindView(R.id.iv_drag)
    DragView ivDrag;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_pager)
    ViewPager ivPager;

    private PopMenu popMenu;
    private PopListWindow popListWindow;
    /**
     * Kept so onActivityResult can call onRefresh on the page that matches a new posting.
     */
    private CoinTradingOneFragment fragment1, fragment2;
    /**
     * Request code for the add screen, checked again in onActivityResult.
     */
    private int addCode = 1;

    @Override
    public void setEventListener() {
        ivDrag.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivityForResult(new Intent(CoinTradingActivity.this, CoinTradingAddActivity.class), addCode);
            }
        });
        ivBar.setRightImgClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The menu is built lazily on the first tap and the same instance is reused
                // afterwards.
                if (popMenu == null) {
                    initMenu();
                }
                if (ivBar == null) {
                    return;
                }
                popMenu.showMenu(ivBar);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so the bar's number is refreshed after visiting
        // any other screen.
        presenter.getActNum();
    }

    public void resultNumber(Integer data) {
        ivBar.setInformationNum(data);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initTab();

    }

    private void initMenu() {
        // Item order fixes the positions handled in the click listener: the first item is 0, the
        // second 1, the third 2.
        List<PopMenu.PopItemModel> datas = new ArrayList<>();
        popMenu = new PopMenu(this);

        PopMenu.PopItemModel pb = new PopMenu.PopItemModel();
        pb.resId = R.drawable.ic_vactor_fb_bai_1;
        pb.title = "我的发布";
        datas.add(pb);

        PopMenu.PopItemModel pbq = new PopMenu.PopItemModel();
        pbq.resId = R.drawable.ic_vactor_chushou;
        pbq.title = "我的订单";
        datas.add(pbq);
        popMenu.onRefresh(datas);

        PopMenu.PopItemModel pfx = new PopMenu.PopItemModel();
        pfx.resId = R.drawable.ic_guizhe_bai;
        pfx.title = "交易规则";
        datas.add(pfx);
        popMenu.onRefresh(datas);

        popMenu.setOnItemClick(new PopMenu.OnItemClick() {
            @Override
            public void onClick(int position) {
                // Positions outside 0 to 2 match no branch and do nothing.
                if (position == 0) {
                    launchActivity(CoinMyTradingActivity.class);
                }
                if (position == 1) {
                    launchActivity(CoinTradingOrderListActivity.class);
                }
                if (position == 2) {
                    ActivityUtil.toDeal(CoinTradingActivity.this, DealType.TRADING_COIN);
                }
            }
        });

    }

    private void initTab() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment("我要购买", fragment1 = new CoinTradingOneFragment(1));
        adapter.addFragment("我要出售", fragment2 = new CoinTradingOneFragment(2));
        ivPager.setAdapter(adapter);
        // The limit equals the page count (2), so neither fragment is torn down while the other is
        // shown and onRefresh always reaches a live fragment.
        ivPager.setOffscreenPageLimit(adapter.getCount());
        ivTab.setupWithViewPager(ivPager);

    }


    @Override
    public CoinTradingPresenter newPresenter() {
        return new CoinTradingPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing TYPE extra defaults to 1.
                int type = data.getIntExtra("TYPE", 1);
                // The add screen sends sellType + 1, so a post made in buy mode (sellType 0) gives
                // TYPE 1, which refreshes fragment2 and selects page 1; any other value refreshes
                // fragment1 and selects page 0.
                if (type == 1) {
                    fragment2.onRefresh();
                    ivPager.setCurrentItem(1);
                } else {
                    fragment1.onRefresh();
                    ivPager.setCurrentItem(0);
                }
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_trading;
    }
}
