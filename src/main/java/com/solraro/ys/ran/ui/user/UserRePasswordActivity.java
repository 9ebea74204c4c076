/*
 * Resets the password with a verification code sent to the user's mobile instead of the old
 * password. initView shows the stored mobile number and calls schedulerTime. Because the last send
 * time is static, a send-code countdown started on an earlier visit picks up where it left off.
 * The send button asks the presenter for a code. The submit button checks the code, the new
 * password and the confirmation, then calls changePwdByNoOld. setLastTime, setYzmEnable and
 * setSubmitEnable are public, and each sets one piece of state.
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
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.user.presenter.UserRePasswordPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.RegexUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class UserRePasswordActivity extends BaseActivity<UserRePasswordPresenter> implements
        View.OnClickListener {

    @BindView(R.id.user_phone)
    TextView ivPhone;
    @BindView(R.id.user_input_yzm)
    EditText ivYzm;
    @BindView(R.id.user_password)
    EditText ivPassword;
    @BindView(R.id.user_password_confirm)
    EditText ivRePassword;
    @BindView(R.id.user_send_yzm)
    TextView ivSendYzm;
    @BindView(R.id.user_submit)
    TextView ivSubmit;
    /**
     * Countdown length in seconds before another code can be requested.
     */
    private long times = 60;
    /**
     * Static, so the last send time outlives this activity and is shared by all its instances. A
     * value of 0 means no send yet, which puts the elapsed time far above 60 s.
     */
    private static long lastTime = 0;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSendYzm, ivSubmit);
    }

    @Override
    public void onClick(View v) {
        if (v == ivSendYzm) {
            presenter.sendYzm();
        }
        if (v == ivSubmit) {
            // Submit is disabled before the checks and re-enabled on every failed check. After a
            // passing submit it stays disabled, so a second tap can't start a duplicate request.
            setSubmitEnable(false);
            String yzm = ivYzm.getText().toString();
            if (TextUtils.isEmpty(yzm)) {
                ivYzm.setError("请输入验证码");
                setSubmitEnable(true);
                return;
            }
            String password = ivPassword.getText().toString();
            if (!RegexUtils.isPassword(password)) {
                ivPassword.setError("长度为6-20,允许字母数字下划线");
                setSubmitEnable(true);
                return;
            }
            if (!password.equals(ivRePassword.getText().toString())) {
                ivRePassword.setError("两次密码不一致");
                setSubmitEnable(true);
                return;
            }

            // The argument order is password first, then the code.
            presenter.changePwdByNoOld(password, yzm);
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        UserEntity userEntity = AppUser.getUserEntity();
        ivPhone.setText(userEntity.getUserMobile());
        schedulerTime();
    }

    public void setSubmitEnable(boolean isEnable) {
        ivSubmit.setEnabled(isEnable);
    }

    public void setLastTime() {
        lastTime = System.currentTimeMillis();
    }

    public void setYzmEnable(boolean isEnable) {
        ivSendYzm.setEnabled(isEnable);
    }

    public void schedulerTime() {
        long v = System.currentTimeMillis() - lastTime;
        if (v >= times * 1000) {
            if (!ivSendYzm.isEnabled()) {
                ivSendYzm.setEnabled(true);
                ivSendYzm.setText("发送验证码");
            }
            return;
        }
        if (ivSendYzm.isEnabled()) {
            ivSendYzm.setEnabled(false);
        }
        // Remaining whole seconds, with the elapsed time rounded down. With 12,500 ms elapsed,
        // 12500 / 1000 = 12 and maxTake = 48, so the label starts at 48s.
        long maxTake = times - v / 1000;

        ivSendYzm.setText(maxTake + "s");
        // Ticks once a second on the main thread, so the label can be set directly. In the
        // 48-second example, take(maxTake) stops after 48 ticks. The first tick shows 48 - 0 = 48s
        // and the last shows 48 - 47 = 1s. The completion action then re-enables the button and
        // restores its text.
        Disposable disposable = Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(maxTake)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String text = maxTake - aLong + "s";

                        ivSendYzm.setText(text);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        ivSendYzm.setEnabled(true);
                        ivSendYzm.setText("发送验证码");
                    }
                });
        // The subscription goes to the presenter's addDisposable rather than into a field here.
        presenter.addDisposable(disposable);


    }

    @Override
    public UserRePasswordPresenter newPresenter() {
        return new UserRePasswordPresenter();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_re_password;
    }
}
