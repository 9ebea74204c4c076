/*
 * Screen for updating a rebate order: the user picks a shop platform tab, enters an order number
 * and submits it through the presenter, which calls back resultUpdate on success. A platform code
 * and order id can be prefilled from the intent, which selects the matching tab and fills the
 * field. Below the form, a web view shows the UPDATE_ORDER page and is released in destory.
 */
package com.solraro.ys.ran.ui.rebate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.rebate.presenter.RebateUpdateOrderPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

public class RebateUpdateOrderActivity extends BaseActivity<RebateUpdateOrderPresenter> {

    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_edit)
    EditText ivEdit;
    @BindView(R.id.iv_btn)
    TextView ivBtn;

    private WebContentView ivWeb;
    /**
     * Shop type value of the selected tab, set by the listener in initTab. It stays 0 until a tab
     * selection is reported.
     */
    private int pos;
    private String plat, orderId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_rebate_update_order;
    }

    @Override
    public void setEventListener() {
        ivBtn.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }

                // An empty order number is flagged on the field, which takes focus, and nothing is
                // sent.
                String text = ivEdit.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ivEdit.setError("请填写订单号");
                    ivEdit.requestFocus();
                    return;
                }
                // getMyByType turns the tab's type value back into a shop type, whose char code is
                // what the presenter receives.
                RebateShopType type = RebateShopType.getMyByType(pos);
                presenter.updateOrder(type.getCharType(), text);
            }
        });
    }

    @Override
    public RebateUpdateOrderPresenter newPresenter() {
        return new RebateUpdateOrderPresenter();
    }

    public void resultUpdate() {
        successDialog("更新成功");
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        if (intent != null) {
            plat = intent.getStringExtra("NAME");
            orderId = intent.getStringExtra("ID");
        }
        // The listener has to be registered before the prefill selects a tab, so that selection
        // updates pos.
        initTab();
        if (!TextUtils.isEmpty(plat) && !TextUtils.isEmpty(orderId)) {
            RebateShopType type = RebateShopType.getMyByChar(plat);
            int type1 = type.getType();
            // The MT shop type sits at tab index 3, so its type value is replaced by the index
            // before the tab lookup; the listener maps index 3 back to MT's type.
            if (type == RebateShopType.MT) {
                type1 = 3;
            }

            TabLayout.Tab tab = ivTab.getTabAt(type1);
            if (tab != null) {
                tab.select();
            }
            ivEdit.setText(orderId);
        }
        ivWeb = new WebContentView(this);
        // Added with MATCH_PARENT width and WRAP_CONTENT height below the form.
        ivContainer.addView(ivWeb, -1, -2);
        ivWeb.setUrl(DealType.UPDATE_ORDER.getWebUrl());
    }

    private void initTab() {
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 3) {
                    position = RebateShopType.MT.getType();
                }
                pos = position;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void destory() {
        // The web view is cleared and dropped before the base teardown runs.
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
    }
}
