/*
 * Login screen with three routes: account and password plus an image captcha sent through the
 * presenter, WeChat authorization, and a login run by the hosting UserActivity through a
 * TencentManger listener. Every tap arrives in onClick, which reads and checks the fields in order
 * and then calls the presenter. The WeChat result comes back later as an EventBus Message in
 * onReceiveEvent, and it is only accepted when it carries the state drawn in initView. Moves to
 * other user screens go through the activity-scoped UserModel, which is only assigned in onResume,
 * so it is null before the first resume.
 */
package com.solraro.ys.ran.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.communication.TencentManger;
import com.solraro.ys.ran.communication.WechatManger;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.user.UserActivity;
import com.solraro.ys.ran.ui.user.fragment.presenter.UserLoginPresenter;
import com.solraro.ys.ran.ui.user.model.UserLoginModel;
import com.solraro.ys.ran.ui.user.model.UserModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.TextViewUtil;
import com.solraro.ys.ran.widget.ImageCodeView;
import com.solraro.ys.ran.widget.UpDownItemView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.security.SecureRandom;

public class UserLoginFragment extends BaseFragment<UserLoginPresenter> implements View.OnClickListener {

    @BindView(R.id.user_to_repassword)
    TextView ivToPassword;
    @BindView(R.id.user_phone)
    EditText ivUserPhone;
    @BindView(R.id.user_password)
    EditText ivUserPassword;
    @BindView(R.id.iv_wei)
    UpDownItemView ivWei;
    @BindView(R.id.user_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_xieyi)
    TextView ivXieyi;
    @BindView(R.id.iv_code)
    TextView ivCode;
    @BindView(R.id.iv_fa)
    LinearLayout ivFa;
    @BindView(R.id.user_to_kefu)
    TextView ivUserToKeFu;
    @BindView(R.id.iv_qq)
    UpDownItemView ivTencent;
    @BindView(R.id.user_img_code)
    ImageCodeView ivImgCode;


    @BindView(R.id.user_code_edit)
    EditText ivCodeEdit;

    private UserModel model;
    private String wechatState;
    private TencentManger.TencentListener tencentListener;

    @Override
    public void setEventListener() {
        // Only these six views are routed to onClick; ivXieyi gets its taps through the spans set
        // up in initXieyi.
        ActivityUtil.setViewClicks(this, new View[]{ivToPassword, ivWei, ivSubmit, ivUserToKeFu, ivTencent, ivImgCode});
    }

    /**
     * Runs once the views are bound. nextInt(10000) yields 0..9999, so after the +1 the state runs
     * from "solraro1" to "solraro10000". The first image captcha is requested here so the view has
     * a code before the first submit.
     */
    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // state value checked against the WeChat auth response
        wechatState = "solraro" + (new SecureRandom().nextInt(10000) + 1);
        initXieyi();
        ivImgCode.startGetCode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched from the activity's provider, so every fragment of the same activity that calls
        // get(UserModel.class) shares this one instance and its setUserCode values.
        model = new ViewModelProvider(getActivity()).get(UserModel.class);
    }

    @Override
    public UserLoginPresenter newPresenter() {
        return new UserLoginPresenter();
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_login;
    }

    public void toActive() {

    }

    /**
     * Requires onResume to have run, because model is assigned there and is null before it.
     */
    public void toBindPhone(UserLoginModel userEntity) {
        model.setUserValue(userEntity);
    }

    /**
     * Branches match by view identity. The submit branch does not return, but the later checks
     * compare against other views, so none of them fire after it.
     */
    @Override
    public void onClick(View v) {
        if (v == ivToPassword) {
            // Navigation is left to the shared model through code 3; nothing is started from this
            // fragment.
            model.setUserCode(3);
            return;
        } else if (v == ivWei) {
            // Moves focus to the ivFa container and off the text fields before the WeChat request
            // goes out.
            ivFa.requestFocus();
            // This is the same wechatState value that onReceiveEvent compares with resp.state.
            WechatManger.login(wechatState, "wechat_login");
            return;
        } else if (ivSubmit == v) {
            // The fields are checked in the order phone, password, captcha and the first empty one
            // wins. With both phone and password blank, only the phone field gets the error and
            // focus.
            String phone = ivUserPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ivUserPhone.setError("请输入账号");
                ivUserPhone.requestFocus();
                return;
            }
            String password = ivUserPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ivUserPassword.setError("请输入密码");
                ivUserPassword.requestFocus();
                return;
            }
            String yzmCode = ivCodeEdit.getText().toString();
            // The view's own code is read together with the typed text, and both go to the
            // presenter. No comparison between them happens here.
            String code = ivImgCode.getCode();
            if (TextUtils.isEmpty(yzmCode)) {
                ivCodeEdit.setError("请输入验证码");
                ivCodeEdit.requestFocus();
                return;
            }
            ivFa.requestFocus();
            // All values go to the presenter as typed, without trimming.
            presenter.login(phone, password, yzmCode, code);
        }
        if (v == ivUserToKeFu) {
            ActivityUtil.toDeal(getActivity(), DealType.CONTACT_CUSTOMER);
        }

        if (v == ivTencent) {
            // The cast assumes the host is UserActivity; any other host throws ClassCastException.
            UserActivity activity = (UserActivity) getActivity();
            // Built once on the first tap and reused on later taps until onDestroy clears it.
            if (tencentListener == null) {
                tencentListener = new TencentManger.TencentListener() {
                    @Override
                    public void onComplete(Object response) {
                        // Drops results that arrive after the fragment is detached or the
                        // presenter is gone.
                        if (isDetached() || presenter == null) {
                            return;
                        }
                        try {
                            // A response that is not a JSONObject, or one missing "access_token"
                            // or "openid", throws into the empty catch, and no info request is
                            // made.
                            JSONObject obj = (JSONObject) response;
                            String access_token = obj.getString("access_token");
                            String open_id = obj.getString("openid");
                            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(open_id)) {
                                presenter.getTencentInfo(open_id, access_token);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(UiError e) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onWarning(int cancel) {
                    }
                };
            }
            activity.setTencentListener(tencentListener);
            activity.onTencentLogin();
        }

        if (v == ivImgCode) {
            // A tap on the captcha image requests a new code, just as initView does at start.
            ivImgCode.startGetCode();
        }

    }

    /**
     * The two bracketed titles are paired by array index with the colors and spans. The first
     * opens DealType.SERVICE and the second DealType.PRIVACY, both in the theme color.
     */
    private void initXieyi() {

        TextViewUtil.setTextViewFormatString(ivXieyi, ivXieyi.getText().toString(),
                new String[]{"《服务协议》", "《隐私协议》"},
                new int[]{getResources().getColor(R.color.colorDefaultTheme, null), getResources().getColor(R.color.colorDefaultTheme, null)},
                null, new ClickableSpan[]{new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ActivityUtil.toDeal(getActivity(), DealType.SERVICE);

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Turns off the underline a link gets by default, so only the color marks
                        // the two titles.
                        ds.setUnderlineText(false);
                    }
                }, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ActivityUtil.toDeal(getActivity(), DealType.PRIVACY);

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }});
    }

    /**
     * Arrives on the main thread because isBindEventBus returns true. Only what == 3 is handled.
     * The response is dropped when it is null, its transaction differs, its state differs from
     * this instance's wechatState, or errCode is nonzero. Only then does the code go to
     * getWechatInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message msg) {
        // Ignores events once the presenter reports it is destroyed.
        if (presenter.isDestroy) {
            return;
        }
        if (msg.what == 3) {
            SendAuth.Resp resp = (SendAuth.Resp) msg.obj;
            if (resp == null) {
                return;
            }
            if (!resp.transaction.equals(WechatManger.WECHAT_LOGIN)) {
                return;
            }
            if (!resp.state.equals(wechatState)) {
                return;
            }
            if (resp.errCode != 0) {
                return;
            }
            String code = resp.code;
            presenter.getWechatInfo(code);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes the next Tencent tap on a new instance build a fresh listener.
        tencentListener = null;
    }
}
