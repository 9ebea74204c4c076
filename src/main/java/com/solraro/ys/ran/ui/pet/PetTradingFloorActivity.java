/*
 * Hosts two fragments in a ViewPager linked to a TabLayout, and opens on the tab given by the TYPE
 * extra. Tapping the drag view opens a one-entry popup that starts PetTradingReleaseActivity for a
 * result. The bar's right image opens a menu that is built on first use; it leads to
 * PetTradingMyListActivity or an H5 page. A RESULT_OK carrying sellCode makes the sell fragment
 * refresh.
 */
package com.solraro.ys.ran.ui.pet;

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
import com.solraro.ys.ran.em.AppH5;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.pet.fragment.PetTradingBuyFragment;
import com.solraro.ys.ran.ui.pet.fragment.PetTradingSellFragment;
import com.solraro.ys.ran.ui.pet.presenter.PetTradingFloorPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Market screen with a buy tab and a sell tab; the drag button opens the release page and the bar
 * menu opens personal listings.
 */
public class PetTradingFloorActivity extends BaseActivity<PetTradingFloorPresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_pager)
    ViewPager ivPager;
    @BindView(R.id.iv_drag)
    DragView ivDrag;
    PopListWindow popListWindow;
    PopMenu popMenu;
    /**
     * The page index to open on, read from the "TYPE" extra, with 0 when the extra is absent.
     * PetTokenActivity passes 1.
     */
    private int type;
    private PetTradingBuyFragment buyFragment;
    private PetTradingSellFragment sellFragment;

    /**
     * Request codes for startActivityForResult. onActivityResult only acts on sellCode.
     */
    private int releaseCode = 1;
    private int sellCode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setEventListener() {
        ivDrag.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clickDrag();
            }
        });
    }

    private void clickDrag() {
        // The popup is built once and kept in a field, so later taps show the same instance.
        if (popListWindow == null) {
            popListWindow = new PopListWindow(this);
            popListWindow.setDataList("收购分红金");
            popListWindow.setItemClickListener(new PopListWindow.OnItemClickListener() {
                @Override
                public void itemClick(int position, String str) {
                    // The list holds a single entry, so position 0 is its only choice.
                    if (position == 0) {
                        Intent intent = new Intent(PetTradingFloorActivity.this, PetTradingReleaseActivity.class);
                        startActivityForResult(intent, releaseCode);
                    }
                }
            });
        }
        popListWindow.showOnTouchLeftTop(ivDrag, 20, 20);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            type = intent.getIntExtra("TYPE", 0);
        }
        ivBar.setRightImgClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The menu is built on the first tap only, after which the same PopMenu is reused.
                if (popMenu == null) {
                    initMenu();
                }
                // Skips showing the menu when the bar reference is gone.
                if (ivBar == null) return;
                popMenu.showMenu(ivBar);
            }
        });

        initTab();
    }

    private void initMenu() {
        List<PopMenu.PopItemModel> list = new ArrayList<>();

        popMenu = new PopMenu(this);

        PopMenu.PopItemModel mineBuy = new PopMenu.PopItemModel();
        mineBuy.resId = R.drawable.ic_vactor_shougou;
        mineBuy.title = "我的收购";
        list.add(mineBuy);

        PopMenu.PopItemModel sendByKitten = new PopMenu.PopItemModel();
        sendByKitten.resId = R.drawable.ic_vactor_sell_1230;
        sendByKitten.title = "赠送分红金";
        list.add(sendByKitten);

        popMenu.onRefresh(list);

        popMenu.setOnItemClick(new PopMenu.OnItemClick() {
            @Override
            public void onClick(int position) {
                // Positions follow the order in which items were added to the list: 0 opens the
                // user's own list, and 1 opens the H5 page.
                if (position == 0) {
                    launchActivity(PetTradingMyListActivity.class);
                }
                if (position == 1) {
                    AppH5.GIVE_KITTEN.toApp(PetTradingFloorActivity.this);
                }
            }
        });
    }

    private void initTab() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        buyFragment = new PetTradingBuyFragment();
        adapter.addFragment("分红金市场", buyFragment);
        sellFragment = new PetTradingSellFragment();
        adapter.addFragment("猪儿令市场", sellFragment);
        ivPager.setAdapter(adapter);
        // Setting the offscreen limit to the page count (2) keeps both fragments alive. Switching
        // tabs then does not recreate them, and the sellFragment field still points at the live
        // instance that onActivityResult refreshes.
        ivPager.setOffscreenPageLimit(adapter.getCount());
        ivTab.setupWithViewPager(ivPager);

        ivPager.setCurrentItem(type);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pet_trading_floor;
    }

    @Override
    public PetTradingFloorPresenter newPresenter() {
        return new PetTradingFloorPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for sellCode refreshes the sell fragment, and only while both the
        // presenter and the fragment exist.
        if (requestCode == sellCode) {
            if (resultCode == RESULT_OK) {
                if (presenter == null || sellFragment == null) return;
                sellFragment.onRefresh();
            }
        }
    }
}
