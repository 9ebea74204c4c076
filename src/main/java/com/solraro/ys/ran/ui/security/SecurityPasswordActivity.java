/*
 * A second-step password check: submit reads the entered password and, if it is not empty, asks
 * the presenter to verify it. The other link opens the account password screen. The presenter
 * reports a successful check back through resultCheck.
 */
package com.solraro.ys.ran.ui.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.account.AccountPasswordActivity;
import com.solraro.ys.ran.ui.security.presenter.SecurityPasswordPresenter;
import com.solraro.ys.ran.utils.AndroidBug5497Workaround;

/**
 * 二级验证密码页
 */
public class SecurityPasswordActivity extends BaseActivity<SecurityPasswordPresenter> implements View.OnClickListener{

    @BindView(R.id.iv_password)
    EditText ivPassword;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_wan)
    TextView ivWang;

    /**
     * Read from the "securityKey" extra in initView, and 0 when that extra is absent.
     */
    int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(this);
        ivWang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == ivSubmit){
            String yzm = ivPassword.getText().toString();
            // An empty field stops here with an inline error and focus on the field, so no request
            // is sent for blank input.
            if(TextUtils.isEmpty(yzm)){
                ivPassword.setError("请输入密码");
                ivPassword.requestFocus();
                return;
            }
            presenter.checkPassword(yzm);
        }
        if(v == ivWang){
            startActivity(new Intent(this, AccountPasswordActivity.class));
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Without a launching intent there is no securityKey to read, so the screen closes at
        // once.
        if(intent == null){
            finish();
            return;
        }
        code = intent.getIntExtra("securityKey",0);
    }

    public void resultCheck(){

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_security_password;
    }

    @Override
    public SecurityPasswordPresenter newPresenter() {
        return new SecurityPasswordPresenter();
    }
}
