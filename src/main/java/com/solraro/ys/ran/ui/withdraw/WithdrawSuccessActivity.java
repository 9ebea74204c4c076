/*
 * Confirmation screen shown after a withdrawal, whose only action is a button that closes it.
 * initView reads nothing from the intent, so the screen shows just its layout content.
 */
package com.solraro.ys.ran.ui.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.WithdrawSuccessModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.withdraw.presenter.WithdrawSuccessPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

public class WithdrawSuccessActivity extends BaseActivity<WithdrawSuccessPresenter> {
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    WithdrawSuccessModel successModel;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_withdraw_success;
    }


    @Override
    public void setEventListener() {
        // Finishing returns the user to whichever screen started this one; no result is set for
        // it.
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public WithdrawSuccessPresenter newPresenter() {
        return new WithdrawSuccessPresenter();
    }
}
