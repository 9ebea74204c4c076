/*
 * Form for binding an Alipay account for withdrawals. onClick accepts the input only if it is a
 * mobile number or an email. It then disables submit and calls presenter.bindAli. resultBind
 * either re-enables submit on failure, or saves the account to AppUser and finishes, so
 * WithdrawBoundActivity shows it on resume. The phone field carries the submitted value between
 * those two steps.
 */
package com.solraro.ys.ran.ui.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.withdraw.presenter.WithdrawBoundAlipayPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.RegexUtils;

public class WithdrawBoundAlipayActivity extends BaseActivity<WithdrawBoundAlipayPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_phone)
    EditText ivPhone;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_withdraw_bound_alipay;
    }


    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivSubmit});
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public WithdrawBoundAlipayPresenter newPresenter() {
        return new WithdrawBoundAlipayPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v == ivSubmit) {
            // Stored in the field so resultBind saves exactly the value that was submitted, even
            // if the text changes meanwhile.
            phone = ivPhone.getText().toString();
            // Either check passing is enough; input that is neither is flagged on the field.
            if (!RegexUtils.isMobileExact(phone)&&!RegexUtils.isEmail(phone)) {
                ivPhone.setError("请输入正确的支付宝账号");
                ivPhone.requestFocus();
                return;
            }
            // Disabled so the request cannot be sent twice while one is pending.
            ivSubmit.setEnabled(false);
            presenter.bindAli(phone);
        }
    }

    /**
     * Last submitted account, null until the first valid submit.
     */
    private String phone;

    public void resultBind(boolean isOk) {
        // On success the button stays disabled while the screen finishes; on failure it is
        // re-enabled for a retry.
        ivSubmit.setEnabled(!isOk);
        if (!isOk) return;
        AppUser.changeWithdrawAli(phone);
        finish();
    }
}
