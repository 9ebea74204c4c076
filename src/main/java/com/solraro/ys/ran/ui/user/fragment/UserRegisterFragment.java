/*
 * Registration screen: phone, SMS code, password twice, an optional referrer and an image captcha.
 * The send button asks the presenter for an SMS code once the phone is valid. Submit checks phone,
 * password, confirmation and captcha in that order before calling regist. initView restores any
 * running send cooldown, pre-fills the referrer from UserActivity and loads the first captcha. SMS
 * codes posted on EventBus as what == 2 are written into the code field automatically.
 */
package com.solraro.ys.ran.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.safety.SafetySms;
import com.solraro.ys.ran.ui.user.UserActivity;
import com.solraro.ys.ran.ui.user.fragment.dialog.WordCaptchaDialog;
import com.solraro.ys.ran.ui.user.fragment.presenter.UserRegisterPresenter;
import com.solraro.ys.ran.ui.user.model.UserModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.RegexUtils;
import com.solraro.ys.ran.widget.ImageCodeView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserRegisterFragment extends BaseFragment<UserRegisterPresenter> implements View.OnClickListener {

    @BindView(R.id.user_phone)
    EditText ivPhone;
    @BindView(R.id.user_input_yzm)
    EditText ivYzm;
    @BindView(R.id.iv_send_yzm)
    TextView ivSendYzm;
    @BindView(R.id.user_password)
    EditText ivPassword;
    @BindView(R.id.user_password_confirm)
    EditText ivRePassword;
    @BindView(R.id.user_submit)
    TextView ivSubmit;

    @BindView(R.id.user_tui)
    EditText ivTui;
    @BindView(R.id.iv_fa)
    LinearLayout ivFa;
    @BindView(R.id.user_code_edit)
    EditText ivCodeEdit;
    @BindView(R.id.user_img_code)
    ImageCodeView ivImgCode;
    /**
     * Separate from the static in UserRePasswordFragment, so each screen tracks its own 60-second
     * send cooldown.
     */
    private static long lastTime;
    private long times = 60;
    private WordCaptchaDialog wordCaptchaDialog;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivSendYzm, ivSubmit, ivImgCode});
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_register;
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
            // Only this call trims the phone; regist below receives the phone as typed.
            presenter.sendYzm(phone.trim());
            return;
        }

        if (v == ivSubmit) {
            // Disabled until a check fails; every failure path re-enables it, while a call to
            // regist leaves it disabled.
            setSubmitEnable(false);
            String phone = ivPhone.getText().toString();
            if (!RegexUtils.isMobileExact(phone)) {
                ivPhone.setError("请输入正确手机号");
                setSubmitEnable(true);
                ivPhone.requestFocus();
                return;
            }
            String password = ivPassword.getText().toString();

            if (!RegexUtils.isPassword(password)) {
                ivPassword.setError("长度为6-20,允许字母数字下划线");
                setSubmitEnable(true);
                ivPassword.requestFocus();
                return;
            }

            if (!password.equals(ivRePassword.getText().toString())) {
                ivRePassword.setError("两次密码不一致");
                ivRePassword.requestFocus();
                setSubmitEnable(true);
                return;
            }

            // The captcha is checked last, so password errors show before a missing captcha.
            String yzmCode = ivCodeEdit.getText().toString();
            String code = ivImgCode.getCode();
            if (TextUtils.isEmpty(yzmCode)) {
                ivCodeEdit.setError("请输入右侧验证码");
                ivCodeEdit.requestFocus();
                setSubmitEnable(true);
                return;
            }
            ivFa.requestFocus();
            // Sends the SMS code typed in ivYzm. The referrer text goes in as typed, empty if left
            // blank.
            presenter.regist(phone, password, ivYzm.getText().toString(), ivTui.getText().toString(), yzmCode, code);

        }

        if (v == ivImgCode) {
            ivImgCode.startGetCode();
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // A new instance made within 60 s of the last send resumes the countdown instead of
        // showing an enabled button, because lastTime is static.
        schedulerTime();


        // The cast assumes the host is UserActivity. A null or empty referrer id leaves the field
        // blank, since TextUtils.isEmpty treats both the same.
        UserActivity activity = (UserActivity) getActivity();
        if (!TextUtils.isEmpty(activity.getUserId_2())) {
            ivTui.setText(activity.getUserId_2());
        }

        ivImgCode.startGetCode();
    }

    private void initGif() {

    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    public void toLogin() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity());
        UserModel model = viewModelProvider.get(UserModel.class);
        model.setUserCode(1);
    }

    @Override
    public UserRegisterPresenter newPresenter() {
        return new UserRegisterPresenter();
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
     * Example with lastTime 59.5 s ago: 59500 < 60000, and last / 1000 = 59 gives maxTake 1. The
     * label shows "1s", one tick shows "1s" again, and completion re-enables the button.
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
        // Ticks run on the main thread, so the label can be set directly from the callbacks.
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
        presenter.addDisposable(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown callbacks dereference ivSendYzm, so any countdown still running must be
        // disposed before they fire after this point.
        ivSendYzm = null;
    }

    /**
     * SafetySms.getYzm pulls the code out of the message text. An empty result leaves the field
     * untouched; otherwise it replaces whatever the user typed in ivYzm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message msg) {
        if (msg.what == 2) {
            SafetySms.SmsData smsData = (SafetySms.SmsData) msg.obj;
            if (smsData != null) {
                String code = SafetySms.getYzm(smsData.getContent());
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                ivYzm.setText(code);
            }
        }
    }
}
