/*
 * Shows a splash ad in a container, then forwards to HomeActivity if the user is logged in or to
 * UserActivity if not. Only HomeActivity receives the notification extra. Four routes lead to
 * next(): ad failure, ad dismissal, the skip button, and a five-second fallback that fires unless
 * the ad reports exposure first. The isCanJump flag is cleared by onPause and set by onResume.
 * While the screen is not in front, next() therefore only arms the flag, and the forward happens
 * once the user comes back.
 */
package com.solraro.ys.ran.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.communication.QuWeiManger;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.NotifyExtraModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.main.presenter.AdPresenter;
import com.solraro.ys.ran.ui.user.UserActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.tb.mob.TbManager;

public class AdActivity extends BaseActivity<AdPresenter> implements
        View.OnClickListener {

    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.progress_wheel)
    ProgressWheel ivImg;
    @BindView(R.id.iv_space)
    View ivSpace;
    @BindView(R.id.iv_jump)
    RounTextView ivJump;
    /**
     * Runs the five-second fallback; its callbacks are cleared once the ad is exposed and again
     * when the screen is torn down.
     */
    Handler handler;
    /**
     * Set once the ad has been exposed, after which the fallback leaves navigation to the ad's own
     * dismiss or failure callbacks.
     */
    boolean isShowAd;
    private NotifyExtraModel extraModel;

    @Override
    public void setEventListener() {
        ivJump.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Forcing the flag makes next() navigate at once instead of only arming itself.
                isCanJump = true;
                next();
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        if (intent != null) {
            extraModel = intent.getParcelableExtra("NOTIFY_EXTRA");
        }

        // The spacer is sized to the status bar height that SplashActivity stored in
        // onWindowFocusChanged; the cast requires ivSpace to sit inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivSpace.getLayoutParams();
        layoutParams.height = SizeUtil.getStatusBarHeight();
        ivSpace.setLayoutParams(layoutParams);

        TbManager.loadSplash(QuWeiManger.getSplashConfig(ivContainer), this, new TbManager.SplashLoadListener() {
            @Override
            public void onFail(String error) {
                MyUtil.log("wzpdd", error);
                // Navigates only if isCanJump is already true; after the first onResume it is, so
                // a failure normally forwards directly.
                next();
            }

            @Override
            public void onDismiss() {
                next();
            }

            @Override
            public void onClicked() {
                super.onClicked();
            }

            @Override
            public void onExposure() {
                if (isFinishing()) {
                    return;
                }
                isShowAd = true;
                // Hiding the progress wheel and skip button and cancelling the fallback hands
                // control of the screen to the ad.
                ivImg.setVisibility(View.GONE);
                ivJump.setVisibility(View.GONE);
                handler.removeCallbacksAndMessages(null);
                super.onExposure();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
            }
        });
        handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may already be leaving through another route, so the delayed
                // callback does nothing then.
                if (isFinishing()) {
                    return;
                }
                if (!isShowAd) {
                    isCanJump = true;
                    next();
                }
            }
        }, 5 * 1000);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Navigates only when isCanJump is true; otherwise it just sets the flag, so one call arms and
     * a later call or onResume completes. Example: the user taps the ad and onPause clears the
     * flag; onDismiss then calls next(), which only sets it to true; on return, onResume sees true
     * and forwards.
     */
    private void next() {
        if (isCanJump) {
            Intent intent = new Intent(getBaseContext(), HomeActivity.class);
            if (AppUser.isIsLogin()) {
                if (extraModel != null)
                    intent.putExtra("NOTIFY_EXTRA", extraModel);
            } else {
                // Without a login the user screen is opened instead, and the notification extra is
                // not passed on.
                intent = new Intent(getBaseContext(), UserActivity.class);
            }
            startActivity(intent);
            finish();
        } else {
            isCanJump = true;
        }
    }

    @Override
    public AdPresenter newPresenter() {
        return new AdPresenter();
    }

    /**
     * Starts false so that the first onResume only arms it and does not navigate.
     */
    private boolean isCanJump = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reaches default handling only while the ad container is visible; otherwise Back and
        // Home are consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (ivContainer != null) {
                    if (ivContainer.getVisibility() == View.VISIBLE) {
                        return super.onKeyDown(keyCode, event);
                    }
                }
            }
            // 像这样干掉就ok了。
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here means a next() call made while the screen is away only re-arms
        // it.
        isCanJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a forward that was armed while paused.
        if (isCanJump) {
            next();
        }
        // Set after the check, so the first resume at launch arms the flag without navigating.
        isCanJump = true;
    }

    @Override
    public void destory() {
        super.destory();
        // Drops the pending fallback so it cannot start a screen after teardown.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_ad;
    }
}
