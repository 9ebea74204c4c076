/*
 * Screen that shows the logged-in user's phone, WeChat and QQ bindings and starts binding for
 * WeChat or QQ. Tapping an unbound WeChat or QQ row asks for confirmation, then starts that SDK's
 * login. The WeChat result comes back as an EventBus Message and its code goes to
 * presenter.bindWechat. The QQ result comes through onActivityResult into tencentListener, which
 * passes openid and token to presenter.bindTencent. The presenter then calls resultWechat or
 * resultTencent, which update AppUser and refresh the rows through resultInfo, the same refresh
 * onResume runs after its login check.
 */
package com.solraro.ys.ran.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.communication.TencentManger;
import com.solraro.ys.ran.communication.WechatManger;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.BindNiUrEntity;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.account.presenter.AccountBindPresenter;
import com.solraro.ys.ran.ui.tel.TelShowActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.MyListTabView;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.security.SecureRandom;

public class AccountBindActivity extends BaseActivity<AccountBindPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_phone)
    MyListTabView ivPhone;
    @BindView(R.id.iv_wechat)
    MyListTabView ivWechat;
    @BindView(R.id.iv_tencent)
    MyListTabView ivTencent;

    /**
     * Snapshot of AppUser's user that resultInfo replaces on each resume and after each bind;
     * onClick reads its nick fields to choose between binding and opening AccountWechatActivity.
     */
    UserEntity userEntity;

    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivPhone, ivWechat, ivTencent});
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // Separate ifs rather than else-if; a view matches at most one row, so only one branch
        // runs.
        if (v == ivPhone) {
            launchActivity(TelShowActivity.class);
        }
        if (v == ivWechat) {
            // An empty nick counts as unbound and leads to the confirm dialog; a bound account
            // opens AccountWechatActivity with TYPE 1, while the QQ branch uses 3.
            if (TextUtils.isEmpty(userEntity.getUserWechatNick())) {
                QuestionDialog questionDialog = new QuestionDialog(this);
                questionDialog.setTitle("绑定登录微信")
                        .setContent("确定绑定登录微信吗？")
                        .setOkListener(new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                questionDialog.cancelDialog();
                                // Masking with Long.MAX_VALUE clears the sign bit, so the suffix
                                // is never negative, e.g. -1 becomes 9223372036854775807. The
                                // login result does not return here; it arrives later in
                                // onReceiveEvent.
                                WechatManger.login("ranmaoout" + (STATE_RANDOM.nextLong() & Long.MAX_VALUE), WechatManger.WECHAT_BGIND_LOGIN);
                            }
                        }).show();
            } else {
                Intent intent = new Intent(this, AccountWechatActivity.class);
                intent.putExtra("TYPE", 1);
                startActivity(intent);
            }
        }
        if (v == ivTencent) {
            if (TextUtils.isEmpty(userEntity.getUserTencentNick())) {
                QuestionDialog questionDialog = new QuestionDialog(this);
                questionDialog.setTitle("绑定登录QQ")
                        .setContent("确定绑定登录QQ吗？")
                        .setOkListener(new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                questionDialog.cancelDialog();
                                onQQbind();
                            }
                        }).show();
            } else {
                Intent intent = new Intent(this, AccountWechatActivity.class);
                intent.putExtra("TYPE", 3);
                startActivity(intent);
            }
        }
    }


    /**
     * Both are created on the first onQQbind and reused; onActivityResult ignores QQ results while
     * either is still null.
     */
    private Tencent tencent;
    private TencentManger.TencentListener tencentListener;

    private void onQQbind() {
        // Kept in a field so onActivityResult can hand the same listener to
        // Tencent.onActivityResultData.
        if (tencentListener == null) {
            tencentListener = new TencentManger.TencentListener() {
                @Override
                public void onComplete(Object o) {
                    // The callback can arrive after the screen is closing; it then does nothing.
                    if (isFinishing() || null == presenter) {
                        return;
                    }
                    // The cast and getString throw if the result is not a JSONObject or lacks a
                    // key; the empty catch swallows this, so no bind request is sent and no
                    // message is shown.
                    try {
                        JSONObject jsonObject = (JSONObject) o;
                        String access_token = jsonObject.getString("access_token");
                        String openid = jsonObject.getString("openid");
                        if (TextUtils.isEmpty(access_token) || TextUtils.isEmpty(openid)) {
                            return;
                        }
                        presenter.bindTencent(openid, access_token);
                    } catch (Exception e) {
                    }
                }

                // Errors, cancel and warnings are ignored without feedback to the user.
                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int i) {
                }
            };
        }
        if (tencent == null) {
            tencent = TencentManger.getTencent();
        }
        // Clears any stored QQ session before login starts a new authorization.
        tencent.logout(this);
        tencent.login(this, "all", tencentListener);
    }

    /**
     * Called by the presenter after a successful WeChat bind; AppUser is updated first so
     * resultInfo reads the new nick.
     */
    public void resultWechat(BindNiUrEntity bindNiUrEntity) {
        AppUser.changeBindWechat(bindNiUrEntity.getNickName(), bindNiUrEntity.getUrl());
        resultInfo();
        successDialog("绑定成功");
    }

    public void resultTencent(BindNiUrEntity bindNiUrEntity) {
        AppUser.changeBindTencent(bindNiUrEntity.getNickName(), bindNiUrEntity.getUrl());
        resultInfo();
        successDialog("绑定成功");
    }

    /**
     * Rereads AppUser instead of reusing the old userEntity, so rows reflect changes made by
     * resultWechat, resultTencent or other screens.
     */
    private void resultInfo() {
        userEntity = AppUser.getUserEntity();
        ivPhone.setHintText(userEntity.getUserMobile());
        if (TextUtils.isEmpty(userEntity.getUserWechatNick())) {
            ivWechat.setHintText("点击绑定");
        } else {
            ivWechat.setHintText(userEntity.getUserWechatNick());
        }
        if (TextUtils.isEmpty(userEntity.getUserTencentNick())) {
            ivTencent.setHintText("点击绑定");
        } else {
            ivTencent.setHintText(userEntity.getUserTencentNick());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged out, it shows a toast, logs out and returns before resultInfo, leaving
        // userEntity unrefreshed.
        if (!AppUser.isIsLogin()) {
            ToastUtil.show(this, "获取登录信息失败!");
            ActivityUtil.logoutLogin();
            return;
        }
        resultInfo();
    }

    @Override
    public AccountBindPresenter newPresenter() {
        return new AccountBindPresenter();
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    /**
     * Runs on the main thread; isBindEventBus returning true makes the base class register this
     * subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        if (isFinishing()) {
            return;
        }
        // 8: WeChat authorization result
        if (message.what == 8) {
            SendAuth.Resp resp = (SendAuth.Resp) message.obj;
            // A null response is treated as WeChat not being installed.
            if (null == resp) {
                ToastUtil.show(this, "请安装微信");
                return;
            }
            // Any non-OK code, such as a user cancel or denial, returns silently.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                return;
            }
            String code = resp.code;
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(this, "无CODE");
                return;
            }
            presenter.bindWechat(code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ login answers with Constants.REQUEST_LOGIN; the SDK parses data and calls
        // tencentListener.
        if (requestCode == Constants.REQUEST_LOGIN) {
            if (tencentListener == null || tencent == null || presenter == null) {
                return;
            }
            Tencent.onActivityResultData(requestCode, resultCode, data, tencentListener);
        }
        // super runs for every request code, including the QQ one.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
