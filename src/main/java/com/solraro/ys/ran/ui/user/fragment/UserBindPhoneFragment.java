/*
 * Registers a new phone account for a third-party login and binds the two. initView reads the
 * third-party data from the activity-scoped UserModel and shows the avatar and nickname. It also
 * continues any running resend countdown and fills ivTui from UserActivity.getUserId_2 when that
 * value is non-empty. The send button checks the mobile number and requests a code, with the
 * sendYzm value chosen by login type. Submit checks number, code, password and confirmation in
 * that order, then sends them with uid and type to bindRegister. The ivToBind button only sets
 * user code 5 on the shared model.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.user.UserActivity;
import com.solraro.ys.ran.ui.user.fragment.presenter.UserBindPhonePresenter;
import com.solraro.ys.ran.ui.user.model.UserLoginModel;
import com.solraro.ys.ran.ui.user.model.UserModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.RegexUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class UserBindPhoneFragment extends BaseFragment<UserBindPhonePresenter> implements View.OnClickListener {
    @BindView(R.id.user_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.user_nickname)
    TextView ivNickname;
    @BindView(R.id.user_phone)
    EditText ivPhone;
    @BindView(R.id.user_input_yzm)
    EditText ivYzm;
    @BindView(R.id.user_password)
    EditText ivPassword;
    @BindView(R.id.user_password_confirm)
    EditText ivRePassword;
    @BindView(R.id.iv_send_yzm)
    TextView ivSendYzm;
    @BindView(R.id.user_submit)
    TextView ivSubmit;
    /**
     * Seconds the send button stays locked after a code is sent.
     */
    private long times = 60;
    /**
     * Static per class, so reopening this fragment within 60 s continues the countdown from
     * initView.
     */
    private static long lastTime = 0;
    private UserModel model;
    @BindView(R.id.user_to_bind)
    RounTextView ivToBind;
    @BindView(R.id.iv_fa)
    LinearLayout ivFa;
    @BindView(R.id.user_tui)
    EditText ivTui;
    /**
     * Third-party login data. Its type picks the sendYzm value, and its uid and type are sent with
     * the bind request.
     */
    UserLoginModel userEntity;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSendYzm, ivSubmit, ivToBind);

    }

    @Override
    public void onClick(View v) {
        if (v == ivSendYzm) {
            String phone = ivPhone.getText().toString();
            // The number is checked before a code is requested, so no code is requested for a
            // number that fails isMobileExact.
            if (!RegexUtils.isMobileExact(phone)) {
                ivPhone.setError("请输入正确手机号");
                ivPhone.requestFocus();
                return;
            }

            // Type 1 passes 3 and type 3 passes 5. Any other type sends no request and falls
            // through to the return.
            if (userEntity.getType() == 1) {
                presenter.sendYzm(phone, 3);
            } else if (userEntity.getType() == 3) {

                presenter.sendYzm(phone, 5);
            }

            return;

        }
        if (v == ivSubmit) {
            // Disabled first and re-enabled on each failed check, so after a passing submit it
            // stays off while the request runs.
            setSubmitEnable(false);
            String phone = ivPhone.getText().toString();
            if (!RegexUtils.isMobileExact(phone)) {
                ivPhone.setError("请输入正确手机号");
                ivPhone.requestFocus();
                setSubmitEnable(true);
                return;
            }
            String yzm = ivYzm.getText().toString();
            if (TextUtils.isEmpty(yzm)) {
                ivYzm.setError("请输入验证码");
                ivYzm.requestFocus();
                setSubmitEnable(true);
                return;
            }
            String password = ivPassword.getText().toString();
            if (!RegexUtils.isPassword(password)) {
                ivPassword.setError("长度为6-20,允许字母数字下划线");
                ivPassword.requestFocus();
                setSubmitEnable(true);
                return;
            }
            if (!password.equals(ivRePassword.getText().toString())) {
                ivRePassword.setError("两次密码不一致");
                ivRePassword.requestFocus();
                setSubmitEnable(true);
                return;
            }
        // Moves focus to the ivFa layout, away from the edit fields, before the request is sent.
        ivFa.requestFocus();
            // The ivTui text is sent as typed and may be empty, since no check here requires it.
            presenter.bindRegister(userEntity.getUid(),phone,ivTui.getText().toString(),password,yzm,userEntity.getType());

        }

        if(v == ivToBind){
            model.setUserCode(5);
        }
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
        // Elapsed time since the last send. With lastTime still 0 it is far over 60,000 ms, so the
        // send button is simply enabled.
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
        // Example: 30,400 ms elapsed gives 30400 / 1000 = 30, and 60 - 30 = 30 seconds left.
        long maxTake = times - v / 1000;

        ivSendYzm.setText(maxTake + "s");
        // Emits 0, 1, … once a second on the main thread. In the example, take(30) allows ticks 0
        // to 29, and the label shows 30 minus the tick: 30s at tick 0 and 1s at tick 29.
        // Completion then restores the send text and enables the button.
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
        // The subscription is registered with the presenter's addDisposable and is not kept here.
        presenter.addDisposable(disposable);


    }


    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        model = new ViewModelProvider(getActivity()).get(UserModel.class);
        userEntity = model.getUserEntity().getValue();
        // Without login data it shows a toast and sets user code 1. It returns before the avatar,
        // countdown and ivTui fill are set up.
        if(userEntity == null){
            ToastUtil.show(getActivity(),"非法操作");
            model.setUserCode(1);
            return;
        }
        ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance().setImageView(ivAvatar)
                .setUrl(userEntity.getAvatar()).builder());

        ivNickname.setText(userEntity.getNickname());
        schedulerTime();
        // The cast requires the host activity to be UserActivity.
        UserActivity userActivity = (UserActivity) getActivity();
        if(!TextUtils.isEmpty(userActivity.getUserId_2())){
            ivTui.setText(userActivity.getUserId_2());
        }
    }

    @Override
    public UserBindPhonePresenter newPresenter() {
        return new UserBindPhonePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_bind_phone;
    }


}
