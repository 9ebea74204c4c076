/*
 * Screen for topping up a deposit. The page bar's click opens DepositRecordsActivity, and the
 * submit button opens a NumberIntDialog that asks for the amount. setEventListener makes this
 * activity the click listener for the submit and ivTui views, and onClick tells them apart by
 * comparing the clicked view with the bound fields.
 */
package com.solraro.ys.ran.ui.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.deposit.presenter.DepositPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.NumberIntDialog;

//保证金充值
public class DepositActivity extends BaseActivity<DepositPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_tui)
    RounTextView ivTui;

    @Override
    public void setEventListener() {
        // The page bar's click handler is the way into the top-up records list.
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                launchActivity(DepositRecordsActivity.class);
            }
        });
        // Registers this activity as the OnClickListener for both views, which is why onClick
        // checks the identity of the clicked view.
        ActivityUtil.setViewClicks(this, new View[]{
                ivSubmit, ivTui});
    }

    @Override
    public void onClick(View v) {
        // Each clicked view is one object, so at most one of these two identity checks matches.
        if (v == ivSubmit) {
            onSubmit();
        }
        if (v == ivTui) {
            onTui();
        }
    }

    private void onTui() {
    }

    private void onSubmit() {
        // The chained setters set the title, the input hint, the allowed-range hint and the value
        // listener before show displays the dialog.
        new NumberIntDialog(this)
                .setNumberTitle("充值保证金")
                .setEditHint("请输入充值金额(元)")
                .setNumberHint("保证金最低100元，最高20000万元")
                .setEditListener(new NumberIntDialog.OnEditValue() {
                    @Override
                    public void onValue(NumberIntDialog intDialog, String value) {
                        try {
                            Long.parseLong(value);
                        } catch (Exception e) {
                        }
                    }
                })
                .show();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {

    }

    @Override
    public DepositPresenter newPresenter() {
        return new DepositPresenter();
    }
}
