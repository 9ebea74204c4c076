/*
 * Shows a bound Alipay account and lets the user unbind it after a confirmation dialog. initView
 * reads the int extra "TYPE". It picks the page title, whether onResume fills in the account text,
 * and whether resultUnbind clears the locally stored binding; WithdrawBoundActivity passes 2. A
 * confirmed tap on submit sends presenter.unBind(type), and resultUnbind handles a completed
 * unbind by updating AppUser and showing a success message.
 */
package com.solraro.ys.ran.ui.withdraw;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.withdraw.presenter.WithdrawAlipayShowPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

public class WithdrawAlipayShowActivity extends BaseActivity<WithdrawAlipayShowPresenter> {
    /**
     * Read once from the "TYPE" extra and 0 if absent; 2 means the withdrawal Alipay binding, and
     * every other value takes the login-title branch everywhere it is checked.
     */
    private int type;

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_alipay)
    TextView    ivAlipay;
    @BindView(R.id.iv_submit)
    TextView    ivSubmit;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_withdraw_alipay_show;
    }


    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The unbind request is sent only from the dialog's OK listener, so tapping submit
                // by itself changes nothing.
                QuestionDialog questionDialog = new QuestionDialog(WithdrawAlipayShowActivity.this);
                questionDialog.setTitle("解绑支付宝")
                              .setContent("确定解绑吗?")
                              .setOkListener(new ActivityUtil.OnMultiClickListener() {
                                  @Override
                                  public void onMultiClick(View v) {
                                      // Sends the type read in initView, so the same screen serves
                                      // both kinds of binding.
                                      presenter.unBind(type);
                                  }
                              })
                              .show();
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // With no intent the type stays 0, the title is left at its layout default, and onResume
        // never fills the account text.
        if (intent == null) return;
        type = intent.getIntExtra("TYPE", 0);
        if (type == 2) ivBar.setIvTitle("提现支付宝");
        else ivBar.setIvTitle("登录支付宝");
    }

    @Override
    public WithdrawAlipayShowPresenter newPresenter() {
        return new WithdrawAlipayShowPresenter();
    }

    public void resultUnbind() {
        // Only the withdrawal binding is removed from the cached user; other types leave AppUser
        // untouched.
        if (type == 2) AppUser.unBindWithdrawAli();
        // The dismiss listener is registered before successDialog is called, so that closing the
        // success message ends this screen.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("解绑成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the account text follows AppUser; when logged out
        // it is skipped, since getUserEntity would have no user to read.
        if (!AppUser.isIsLogin()) return;
        UserEntity userEntity = AppUser.getUserEntity();
        if (type == 2) ivAlipay.setText("支付宝账号:" + userEntity.getWithdrawalAlipay());
    }
}
