/*
 * Hub screen listing the user's real name and the WeChat and Alipay accounts used for withdrawals.
 * onResume reloads userEntity from AppUser through resultInfo, which fills each row's hint, and
 * onClick routes taps using that snapshot. Binding either account requires a real name first.
 * WeChat binding runs: confirmation dialog, WechatManger.login with a random state, the WeChat
 * result arriving as an EventBus Message with what 5, presenter.bindWechat(code), then
 * resultWechat storing the nickname and refreshing rows. A user who is not logged in is sent to
 * login first, and the screen closes unless that login returns RESULT_OK.
 */
package com.solraro.ys.ran.ui.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.communication.WechatManger;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.BindNiUrEntity;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.account.AccountWechatActivity;
import com.solraro.ys.ran.ui.real.RealActivity;
import com.solraro.ys.ran.ui.withdraw.presenter.WithdrawBoundPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.MyListTabView;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.security.SecureRandom;

public class WithdrawBoundActivity extends BaseActivity<WithdrawBoundPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_name)
    MyListTabView ivName;
    @BindView(R.id.iv_wechat)
    MyListTabView ivWechat;
    @BindView(R.id.iv_alipay)
    MyListTabView ivAlipay;


    /**
     * Snapshot set only in resultInfo and null before it; onClick dereferences it, so taps rely on
     * onResume having run while logged in.
     */
    UserEntity   userEntity;
    /**
     * Request code for the login screen started in initView; onActivityResult matches on it.
     */
    private int loginCode = 1;
    /**
     * Source of the random part of the WeChat login state string.
     */
    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_withdraw_bound;
    }


    @Override
    protected boolean isBindEventBus() {
        // Enables EventBus for this activity; onReceiveEvent needs this to get the WeChat
        // authorization result.
        return true;
    }


    @Override
    public void onClick(View v) {
        // Alipay row: without a real name it stops with a toast; if unbound it opens the bind
        // form, otherwise the show/unbind page with TYPE 2.
        if (v == ivAlipay) {
            if (TextUtils.isEmpty(userEntity.getUserName())) {
                ToastUtil.show(this, "请先实名认证");
                return;
            }
            if (TextUtils.isEmpty(userEntity.getWithdrawalAlipay())) launchActivity(WithdrawBoundAlipayActivity.class);
            else {
                Intent intent = new Intent(this, WithdrawAlipayShowActivity.class);
                intent.putExtra("TYPE", 2);
                startActivity(intent);
            }
        }
        if (v == ivWechat) {
            // An empty WeChat nickname means no withdrawal WeChat account is bound yet.
            if (TextUtils.isEmpty(userEntity.getWithdrawalWechatNick())) {
                if (TextUtils.isEmpty(userEntity.getUserName())) {
                    ToastUtil.show(this, "请先实名认证");
                    return;
                }
                QuestionDialog questionDialog = new QuestionDialog(this);
                questionDialog.setTitle("微信提现绑定")
                              .setContent("将使用当前微信登录的账号作为提现账号")
                              .setOkListener(new ActivityUtil.OnMultiClickListener() {
                                  @Override
                                  public void onMultiClick(View v) {
                                      questionDialog.cancelDialog();
                                      // The dialog is closed first, then login starts. The state
                                      // is the prefix plus a random long with its sign bit cleared
                                      // by the mask, so it never contains a minus sign: for
                                      // example -5 & Long.MAX_VALUE gives 9223372036854775803.
                                      WechatManger.login("ranmaoout" + (STATE_RANDOM.nextLong() & Long.MAX_VALUE), WechatManger.WECHAT_BIND_OUT);
                                  }
                              })
                              .show();

            } else {
                // Already bound: open the WeChat account page with TYPE 2 instead of binding
                // again.
                Intent intent = new Intent(this, AccountWechatActivity.class);
                intent.putExtra("TYPE", 2);
                startActivity(intent);
            }

        }
    }

    @Override
    public void setEventListener() {
        // Only the WeChat and Alipay rows go through onClick; the name row gets its own listener
        // in resultInfo.
        ActivityUtil.setViewClicks(this, new View[]{ivWechat, ivAlipay});
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The rows need a logged-in user, so login is started here and its outcome is handled in
        // onActivityResult.
        if (!AppUser.isIsLogin()) ActivityUtil.toLogin(this, loginCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppUser.isIsLogin()) return;
        resultInfo();
    }


    public void resultWechat(BindNiUrEntity bindNiUrEntity) {
        // Updates the cached user before resultInfo rereads it, so the WeChat row shows the new
        // nickname when the success dialog appears.
        AppUser.changeWithdrawWechat(bindNiUrEntity.getNickName(), bindNiUrEntity.getUrl());
        resultInfo();
        successDialog("绑定成功");
    }


    public void resultInfo() {
        userEntity = AppUser.getUserEntity();
        // Each row shows the stored value, or a prompt text when the field is empty.
        String   userName = !TextUtils.isEmpty(userEntity.getUserName()) ? userEntity.getUserName() : "点击实名认证";
        ivName.setHintText(userName);
        // Re-set on every refresh, replacing the earlier listener; it opens the real-name screen
        // whether or not a name is already set.
        ivName.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getBaseContext(), RealActivity.class);
                startActivity(intent);
            }
        });

        String wechat = !TextUtils.isEmpty(userEntity.getWithdrawalWechatNick()) ? userEntity.getWithdrawalWechatNick() : "点击绑定";
        ivWechat.setHintText(wechat);

        String alipay = !TextUtils.isEmpty(userEntity.getWithdrawalAlipay()) ? userEntity.getWithdrawalAlipay() : "点击绑定";
        ivAlipay.setHintText(alipay);

    }

    @Override
    public WithdrawBoundPresenter newPresenter() {
        return new WithdrawBoundPresenter();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        // Drops results that arrive while the screen is closing.
        if (isFinishing()) return;
        // 5: WeChat authorization result
        if (message.what == 5) {
            SendAuth.Resp res = (SendAuth.Resp) message.obj;
            // A null response is reported as WeChat not being installed.
            if (res == null) {
                ToastUtil.show(this, "请安装微信");
                return;
            }
            // Any non-OK result, such as the user cancelling, is ignored without a message.
            if (res.errCode != BaseResp.ErrCode.ERR_OK) return;
            String code = res.code;
            if (!TextUtils.isEmpty(code)) {
                presenter.bindWechat(code);
            } else ToastUtil.show(this, "无CODE");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginCode) {
            // Leaving login without RESULT_OK closes this screen, because it cannot work without a
            // user.
            if (resultCode != Activity.RESULT_OK) finish();
        }
    }
}
