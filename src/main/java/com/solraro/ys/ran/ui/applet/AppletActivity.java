/*
 * Hosts a downloaded applet page inside an AppletView created at runtime. initView sizes the title
 * bar and reads the applet name from the intent, then asks the presenter for the page once the
 * user is logged in; otherwise it opens login, and onActivityResult either retries the request or
 * closes the screen. The presenter answers through resultPage, which starts an AppletDown download
 * tied to a shared CompositeDisposable and, on success, creates the view on first use and loads
 * the downloaded html. Back navigation walks the view's history before finishing, and destory
 * disposes pending downloads and releases the view.
 */
package com.solraro.ys.ran.ui.applet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.applet.AppletDown;
import com.solraro.ys.ran.custom.view.applet.AppletModel;
import com.solraro.ys.ran.custom.view.applet.AppletView;
import com.solraro.ys.ran.custom.view.applet.model.BarModel;
import com.solraro.ys.ran.custom.view.applet.trans.AppletTrans;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.applet.presenter.AppletPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.dialog.TaskDialog;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppletActivity extends BaseActivity<AppletPresenter> {
    /**
     * Read from the APPLET_NAME extra; when it is absent initView returns before any retry
     * listener or page request is set up.
     */
    private String appletName;

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.iv_bar)
    FrameLayout ivBar;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    /**
     * Created by initWeb on the first successful download rather than bound from the layout, so
     * every use checks it for null.
     */
    private AppletView ivWeb;
    @BindView(R.id.iv_tools)
    ImageView ivTools;
    /**
     * Holds the download subscriptions started in resultPage; created on demand, then disposed and
     * nulled in destory.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Request code for the login screen, matched again in onActivityResult.
     */
    private int loginCode = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_applet;
    }


    @Override
    public void setEventListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tools button reloads the page, and does nothing before the first download has
        // created the view.
        ivTools.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (ivWeb == null) return;
                ivWeb.reload();
            }
        });
    }

    private void showBottom() {
        TaskDialog taskDialog = new TaskDialog(AppletActivity.this);
        taskDialog.addItem(R.drawable.ic_shuaxing, "刷新", new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                taskDialog.dismiss();
                ivWeb.reload();
            }
        });
        taskDialog.show();
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initBar();

        if (intent != null) {
            appletName = intent.getStringExtra("APPLET_NAME");
        }

        if (appletName == null) return;

        // Retry on the loading layout requests the same applet by name again.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage(appletName);
            }
        });

        // Without a login the page request is deferred: onActivityResult requests it after a
        // successful login and finishes the activity otherwise.
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, loginCode);
            return;
        }

        presenter.getPage(appletName);
    }

    @Override
    public AppletPresenter newPresenter() {
        return new AppletPresenter();
    }


    public void resultPage(AppletModel model) {
        if (model == null) {
            ivLoading.finishFail();
            return;
        }

        // One container is reused across retries so that destory can cancel every download started
        // from this screen.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        ivTitle.setText(model.getAliasName());
        AppletDown down = new AppletDown(model, getApplication());
        down.setOnAppleLoadingListener(new AppletDown.OnAppleLoadingListener() {
            @Override
            public void onSuccess(String baseUrl, String html) {
                // Download results that arrive once the activity is finishing or has no presenter
                // are dropped.
                if (isFinishing() || presenter == null) return;
                if (ivWeb == null) {
                    initWeb();
                }
                ivWeb.setQuery(model.getQuery());
                ivWeb.setBaserUrl(baseUrl);
                // The address is the base URL with the html path appended, e.g. base "a/" and html
                // "b.html" load "a/b.html".
                ivWeb.loadUrl(baseUrl + html);
                ivLoading.finishOk();
            }

            @Override
            public void onFail(String errMsg) {
                if (isFinishing() || presenter == null) return;
                ivLoading.finishFail();
                ToastUtil.show(AppletActivity.this, errMsg);
            }
        });
        down.startDownload(compositeDisposable);
    }

    private void initWeb() {
        ivWeb = new AppletView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the view below any child already in the container in drawing order.
        ivContainer.addView(ivWeb, 0, layoutParams);
        ivWeb.setAppletTrans(new AppletTrans() {
            @Override
            public void setBar(BarModel model) {
                // Only a non-empty title from the page replaces the alias name set in resultPage.
                if (presenter == null) return;
                if (!TextUtils.isEmpty(model.getTitle())) {
                    ivTitle.setText(model.getTitle());
                }
            }
        });
    }

    private void initBar() {
        // The bar is padded by the status bar height and grown to keep 45dp of content below it,
        // e.g. a 72px status bar at density 3 gives 72 + 135 = 207px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBar.getLayoutParams();
        ivBar.setPadding(0, SizeUtil.getStatusBarHeight(), 0, 0);
        layoutParams.height = ivBar.getPaddingTop() + SizeUtil.dp2px(45);
        ivBar.setLayoutParams(layoutParams);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is routed to onBackPressed so it also walks page history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Goes back within the page history while there is any, and closes the screen only when
        // the view is missing or at its first page.
        if (ivWeb != null) {
            if (ivWeb.canGoBack()) {
                ivWeb.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }


    @Override
    public void destory() {
        // Disposing first stops download callbacks from reaching a view that is being cleared.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginCode) {
            if (resultCode == RESULT_OK) {
                presenter.getPage(appletName);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the view only once it exists.
        if (ivWeb != null) {
            ivWeb.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ivWeb != null) {
            ivWeb.onResume();
        }
    }

    /**
     * Delivered on the main thread by EventBus because isBindEventBus returns true; messages whose
     * what is 15 carry a String for the view, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        if (isFinishing()) return;
        switch (message.what) {
            case 15:
                if (ivWeb == null) return;
                ivWeb.onSocketMessage((String) message.obj);
                break;
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }
}
