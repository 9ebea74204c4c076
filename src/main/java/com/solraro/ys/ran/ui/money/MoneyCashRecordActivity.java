package com.solraro.ys.ran.ui.money;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.money.fragment.MoneyCashRecordFragment;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.TabItemView;

/**
 * 提现记录: withdrawal records of one account type (extra WITHDRAW_ACCOUNT_TYPE, 1 user balance,
 * 2 shop JF), one tab per state; each tab is a MoneyCashRecordFragment that loads and cancels.
 */
public class MoneyCashRecordActivity extends BaseActivity {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;

    /**
     * Account type handed to each tab's fragment; 1 when the extra is missing.
     */
    private int type;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_money_cash_record;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivBar.setIvTitle("提现记录");
        type = intent.getIntExtra("WITHDRAW_ACCOUNT_TYPE", 1);
        initTabLayout();
    }

    /**
     * The tab position is the state filter sent to the server: 0 all, 1 processing, 2 succeeded,
     * 3 failed.
     */
    private void initTabLayout() {
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                ((TabItemView) tab.getCustomView()).setTabSelected(true);
                // Each selection replaces the shown fragment with a new one, so switching tabs
                // reloads that list from the start.
                MoneyCashRecordFragment fragment = MoneyCashRecordFragment.newInstance(tab.getPosition(), type);
                // commitAllowingStateLoss lets a selection made after the state is saved go
                // through, though it may be lost on restore.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.iv_container, fragment)
                        .commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                ((TabItemView) tab.getCustomView()).setTabSelected(false);
            }

            // Reselecting keeps the shown list as it is.
            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
        String[] names = {"全部", "处理中", "提现成功", "提现失败"};
        for (int i = 0; i < names.length; i++) {
            TabLayout.Tab tab = ivTab.newTab();
            TabItemView view = new TabItemView(this);
            view.setText(names[i]);
            tab.setCustomView(view);
            // Adding the first tab selected fires onTabSelected, which shows its list.
            ivTab.addTab(tab, i == 0);
        }
    }
}
