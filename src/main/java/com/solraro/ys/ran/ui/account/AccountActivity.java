/*
 * Settings screen for the signed-in account. Each row is routed through onClick to one action:
 * profile, logout, about, cache clearing, log sharing, feedback, update check or notification
 * settings. Logout and the version check go to the presenter, and the update result comes back
 * through resultAppInfo, which opens the update flow only when the server reports a newer build.
 * initView fills in the version, the agreement links and the optional logger row.
 */
package com.solraro.ys.ran.ui.account;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.update.DownloadApkInfo;
import com.solraro.ys.ran.custom.update.Executor;
import com.solraro.ys.ran.custom.update.RequestInterceptor;
import com.solraro.ys.ran.custom.update.RequestListener;
import com.solraro.ys.ran.custom.update.UpdateAppUtils;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.account.presenter.AccountPresenter;
import com.solraro.ys.ran.ui.other.OtherIdeaActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.TextViewUtil;
import com.solraro.ys.ran.utils.notify.NotifyPermissionUtils;
import com.solraro.ys.ran.widget.MyListTabView;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 账号设置
 */

public class AccountActivity extends BaseActivity<AccountPresenter> implements View.OnClickListener {

    /**
     * Rows bound by ButterKnife from activity_account; all but ivXieyi are wired to onClick in
     * setEventListener, while ivXieyi gets its clicks from spans set in initXieyi.
     */
    @BindView(R.id.iv_gr)
    MyListTabView ivGr;
    @BindView(R.id.iv_xieyi)
    TextView ivXieyi;
    @BindView(R.id.iv_out)
    TextView ivOut;
    @BindView(R.id.iv_my)
    MyListTabView ivMy;
    @BindView(R.id.iv_clear)
    MyListTabView ivClear;
    @BindView(R.id.iv_logger)
    MyListTabView ivLogger;
    @BindView(R.id.iv_idea)
    MyListTabView ivIdea;
    @BindView(R.id.iv_version)
    MyListTabView ivVersion;
    @BindView(R.id.iv_notify)
    MyListTabView ivNotify;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this,ivGr,ivOut,ivMy,ivClear,ivLogger,ivIdea,ivVersion,ivNotify);
    }

    @Override
    public void onClick(View view) {
        if(view==ivGr){
            startActivity(new Intent(getBaseContext(),AccountInfoActivity.class));
        }else if(view==ivOut){
            // The logout request runs only after the user confirms, and the dialog is closed
            // first.
            QuestionDialog dialog=new QuestionDialog(this);
            dialog.setTitle("提示").setContent("确定退出当前账号吗?")
                    .setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancelDialog();
                            presenter.logout();
                        }
                    })
                    .show();
        }
        if(view==ivMy){
            ActivityUtil.toDeal(this, DealType.ABOUT_US);
        }
        if(view==ivClear){
            clearCache();
        }
        if(view==ivLogger){
            // Shares the log file kept at files/mylogger/logger.txt inside app storage.
            MyUtil.shareTextFile(new File(MyUtil.getContext().getFilesDir(), "mylogger/logger.txt"),this);
        }
        if(view==ivIdea){
            launchActivity(OtherIdeaActivity.class);
        }
        if(view==ivVersion){
            presenter.getAppInfo();
        }
        if(view==ivNotify){
            //到设置界面
            NotifyPermissionUtils.openPermissionSetting(getBaseContext());
        }
    }

    private void clearCache() {
        // All three cleanups run on an io thread, because Glide requires clearDiskCache to run off
        // the main thread, and the result is observed on the main thread so the toast can be
        // shown.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                //清除拍摄的缓存图片文件
                PictureFileUtils.deleteAllCacheDirFile(MyUtil.getContext());
                //清除应用缓存
                MyUtil.clearCacheAll();
                //glide清除磁盘缓存
                Glide.get(AccountActivity.this).clearDiskCache();
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the presenter, so its lifetime follows the
                // presenter's disposables.
                presenter.addDisposable(d);
            }

            @Override
            public void onNext(Object o) {
                // Only a completed run shows feedback; an exception from any cleanup step ends in
                // onError and shows nothing.
                ToastUtil.show(AccountActivity.this,"清除成功");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public AccountPresenter newPresenter() {
        return new AccountPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The logger row appears only when logging is enabled; otherwise it keeps the visibility
        // from the layout.
        if(AppConfig.getIsLog()){
            ivLogger.setVisibility(View.VISIBLE);
        }
        initXieyi();
        PackageManager packageManager=getPackageManager();
        try {
            PackageInfo packageInfo=packageManager.getPackageInfo(getPackageName(),0);
            // The version row shows versionName as its hint text; looking up our own package is
            // not expected to fail, and if it does only a stack trace is printed.
            ivVersion.setHintText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the server's latest build info; null means there is no newer build.
     */
    public void resultAppInfo(DownloadApkInfo downloadApkInfo) {
        //1,为空，已经是最新版本
        if(downloadApkInfo==null){
            ToastUtil.show(this,"已经是最新版");
            return;
        }
        //2,不为空，比较版本大小
        PackageManager packageManager=getPackageManager();
        try {
            PackageInfo packageInfo=packageManager.getPackageInfo(getBaseContext().getPackageName(),0);
            // getLongVersionCode exists only from API 28, so older devices read the int
            // versionCode field.
            long versionCode=Build.VERSION.SDK_INT<28?packageInfo.versionCode:packageInfo.getLongVersionCode();
            //3,本地版本不小于服务端版本，已经是最新
            if(versionCode>=downloadApkInfo.getVersionCode()){
                ToastUtil.show(this,"已经是最新版");
                return;
            }
            startUpdate(downloadApkInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void startUpdate(DownloadApkInfo info){
        // Skips the update flow if the screen is already closing, so no dialog is attached to a
        // finishing activity.
        if(isFinishing())return;
        if(info==null)return;
        new UpdateAppUtils(this,info).setGoSettingInterceptor(new RequestInterceptor() {
            @Override
            public void interceptor(final Executor executor) {
                // Asks before opening the download settings; confirming continues the flow through
                // executor.next() and cancelling stops it through executor.cancel().
                new QuestionDialog(AccountActivity.this).setTitle("下载提示").setLabel("需要开启下载管理")
                        .setContent("确定是否打开下载配置界面").setCanTouch(false)
                        .setOkListener(new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View view) {
                                executor.next();
                            }
                        })
                        .setCancelListener(new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View view) {
                                executor.cancel();
                            }
                        })
                        .show();
            }
        }).setOnDeniedInterceptor(new RequestInterceptor() {
            @Override
            public void interceptor(Executor executor) {
                // If the request is refused, the update is abandoned with no further prompt.
                executor.cancel();
            }
        }).update(new RequestListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
            }
        });
    }

    private void initXieyi() {
        // The labels and spans are matched by index: the first label opens the service agreement,
        // the second the privacy policy.
        final String[] items={"《服务协议》","《隐私协议》"};
        final ClickableSpan[] clickableSpans={
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ActivityUtil.toDeal(AccountActivity.this, DealType.SERVICE);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Keeps the span's link click but draws it without an underline.
                        ds.setUnderlineText(false);
                    }
                }, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtil.toDeal(AccountActivity.this, DealType.PRIVACY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }
        };
        TextViewUtil.setTextViewFormatString(ivXieyi,getResources().getString(R.string.my_partner),
                items,null,null,clickableSpans);
    }
}
