/*
 * Lets a signed-in user change their password by entering the old one and the new one twice. On
 * submit, the three fields are checked in order. Only the first field that fails gets an error,
 * and the handler then returns. When all checks pass, the old and new passwords go to the
 * presenter's changePwd. initView does nothing because the fields come from the BindView bindings.
 */
package com.solraro.ys.ran.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.user.presenter.UserReOriginalPasswordPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.RegexUtils;

public class UserReOriginalPasswordActivity extends BaseActivity<UserReOriginalPasswordPresenter> {

    @BindView(R.id.user_current_password)
    EditText ivOldPassword;
    @BindView(R.id.user_password)
    EditText ivPassword;
    @BindView(R.id.user_password_confirm)
    EditText ivRePassword;
    @BindView(R.id.user_submit)
    TextView ivSubmit;

    @Override
    public UserReOriginalPasswordPresenter newPresenter() {
        return new UserReOriginalPasswordPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_re_original_password;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String oldPassword = ivOldPassword.getText().toString();
                // isEmpty rejects only an empty string, so text made of spaces passes this check.
                if (TextUtils.isEmpty(oldPassword)) {
                    ivOldPassword.setError("请输入原密码");
                    return;
                }

                String password = ivPassword.getText().toString();
                if (!RegexUtils.isPassword(password)) {
                    ivPassword.setError("长度为6-20,允许字母数字下划线");
                    return;
                }

                // The comparison is exact and case-sensitive. The confirm field needs no
                // RegexUtils check of its own, because matching the new password means it passes
                // too.
                if (!password.equals(ivRePassword.getText().toString())) {
                    ivRePassword.setError("两次密码不一致");
                    return;
                }


                presenter.changePwd(oldPassword, password);
            }
        });
    }
}
