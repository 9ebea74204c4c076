/*
 * Shows two rows that each open a password screen: ivMima starts UserReOriginalPasswordActivity
 * and ivYzm starts UserRePasswordActivity. This activity is the single click listener for both
 * rows.
 */
package com.solraro.ys.ran.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.account.presenter.AccountPasswordPresenter;
import com.solraro.ys.ran.ui.user.UserReOriginalPasswordActivity;
import com.solraro.ys.ran.ui.user.UserRePasswordActivity;
import com.solraro.ys.ran.widget.MyListTabView;

public class AccountPasswordActivity extends BaseActivity<AccountPasswordPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_mima)
    MyListTabView ivMima;
    @BindView(R.id.iv_yzm)
    MyListTabView ivYzm;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public AccountPasswordPresenter newPresenter() {
        return new AccountPasswordPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_password;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the bound views. A click on any other view matches neither
        // check and does nothing.
        if (v == ivMima) {
            startActivity(new Intent(this, UserReOriginalPasswordActivity.class));
        }
        if (v == ivYzm) {
            startActivity(new Intent(this, UserRePasswordActivity.class));
        }
    }

    @Override
    public void setEventListener() {
        // Registration happens here because initView is empty. Without these two calls neither row
        // reaches onClick.
        ivMima.setOnClickListener(this);
        ivYzm.setOnClickListener(this);
    }
}
