/*
 * Shows a login-gated tab pager that holds one ProfitVideoFragment page. If the user is logged
 * out, initView starts the login flow with loginCode. onActivityResult then builds the tabs after
 * a successful login, or closes the screen on any other result. The title bar's right image opens
 * a PopMenu that is built on first use and then reused.
 */
package com.solraro.ys.ran.ui.profit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.custom.pop.PopMenu;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.profit.fragment.ProfitVideoFragment;
import com.solraro.ys.ran.ui.profit.presenter.ProfitBrowsePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.ArrayList;
import java.util.List;

public class ProfitBrowseActivity extends BaseActivity<ProfitBrowsePresenter> {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;

    @BindView(R.id.iv_pager)
    ViewPager ivPager;

    @BindView(R.id.iv_tab)
    TabLayout ivTab;

    @Override
    public void setEventListener() {
        ivBar.setRightImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is created on the first tap and reused on later taps.
                if (popMenu == null) {
                    initPop();
                }
                if (ivBar == null) return;
                popMenu.showMenu(ivBar);
            }
        });
    }

    PopMenu popMenu;

    private void initPop() {
        popMenu = new PopMenu(this);
        // Only one entry is added, so position 0, which opens the READ_HELP deal page, is the one
        // the menu offers.
        List<PopMenu.PopItemModel> popList = new ArrayList<>();
        PopMenu.PopItemModel model = new PopMenu.PopItemModel();
        model.resId = R.drawable.ic_guizhe_bai;
        model.title = "查看规则";
        popList.add(model);

        popMenu.onRefresh(popList);
        popMenu.setOnItemClick(new PopMenu.OnItemClick() {
            @Override
            public void onClick(int position) {
                if (position == 2) {
                    launchActivity(ProfitReleaseActivity.class);
                }
                if (position == 1) {
                    launchActivity(ProfitMangerActivity.class);
                }
                if (position == 0) {
                    ActivityUtil.toDeal(ProfitBrowseActivity.this, DealType.READ_HELP);
                }
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            // On the logged-in path this value is reset to 0 below; after a login round trip,
            // initView has already returned, so initTab uses the "TYPE" value.
            tabPosition = intent.getIntExtra("TYPE", 0);
        }
        if (!ActivityUtil.isLogin()) {
            ActivityUtil.toLogin(this, loginCode);
            // The pager gets no adapter here; it is built later in onActivityResult once login
            // succeeds.
            return;
        }
        tabPosition = 0;
        initTab();
    }

    private void initTab() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment("赚分红金", new ProfitVideoFragment());

        ivPager.setAdapter(adapter);
        // Setting the offscreen limit to the page count keeps every page's fragment alive while
        // switching tabs.
        ivPager.setOffscreenPageLimit(adapter.getCount());
        ivTab.setupWithViewPager(ivPager);
        ivPager.setCurrentItem(tabPosition);
    }

    private int tabPosition;

    @Override
    public ProfitBrowsePresenter newPresenter() {
        return new ProfitBrowsePresenter();
    }

    /**
     * The request code for the login screen; onActivityResult matches results against it.
     */
    private int loginCode = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // initTab runs here only for the logged-out path, because initView returned early before
        // building the tabs.
        if (requestCode == loginCode) {
            if (resultCode != RESULT_OK) {
                finish();
            } else {
                initTab();
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_profit_browse;
    }
}
