/*
 * Shows an account settings menu of twelve rows, each of which opens another screen when tapped.
 * setEventListener registers the activity itself as the click handler for all rows, and onClick
 * matches the tapped view by identity to pick the target. onResume refills the row hints from
 * AppUser's cached user each time the screen returns, so changes made on the opened screens show
 * up on return. initView does nothing, so all displayed data comes from AppUser.
 */
package com.solraro.ys.ran.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.account.presenter.AccountInfoPresenter;
import com.solraro.ys.ran.ui.looks.LooksAddressActivity;
import com.solraro.ys.ran.ui.looks.LooksAvatarActivity;
import com.solraro.ys.ran.ui.looks.LooksContactActivity;
import com.solraro.ys.ran.ui.looks.LooksLocationActivity;
import com.solraro.ys.ran.ui.looks.LooksNicknameActivity;
import com.solraro.ys.ran.ui.looks.LooksSignActivity;
import com.solraro.ys.ran.ui.real.RealActivity;
import com.solraro.ys.ran.ui.user.UserChangeRmOneActivity;
import com.solraro.ys.ran.ui.withdraw.WithdrawBoundActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.MyListTabView;

/**
 * Implements OnClickListener so that one handler serves every row.
 */
public class AccountInfoActivity extends BaseActivity<AccountInfoPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_identity)
    MyListTabView ivIdentity;//实名认证
    @BindView(R.id.iv_rmh)
    MyListTabView ivRmh;//rm号
    @BindView(R.id.iv_password)
    MyListTabView ivPassword;//登陆密码
    @BindView(R.id.iv_bound)
    MyListTabView ivBound;//已绑定账号
    @BindView(R.id.iv_nickname)
    MyListTabView ivNickname;//名称
    @BindView(R.id.iv_avatar)
    MyListTabView ivAvatar;
    @BindView(R.id.iv_account)
    MyListTabView ivAccount;
    @BindView(R.id.iv_signature)
    MyListTabView ivSignature;
    @BindView(R.id.iv_location)
    MyListTabView ivLocation;
    @BindView(R.id.iv_address)
    MyListTabView ivAddress;
    @BindView(R.id.iv_bind_get)
    MyListTabView ivBindGet;
    @BindView(R.id.iv_contact)
    MyListTabView ivContact;


    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public void setEventListener() {
        // Passes this activity and the rows to ActivityUtil.setViewClicks. A row left out of this
        // array is not wired here, even if onClick handles it.
        ActivityUtil.setViewClicks(this, new View[]{ivIdentity, ivRmh, ivPassword, ivBound,
                ivNickname, ivAvatar, ivAccount, ivSignature, ivLocation, ivAddress,
                ivBindGet, ivContact});
    }

    @Override
    public void onClick(View v) {

        // The checks are separate ifs rather than else-if, but the views are distinct, so at most
        // one matches a click. Some rows start an explicit Intent, and others go through
        // launchActivity.
        if (v == ivIdentity) {
            startActivity(new Intent(getBaseContext(), RealActivity.class));
        }
        if (v == ivRmh) {
            startActivity(new Intent(this, UserChangeRmOneActivity.class));
        }
        if (v == ivPassword) {
            startActivity(new Intent(this, AccountPasswordActivity.class));
        }
        if (v == ivBound) {
            startActivity(new Intent(this, WithdrawBoundActivity.class));
        }
        if (v == ivNickname) {
            startActivity(new Intent(this, LooksNicknameActivity.class));
        }
        if (v == ivAvatar) {
            startActivity(new Intent(this, LooksAvatarActivity.class));
        }
        if (v == ivAccount) {
            launchActivity(AccountBindActivity.class);
        }
        if (v == ivSignature) {
            launchActivity(LooksSignActivity.class);
        }
        if (v == ivLocation) {
            launchActivity(LooksLocationActivity.class);
        }
        if (v == ivAddress) {
            launchActivity(LooksAddressActivity.class);
        }
        if (v == ivBindGet) {
            launchActivity(AccountBindGetActivity.class);
        }
        if (v == ivContact) {
            launchActivity(LooksContactActivity.class);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user is logged out, only a toast appears: the screen stays open and the rows
        // keep whatever hints they had before.
        if (AppUser.isIsLogin()) {
            // Cached in the field so each hint below reads from the same user object.
            userEntity = AppUser.getUserEntity();
            ivAvatar.setAva(AppConfig.getImagePath(userEntity.getPortraitUrl()));
            ivNickname.setHintText(userEntity.getNickName());
            ivRmh.setHintText(userEntity.getUserId());
            ivSignature.setHintText(userEntity.getPersonalSignature());
            ivLocation.setHintText(userEntity.getUserAddress());
            // An empty real name shows the not-verified placeholder instead of a blank hint.
            if (!TextUtils.isEmpty(userEntity.getUserName())) {
                ivIdentity.setHintText(userEntity.getUserName());
            } else {
                ivIdentity.setHintText("未实名");
            }
        } else {
            ToastUtil.show(this, "请先登录!");
        }
    }

    /**
     * Set only by onResume when logged in, and null until then.
     */
    UserEntity userEntity;

    @Override
    public AccountInfoPresenter newPresenter() {
        return new AccountInfoPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_info;
    }
}
