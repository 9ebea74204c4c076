/*
 * Second-step phone verification: it shows the user's mobile number, sends an SMS code through the
 * presenter and submits the entered code for checking. The send button is locked by a 60-second
 * countdown measured from the static lastTime, so a new instance within the same process still
 * honours the cooldown. The presenter drives the screen through setYzmEnable, setLastTime,
 * schedulerTime and resultPhone. A successful check sets isIdentityPhone and, depending on the
 * securityKey extra, opens the phone-change or real-identity screen.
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
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.real.RealIdentityActivity;
import com.solraro.ys.ran.ui.security.presenter.SecurityTelPresenter;
import com.solraro.ys.ran.ui.tel.TelChangeActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 二次验证页面
 */
public class SecurityTelActivity extends BaseActivity<SecurityTelPresenter> implements View.OnClickListener{

    @BindView(R.id.iv_phone)
    TextView ivPhone;
    @BindView(R.id.iv_send_yzm)
    TextView ivSendYzm;
    @BindView(R.id.iv_yzm)
    EditText ivYzm;

    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    /**
     * Cooldown length in seconds; schedulerTime multiplies it by 1000 to compare it with elapsed
     * milliseconds.
     */
    private long times = 60;

    int code;

    /**
     * Static, so the send time outlives this instance; it starts at 0, so the first check finds
     * the cooldown long past.
     */
    private static long lastTime;

    public static boolean isIdentityPhone=false;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSendYzm, ivSubmit);
    }

    @Override
    public void onClick(View v) {
        if(v == ivSubmit){
            String yzm = ivYzm.getText().toString();
            if(TextUtils.isEmpty(yzm)){
                ivYzm.setError("请输入验证码");
                ivYzm.requestFocus();
                return;
            }
            // Submit stays disabled until resultPhone runs, which blocks duplicate verification
            // requests while one is pending.
            ivSubmit.setEnabled(false);
            presenter.verificationMobileByMsgCode(yzm);
        }
        if(v == ivSendYzm){
            presenter.sendYzm();
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitle("账号验证");
        if(intent == null){
            finish();
            return;
        }
        code = intent.getIntExtra("securityKey",0);
        // Only codes 1 and 5 lead to another screen in resultPhone; a missing extra gives 0 and
        // closes this one.
        if(code == 0){
            finish();
            return;
        }

        UserEntity userEntity = AppUser.getUserEntity();
        ivPhone.setText(userEntity.getUserMobile());
        // Running the countdown here resumes a cooldown that is still in progress, e.g. reopening
        // 20 s after a send shows 40s.
        schedulerTime();
    }

    /**
     * A false result only re-enables submit so the user can retry; the presenter shows the error.
     */
    public void resultPhone(boolean result){
        ivSubmit.setEnabled(true);
        if(!result){
            return;
        }

        isIdentityPhone=true;

        if(code == 1){ // 修改手机号
            startActivity(new Intent(this, TelChangeActivity.class));
            finish();
        }
        if(code == 5){ // 实名认证
            startActivity(new Intent(this, RealIdentityActivity.class));
            finish();
        }
    }

    public void setLastTime(){
        lastTime = System.currentTimeMillis();
    }

    public void setYzmEnable(boolean enable){
        ivSendYzm.setEnabled(enable);
    }

    public void schedulerTime(){
        long l = System.currentTimeMillis() - lastTime;
        if (l >= times*1000) {
            if(!ivSendYzm.isEnabled()){
                ivSendYzm.setEnabled(true);
                ivSendYzm.setText("发送验证码");
            }
            return;
        }
        if(ivSendYzm.isEnabled()){
            ivSendYzm.setEnabled(false);
        }
        // Remaining whole seconds: with 25,400 ms elapsed, l/1000 is 25 and maxTake is 35, which
        // is shown at once.
        long maxTake = times - l/1000;
        ivSendYzm.setText(maxTake + "s");
        Disposable disposable=Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(maxTake)
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long along) throws Exception {
                                   // interval first emits 0 after one second, so the label repeats
                                   // maxTake once; the last of the maxTake ticks has along equal
                                   // to maxTake-1 and shows 1s.
                                   String str = (maxTake-along)+"s";
                                   ivSendYzm.setText(str);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                // Completion after the final tick restores the button and its
                                // label.
                                ivSendYzm.setEnabled(true);
                                ivSendYzm.setText("发送验证码");
                            }
                        });
        // The subscription is handed to the presenter; nothing in this method keeps a reference to
        // it.
        presenter.addDisposable(disposable);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_tel_verify;
    }

    @Override
    public SecurityTelPresenter newPresenter() {
        return new SecurityTelPresenter();
    }
}
