/*
 * Password reset screen: the user enters a phone number, an SMS code and the new password twice.
 * The send button calls presenter.sendYzm once the phone matches isMobileExact. Submit checks
 * phone, code, password pattern and confirmation, then calls resetPwd. The send button's cooldown
 * comes from the static lastTime, which setLastTime stamps, and the countdown that schedulerTime
 * starts. initView never calls it, so a countdown only appears when something else calls
 * schedulerTime. toLogin switches screens by writing code 1 into the shared UserModel.
 */
package com.solraro.ys.ran.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.user.fragment.presenter.UserRePasswordPresenter;
import com.solraro.ys.ran.ui.user.model.UserModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.RegexUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class UserRePasswordFragment extends BaseFragment<UserRePasswordPresenter> implements View.OnClickListener {

    @BindView(R.id.user_phone)
    EditText ivPhone;
    @BindView(R.id.user_input_yzm)
    EditText ivYzm;
    @BindView(R.id.user_send_yzm)
    TextView ivSendYzm;
    @BindView(R.id.user_password)
    EditText ivPassword;
    @BindView(R.id.user_password_confirm)
    EditText ivRePassword;
    @BindView(R.id.user_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_fa)
    LinearLayout ivFa;
    /**
     * Static, so the timestamp outlives a single fragment instance; a new instance within the
     * cooldown still sees it. Before any send it is 0, which always counts as expired.
     */
    private static long lastTime;
    /**
     * Cooldown length in seconds; schedulerTime compares it against milliseconds by multiplying by
     * 1000.
     */
    private long times = 60;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivSendYzm, ivSubmit});
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        if (v == ivSendYzm) {
            String phone = ivPhone.getText().toString();
            if (!RegexUtils.isMobileExact(phone)) {
                ivPhone.setError("请输入正确手机号");
                ivPhone.requestFocus();
                return;
            }
            presenter.sendYzm(phone);
        }
        if (v == ivSubmit) {
            // Submit is disabled first so repeated taps cannot start several requests. Every
            // failed check re-enables it before returning, but after resetPwd it stays disabled
            // until setSubmitEnable(true) is called.
            setSubmitEnable(false);
            String phone = ivPhone.getText().toString();
            if (!RegexUtils.isMobileExact(phone)) {
                ivPhone.setError("请输入正确手机号");
                setSubmitEnable(true);
                ivPhone.requestFocus();
                return;
            }
            String yzmCode = ivYzm.getText().toString();
            if (TextUtils.isEmpty(yzmCode)) {
                ivYzm.setError("请输入验证码");
                ivYzm.requestFocus();
                setSubmitEnable(true);
                return;
            }

            String password = ivPassword.getText().toString();

            if (!RegexUtils.isPassword(password)) {
                // The error text states the password rule; the check itself is
                // RegexUtils.isPassword.
                ivPassword.setError("长度为6-20,允许字母数字下划线");
                setSubmitEnable(true);
                ivPassword.requestFocus();
                return;
            }

            // The comparison is exact, so a trailing space in only one field makes the two
            // passwords differ.
            if (!password.equals(ivRePassword.getText().toString())) {
                ivRePassword.setError("两次密码不一致");
                setSubmitEnable(true);
                ivRePassword.requestFocus();
                return;
            }
            ivFa.requestFocus();
            presenter.resetPwd(phone, password, yzmCode);

        }
    }

    @Override
    public UserRePasswordPresenter newPresenter() {
        return new UserRePasswordPresenter();
    }

    public void toLogin() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity());
        UserModel model = viewModelProvider.get(UserModel.class);
        model.setUserCode(1);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_repassword;
    }

    public void setSubmitEnable(boolean b) {
        ivSubmit.setEnabled(b);
    }

    public void setLastTime() {
        lastTime = System.currentTimeMillis();
    }

    public void setYzmEnable(boolean b) {
        ivSendYzm.setEnabled(b);
    }

    /**
     * If the cooldown is over, the button is enabled again and no timer starts. Otherwise it
     * counts down from the remaining seconds, for example lastTime 15.9 s ago gives last / 1000 =
     * 15 and maxTake 45. The label shows "45s" at once and again at the first tick one second
     * later, because aLong starts at 0. The final tick (aLong 44) shows "1s", then completion
     * re-enables the button and restores its text.
     */
    public void schedulerTime() {
        long last = System.currentTimeMillis() - lastTime;
        if (last >= times * 1000) {
            if (!ivSendYzm.isEnabled()) {
                ivSendYzm.setEnabled(true);
                ivSendYzm.setText("发送验证码");
            }
            return;
        }
        if (ivSendYzm.isEnabled()) {
            ivSendYzm.setEnabled(false);
        }
        long maxTake = times - last / 1000;
        ivSendYzm.setText(maxTake + "s");
        Disposable disposable = Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(maxTake).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                String yzm = maxTake - aLong + "s";
                ivSendYzm.setText(yzm);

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
        // Handed to the presenter rather than kept here, so the presenter holds the running
        // countdown.
        presenter.addDisposable(disposable);
    }


}
