/*
 * Lets the user change the account's phone number: each button validates its input before handing
 * it to the presenter. The resend cooldown of times seconds is measured from the static lastTime.
 * schedulerTime, called from initView, turns what remains of it into a one-second countdown on the
 * send button, so reopening the screen resumes an unfinished countdown.
 */
package com.solraro.ys.ran.ui.tel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.tel.presenter.TelChangePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.RegexUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TelChangeActivity extends BaseActivity<TelChangePresenter> implements View.OnClickListener {


    @BindView(R.id.user_phone)
    EditText ivPhone;
    @BindView(R.id.user_input_yzm)
    EditText ivYzm;
    @BindView(R.id.iv_send_yzm)
    TextView ivSendYzm;
    @BindView(R.id.user_submit)
    TextView ivSubmit;

    /**
     * Static, so the send time outlives any one instance of the activity; while it is 0 the
     * elapsed time far exceeds the cooldown and the button starts enabled.
     */
    private static long lastTime;
    private long times = 60;

    @Override
    public void onClick(View v) {

        // The send button needs only a valid number; submit also needs a non-empty code. Bad input
        // marks the field with an error, focuses it and selects its text, and nothing is sent.
        if (v == ivSendYzm) {

            String s = ivPhone.getText().toString();

            if (!RegexUtils.isMobileExact(s)) {

                ivPhone.setError("请输入正确的手机号码");
                ivPhone.requestFocus();
                ivPhone.selectAll();
                return;
            }

            presenter.sendYzm(s);


        }


        if (v == ivSubmit) {

            String s = ivPhone.getText().toString();

            if (!RegexUtils.isMobileExact(s)) {

                ivPhone.setError("请输入正确的手机号码");
                ivPhone.requestFocus();
                ivPhone.selectAll();
                return;
            }

            String s1 = ivYzm.getText().toString();

            if (TextUtils.isEmpty(s1)) {

                ivYzm.setError("请输入验证码");
                ivYzm.requestFocus();
                ivYzm.selectAll();

                return;
            }

            presenter.changeUserMobile(s, s1);

        }

    }

    @Override
    public void setEventListener() {

        ActivityUtil.setViewClicks(this,ivSendYzm,ivSubmit);

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        schedulerTime();

    }

    @Override
    public TelChangePresenter newPresenter() {
        return new TelChangePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_tel_change;
    }


    /**
     * schedulerTime reads this value, so this must run first for a countdown to start.
     */
    public void setLastTime() {

        lastTime = System.currentTimeMillis();
    }


    public void setYzmEnable(boolean isEnable) {

        ivSendYzm.setEnabled(isEnable);

    }

    public void schedulerTime() {

        long l = System.currentTimeMillis() - lastTime;


        // times is in seconds and lastTime in milliseconds; the label is reset only if the button
        // was disabled.
        if (l >= times * 1_000) {

            if (!ivSendYzm.isEnabled()) {
                ivSendYzm.setEnabled(true);
                ivSendYzm.setText("发送验证码");
            }

            return;

        }

        if (ivSendYzm.isEnabled()) {
            ivSendYzm.setEnabled(false);
        }

        // Integer division drops the partial second: with l = 15,500 ms, maxTake = 60 - 15 = 45.
        final long maxTake = times - l / 1_000;

        ivSendYzm.setText(maxTake + "s");

        // Ticks 0, 1, 2 arrive a second apart on the main thread, so the label reads 45s, 45s, 44s
        // ... 1s; take completes after the 45th tick and the completion action restores the
        // button.
        Disposable disposable = Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(maxTake)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        String s = maxTake - aLong + "s";

                        ivSendYzm.setText(s);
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

        presenter.addDisposable(disposable);

    }



}
