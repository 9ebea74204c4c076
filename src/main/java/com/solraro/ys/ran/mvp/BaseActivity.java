/*
 * Base Android activity for the MVP screens. onCreate inflates the subclass's layout and sets up
 * the immersive status bar around the tool_bar view. It then binds ButterKnife views, creates the
 * presenter and attaches itself as its view, hands off to initView and setEventListener, and can
 * register itself on the default EventBus. The lifecycle callbacks lead into destory, which
 * releases the EventBus registration, the loading dialog, the presenter and the view bindings. One
 * LoadingDialog instance is created lazily and shared by all the dialog helpers.
 */
package com.solraro.ys.ran.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.base.BaseTitleBar;
import com.solraro.ys.ran.custom.dialog.LoadingDialog;
import com.solraro.ys.ran.ui.main.SplashActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements Iview<P> {
    Unbinder unbinder;
    protected BaseTitleBar titleBar;
    /**
     * P is BasePresenter
     */
    protected P presenter;
    EventBus eventBus;
    /**
     * 沉浸式状态栏管理
     */
    protected ImmersionBar immersionBar;
    protected LoadingDialog loadingDialog;

    /**
     * 是否隐藏虚拟按键
     */
    protected boolean isHideBar() {
        return false;
    }

    /**
     * 是否启用沉浸式状态栏
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 是否绑定EventBus
     */
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * 状态栏字体是否为深色，默认是
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class receives null instead of the saved bundle, so it restores nothing from
        // it; the real bundle still reaches initView below.
        super.onCreate(null);
        // A SplashActivity that is started on top of an existing task, rather than as its root,
        // finishes at once and skips all the setup below.
        if (this.getClass().getName().equals(SplashActivity.class.getName()) && !isTaskRoot()) {
            finish();
            return;
        }
        // A layout id of 0 skips everything: no view, title bar, presenter or EventBus. The order
        // matters: the layout must be set before tool_bar can be found or views bound, and the
        // presenter is made before initView so initView can use it.
        if (getContentLayoutId() != 0) {
            setContentView(getContentLayoutId());
            initTitleBar();
            unbinder = ButterKnife.bind(this);
            initPresenter();
            initView(getIntent(), savedInstanceState);
            setEventListener();
            if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
                eventBus = EventBus.getDefault();
                eventBus.register(this);
            }
        }
    }

    /**
     * Keeps a presenter that a subclass has already assigned. If newPresenter returns null, the
     * screen runs without one. Adding the presenter as a lifecycle observer lets it run its own
     * destory on ON_DESTROY.
     */
    private void initPresenter() {
        if (presenter == null)
            presenter = newPresenter();
        if (presenter != null) {
            presenter.setView(this);
            getLifecycle().addObserver(presenter);
        }
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.tool_bar);
        if (isImmersionBarEnabled())
            initImmersionBar();
    }

    /**
     * Subclasses can override this method or the hook methods above. The title bar hides its own
     * status bar first, so the immersion library pads the title bar instead. init applies all the
     * settings and must come last.
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.keyboardEnable(isEnableKeyboard());
        if (isHideBar())
            immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        immersionBar.fullScreen(false);
        immersionBar.statusBarDarkFont(isStatusBarDarkFont(), 0);
        if (titleBar != null) {
            titleBar.hideStatusBar();
            immersionBar.titleBar(titleBar);
        }
        immersionBar.init();
    }

    protected boolean isEnableKeyboard() {
        return false;
    }

    /**
     * True only between onResume and onPause.
     */
    public boolean isFrontActivity = false;

    @Override
    protected void onResume() {
        super.onResume();
        isFrontActivity = true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        isFrontActivity = false;
        // Releasing at pause when finishing frees resources early. destory nulls each field it
        // frees, so the later calls from onStop and onDestroy release nothing more.
        if (isFinishing())
            destory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing())
            destory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destory();
    }

    /**
     * 显示加载对话框
     */
    public Dialog showLoadingDialog(String msg) {
        // The dialog is created once and reused, and the message is updated even when the dialog
        // is already showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMsg(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public void successDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setAlert(msg, 1);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void failDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setAlert(msg, 2);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Creates the dialog if needed but does not show it, so the listener is in place before a
     * later show.
     */
    public void setDialogDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setOnDismissListener(dismissListener);
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissLoadingDialog() {
        // Hides the dialog but keeps the instance, so its listener and state carry over to the
        // next show.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

    public void finishLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
        // Dropping the instance means the next helper call builds a fresh dialog without the
        // earlier dismiss listener.
        loadingDialog = null;
    }

    /**
     * 释放资源
     */
    public void destory() {
        // The field is set only when this screen registered itself in onCreate, so screens that
        // never registered skip the unregister.
        if (eventBus != null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            eventBus = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (presenter != null) {
            presenter.destory();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void launchActivity(Class<? extends Activity> activityClz) {
        final Intent intent = new Intent();
        intent.setClass(this, activityClz);
        startActivity(intent);
    }

    public P getPresenter() {
        return presenter;
    }


}
