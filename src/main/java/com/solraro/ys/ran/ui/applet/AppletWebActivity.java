/*
 * Shows a web address inside an AppletView with a title bar, progress bar and reload button.
 * initView reads the WEB_URL and NAME extras and turns a relative address into one on the API
 * domain. It then creates the view with the app's files directory as base URL and loads the
 * address. The view reports page titles and load progress back through an AppletTrans, and
 * lifecycle calls, back presses, activity results and EventBus messages are passed on to it.
 */
package com.solraro.ys.ran.ui.applet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.view.applet.AppletView;
import com.solraro.ys.ran.custom.view.applet.model.BarModel;
import com.solraro.ys.ran.custom.view.applet.trans.AppletTrans;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.applet.presenter.AppletWebPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppletWebActivity extends BaseActivity<AppletWebPresenter> {
    @BindView(R.id.iv_bar)
    FrameLayout ivBar;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_progress)
    ProgressBar ivPro;
    @BindView(R.id.iv_re_page)
    ImageView ivRePage;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;

    /**
     * Built in initView rather than bound from the layout; cleared and nulled in destory.
     */
    private AppletView ivWeb;
    private String href;
    @BindView(R.id.bar_back)
    ImageView ivBack;
    @BindView(R.id.bar_close)
    ImageView ivClose;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_applet_web;
    }

    @Override
    public void setEventListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivClose.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        ivRePage.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (ivWeb != null) ivWeb.reload();
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initBar();
        final String title;
        if (intent != null) {
            href = intent.getStringExtra("WEB_URL");
            // e.g. "page/list" becomes getApiDomain() + "page/list", while an empty or null extra
            // is left unchanged.
            if (!TextUtils.isEmpty(href) && !href.startsWith("http://") && !href.startsWith("https://") && !href.startsWith("file:///")) {
                href= AppConfig.getApiDomain()+href;
            }
            title = intent.getStringExtra("NAME");
            ivTitle.setText(title);
        }

        ivWeb = new AppletView(this);
        ivWeb.setBaserUrl(getFilesDir().getAbsolutePath() + "/");
        ivContainer.addView(ivWeb, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        ivWeb.setAppletTrans(new AppletTrans() {
            @Override
            public void setBar(BarModel model) {
                if (presenter == null) return;
                // A title from the page replaces the NAME extra only when it is non-empty.
                if (!TextUtils.isEmpty(model.getTitle())) {
                    ivTitle.setText(model.getTitle());
                }
            }

            @Override
            public void progress(int precent) {
                if (ivPro == null) return;
                // A value of 100 hides the bar; any other value shows it again if hidden and sets
                // it, e.g. 40 after a finished load makes it visible at 40.
                if (precent == 100) {
                    ivPro.setVisibility(View.GONE);
                } else {
                    if (ivPro.getVisibility() == View.GONE) {
                        ivPro.setVisibility(View.VISIBLE);
                    }
                    ivPro.setProgress(precent);
                }
            }
        });
        ivWeb.loadUrl(href);
    }

    private void initBar() {
        // Pads the bar by the status bar height and leaves its height to the layout.
        ivBar.setPadding(0, SizeUtil.getStatusBarHeight(), 0, 0);
    }

    @Override
    public AppletWebPresenter newPresenter() {
        return new AppletWebPresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through onBackPressed so page history is used first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the view's history while possible, and finishes only when there is
        // none.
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
    protected boolean isEnableKeyboard() {
        return true;
    }

    @Override
    public void destory() {
        super.destory();
        // Releases the view and drops the reference so later null checks skip it.
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
    }


    @Override
    protected boolean isBindEventBus() {
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed on so the view follows the activity lifecycle.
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
     * Runs on the main thread; messages whose what is 15 carry a String for the view, other codes
     * are ignored, and so are events that arrive while the activity is finishing.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the view unfiltered once the view exists.
        if (ivWeb != null) {
            ivWeb.onActivityResult(requestCode, resultCode, data);
        }
    }
}
