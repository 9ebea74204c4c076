/*
 * Runs an app update on a screen the user cannot back out of. initView asks the presenter for
 * update info, and resultAppInfo takes that info and hands it to UpdateAppUtils along with two
 * interceptors and a result listener. The screen closes when there is no info, when the update
 * succeeds and when it fails. While it runs, the back key is swallowed, so these finish calls are
 * the only way this class closes itself.
 */
package com.solraro.ys.ran.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.update.DownloadApkInfo;
import com.solraro.ys.ran.custom.update.Executor;
import com.solraro.ys.ran.custom.update.RequestInterceptor;
import com.solraro.ys.ran.custom.update.RequestListener;
import com.solraro.ys.ran.custom.update.UpdateAppUtils;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.other.presenter.OtherUpgradePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

public class OtherUpgradeActivity extends BaseActivity<OtherUpgradePresenter> {


    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Only starts the fetch. The screen stays open until resultAppInfo finishes it.
        presenter.getAppInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key is swallowed while the upgrade runs
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void resultAppInfo(DownloadApkInfo info){
        // With no info there is nothing to install, so the screen closes at once without building
        // UpdateAppUtils.
        if(info == null){
            finish();
            return;
        }
        UpdateAppUtils updateAppUtils = new UpdateAppUtils(this,info);
        // Before opening the download settings, the user gets a confirmation dialog. OK passes
        // control on with executor.next(), and Cancel stops the flow with executor.cancel().
        updateAppUtils.setGoSettingInterceptor(new RequestInterceptor() {
            @Override
            public void interceptor(Executor executor) {
                new QuestionDialog(OtherUpgradeActivity.this)
                        .setTitle("下载提示")
                        .setLabel("需要开启下载管理")
                        .setContent("确定是否打开下载配置界面")
                        .setCanTouch(false)
                        .setOkListener(new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                executor.next();
                            }
                        })
                        .setCancelListener(new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                executor.cancel();
                            }
                        }).show();

            }
        }).setOnDeniedInterceptor(new RequestInterceptor() {
            @Override
            public void interceptor(Executor executor) {
                executor.cancel();
            }
        }).update(new RequestListener() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFailed() {
                finish();
            }
        });
    }

    @Override
    public OtherUpgradePresenter newPresenter() {
        return new OtherUpgradePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_other_upgrade;
    }
}
