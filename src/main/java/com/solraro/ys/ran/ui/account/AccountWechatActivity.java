/*
 * Shows one linked account chosen by the TYPE extra and lets the user unlink it. initView stores
 * the type and sets the page title. onResume reads the matching avatar URL and nickname from
 * AppUser each time the screen comes forward. The submit button opens a confirmation dialog whose
 * OK action asks the presenter to unbind. resultUnBind clears the matching field in AppUser and
 * closes the screen once the success dialog is dismissed.
 */
package com.solraro.ys.ran.ui.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.account.presenter.AccountWechatPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

public class AccountWechatActivity extends BaseActivity<AccountWechatPresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    /**
     * Values 1, 2 and 3 pick the title, the dialog title, the getter pair in onResume and the
     * AppUser setter in resultUnBind. Any other value matches none of the branches.
     */
    private int type;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Falls back to 1 when the extra is missing. If the intent itself is null, type keeps its
        // field default of 0 and no title is set.
        if (intent != null) {
            type = intent.getIntExtra("TYPE", 1);
        }
        if (type == 1) {
            ivBar.setIvTitle("登录微信");
        }
        if (type == 2) {
            ivBar.setIvTitle("提现微信");
        }
        if (type == 3) {
            ivBar.setIvTitle("登录QQ");
        }
    }

    @Override
    public AccountWechatPresenter newPresenter() {
        return new AccountWechatPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_wechat;
    }

    @Override
    public void setEventListener() {
        // The unbind request is sent only from the dialog's OK listener, not from the button
        // itself. It uses the type value read at click time.
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                QuestionDialog dialog = new QuestionDialog(AccountWechatActivity.this);
                if (type == 1) {
                    dialog.setTitle("解绑登录微信");
                }
                if (type == 2) {
                    dialog.setTitle("解绑提现微信");
                }
                if (type == 3) {
                    dialog.setTitle("解绑登录QQ");
                }
                dialog.setContent("确定解绑吗?")
                        .setOkListener(new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                presenter.unBind(type);
                            }
                        }).show();
            }
        });
    }

    /**
     * Clears only the binding that matches type, by passing nulls to the matching AppUser setter.
     */
    public void resultUnBind() {
        if (type == 1) {
            AppUser.changeBindWechat(null, null);
        }
        if (type == 2) {
            AppUser.changeWithdrawWechat(null, null);
        }
        if (type == 3) {
            AppUser.changeBindTencent(null, null);
        }

        // The dismiss listener is set before successDialog is shown, so that closing the success
        // dialog finishes this activity.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("解绑成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserEntity userEntity = AppUser.getUserEntity();
        String url = null;
        String name = null;
        if (type == 1) {
            url = userEntity.getWechatUrl();
            name = userEntity.getUserWechatNick();
        }
        if (type == 2) {
            url = userEntity.getWithdrawalWechatUrl();
            name = userEntity.getWithdrawalWechatNick();
        }
        if (type == 3) {
            url = userEntity.getTencentUrl();
            name = userEntity.getUserTencentNick();
        }
        ImageLoader.getInstance().loadImage(
                this,
                GlideOptions.Builder.newInstance()
                        .setUrl(url)
                        .setImageView(ivAvatar)
                        .builder()
        );
        ivNickname.setText("昵称:" + name);
    }

}
