/*
 * Activates an account by confirming a verification code sent to the phone number from the login
 * data. initView reads that data from the activity-scoped UserModel. If there is none, it shows a
 * toast and sets user code 1 on the model. The send button requests a code for the displayed
 * number, and the submit button passes the number and code to activeAccount. schedulerTime runs a
 * 60-second resend countdown based on a static last-send time.
 */
package com.solraro.ys.ran.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.user.fragment.presenter.UserActiveAccountPresenter;
import com.solraro.ys.ran.ui.user.model.UserLoginModel;
import com.solraro.ys.ran.ui.user.model.UserModel;
import com.solraro.ys.ran.utils.ActivityUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class UserActiveAccountFragment extends BaseFragment<UserActiveAccountPresenter> implements
        View.OnClickListener {

    @BindView(R.id.user_phone)
    TextView ivPhone;
    @BindView(R.id.user_input_yzm)
    EditText ivYzm;
    @BindView(R.id.iv_send_yzm)
    TextView ivSendYzm;
    @BindView(R.id.user_submit)
    TextView ivSubmit;
    private long times = 60;
    /**
     * Static per class, so the countdown survives recreating this fragment. While it is 0,
     * schedulerTime only enables the send button.
     */
    private static long lastTime = 0;
    private UserModel model;
    /**
     * Login data read in initView; it is null when the shared model held none.
     */
    UserLoginModel userLoginModel;

    @Override
    public void onClick(View v) {
        if (v == ivSendYzm) {
            // The number comes from a TextView filled in initView, not from user typing, so it is
            // sent without validation. The value 10 is passed to sendYzm unchanged.
            String phone = ivPhone.getText().toString();
            presenter.sendYzm(phone, 10);
            return;
        }
        if (v == ivSubmit) {
            // Disabled up front and re-enabled only when the code is empty, so a sent request
            // leaves it disabled.
            setSubmitEnable(false);
            String phone = ivPhone.getText().toString();
            String yzm = ivYzm.getText().toString();
            if (TextUtils.isEmpty(yzm)) {
                ivYzm.setError("请输入验证码");
                ivYzm.requestFocus();
                setSubmitEnable(true);
                return;
            }
            presenter.activeAccount(phone, yzm);
        }
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSendYzm, ivSubmit);

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Passing the activity scopes the ViewModel to it, so this fragment gets the same
        // UserModel instance as the other fragments of that activity.
        model = new ViewModelProvider(getActivity()).get(UserModel.class);
        userLoginModel = model.getUserEntity().getValue();
        if (userLoginModel == null) {
            ToastUtil.show(getActivity(), "非法操作");
            // The early return leaves the phone label unset.
            model.setUserCode(1);
            return;
        }
        ivPhone.setText(userLoginModel.getTel());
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
        // With lastTime at 0, the difference exceeds 60,000 ms and the method only re-enables the
        // button. setLastTime must be called first for a countdown to run.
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
        // Example: 59,900 ms elapsed gives 59900 / 1000 = 59, so 60 - 59 = 1 second remains.
        long maxTake = times - v / 1000;

        ivSendYzm.setText(maxTake + "s");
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
        // The subscription is registered with the presenter's addDisposable and is not kept in
        // this fragment.
        presenter.addDisposable(disposable);


    }

    @Override
    public UserActiveAccountPresenter newPresenter() {
        return new UserActiveAccountPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragmnet_user_active_account;
    }
}
