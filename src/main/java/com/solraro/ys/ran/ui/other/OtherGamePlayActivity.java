/*
 * Hub screen whose tiles each lead to a game or ad channel. On creation it initialises the game
 * channels and asks for the game permissions. Whatever the permission outcome, it then requires a
 * login before preparing the condition dialog. The ivChou tile opens the "choujiang" applet at
 * once. Other tiles first pass a conditions dialog that the presenter feeds, and once its OK is
 * pressed, isEnableGame lets later taps go straight to the chosen channel.
 */
package com.solraro.ys.ran.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.communication.CommManger;
import com.solraro.ys.ran.communication.DuoGameManger;
import com.solraro.ys.ran.communication.TaoGameManger;
import com.solraro.ys.ran.communication.WoWanManger;
import com.solraro.ys.ran.communication.XGameManger;
import com.solraro.ys.ran.communication.XianManger;
import com.solraro.ys.ran.communication.XiangManger;
import com.solraro.ys.ran.config.PermissionConfig;
import com.solraro.ys.ran.custom.permiss.Executor;
import com.solraro.ys.ran.custom.permiss.PermissionUtils;
import com.solraro.ys.ran.custom.permiss.RequestInterceptor;
import com.solraro.ys.ran.custom.permiss.RequestListener;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.other.presenter.OtherGamePlayPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.PageUtils;
import com.solraro.ys.ran.widget.dialog.ConditionDialog;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

public class OtherGamePlayActivity extends BaseActivity<OtherGamePlayPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_game_1)
    RelativeLayout ivGame1;
    @BindView(R.id.iv_game_2)
    RelativeLayout ivGame2;
    @BindView(R.id.iv_game_3)
    RelativeLayout ivGame3;
    @BindView(R.id.iv_game_4)
    RelativeLayout ivGame4;
    @BindView(R.id.iv_choujiang)
    RelativeLayout ivChou;
    @BindView(R.id.iv_game_5)
    RelativeLayout ivGame5;
    @BindView(R.id.iv_game_6)
    RelativeLayout ivGame6;
    /**
     * Request code passed to the login screen; onActivityResult matches on it.
     */
    private int loginCode = 1;
    ConditionDialog conditionDialog;

    /**
     * ivChou skips the condition check. For other tiles, the shared dialog's OK listener is
     * replaced on every tap, so it opens the tile tapped last.
     */
    @Override
    public void onClick(final View view) {
        if (view == ivChou) {
            PageUtils.toApplet("choujiang", this);
            return;
        }
        if (isEnableGame) {
            toGame(view);
            return;
        }
        if (conditionDialog == null) {
            conditionDialog = new ConditionDialog(this);
        }
        conditionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEnableGame = true;
                conditionDialog.dismiss();
                toGame(view);
            }
        }).showCondition(presenter, "getEnterGameConditions");
    }

    /**
     * Separate ifs, but each view matches at most one tile; ivChou and any other view fall through
     * with no action.
     */
    private void toGame(View view) {
        if (view == ivGame1) {
            DuoGameManger.jumpAdList(this);
        }
        if (view == ivGame2) {
            new XiangManger().loadAd(this);
        }
        if (view == ivGame3) {
            new XianManger().jumpToAD(this);
        }
        if (view == ivGame4) {
            new TaoGameManger().startList(this);
        }
        if (view == ivGame5) {
            new XGameManger().show(this);
        }
        if (view == ivGame6) {
            new WoWanManger().loadAd(this);
        }

    }

    /**
     * Set only by the condition dialog's OK button and never cleared in this class, so after one
     * confirmation every game tile opens directly.
     */
    private boolean isEnableGame;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivGame1, ivGame2, ivGame3, ivGame4, ivChou, ivGame5, ivGame6});
    }

    @Override
    public void initView(Intent savedInstanceState, Bundle data) {
        CommManger.initGame();
        startPermission();
    }

    private void startPage() {
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, loginCode);
            return;
        }
        getCondition();
    }

    /**
     * Both success and failure lead to startPage, so a denied permission does not block the
     * screen. When the permission flow needs the settings step, a non-cancelable dialog asks
     * first. OK lets the executor continue, while Cancel or a finishing activity cancels it.
     */
    private void startPermission() {
        PermissionUtils.withs(this).onBeenDenied(null).onGoSetting(new RequestInterceptor() {
            @Override
            public void interceptor(String[] permissions, final Executor executor) {
                if (isFinishing()) {
                    executor.cancel();
                    return;
                }
                final NormalDialog normalDialog = new NormalDialog(OtherGamePlayActivity.this);
                normalDialog.setCancelable(false);
                normalDialog.setDialogTitle("需要获取设备唯一权限")
                        .setDialogContent("请点击确定打开权限")
                        .setOkButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                normalDialog.dismiss();
                                executor.next();
                            }
                        }).setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        normalDialog.dismiss();
                        executor.cancel();
                    }
                }).show();
            }
        }).permission(PermissionConfig.getGamePer()).request(new RequestListener() {
            @Override
            public void onSuccess() {
                startPage();
            }

            @Override
            public void onFailed() {
                startPage();
            }
        });
    }

    /**
     * Replaces conditionDialog with a new instance without showing it; onClick shows and reuses
     * that instance on the first tap of a locked tile.
     */
    private void getCondition() {
        conditionDialog = new ConditionDialog(this);
    }

    @Override
    public OtherGamePlayPresenter newPresenter() {
        return new OtherGamePlayPresenter();
    }

    /**
     * Only the login request is handled. Returning with RESULT_OK while logged in continues to
     * getCondition, and any other outcome closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginCode) {
            if (resultCode == RESULT_OK && AppUser.isIsLogin()) {
                getCondition();
            } else {
                finish();
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_other_game_play;
    }
}
