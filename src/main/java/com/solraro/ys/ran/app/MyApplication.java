/*
 * Sets up the process: attachBaseContext stores the instance, redirects the service host through
 * ModifyConfig and, when configured, installs crash handling. A static block registers the default
 * SmartRefreshLayout header and footer before any layout is built. onCreate finds the current
 * process name by matching its pid, gives WebView a per-process data directory on Android 9 and
 * later, and runs appInit only in the process whose name equals the package name. getMyApplication
 * walks a chain of fallbacks while the static instance is still unset.
 */
package com.solraro.ys.ran.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.communication.CommManger;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.ConfigManger;
import com.solraro.ys.ran.config.modify.ModifyConfig;
import com.solraro.ys.ran.custom.crash.CrashManger;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.utils.MyUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

import org.litepal.LitePal;

public class MyApplication extends Application {
    private ConfigManger configManger;
    private static volatile MyApplication myApplication;
    private int hotfixCode = 0;
    private String TAG = "myApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before ModifyConfig and CrashManger run, so anything they call can already reach
        // getMyApplication.
        myApplication = this;
        //修改服务地址
        new ModifyConfig(this).changeHost();
        if (AppConfig.getIsCrash()) {
            CrashManger.init(this);
        }
    }

    static {
        //开启全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorDefaultTheme, android.R.color.white);//全局设置主题颜色
                MaterialHeader materialHeader = new MaterialHeader(context);
                materialHeader.setColorSchemeResources(R.color.colorDefaultTheme);
                return materialHeader;
            }
        });
        //开启全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        String processName = "";

        //只在主进程中初始化
        Context context = this;
        String packageName = context.getPackageName();
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // The entry whose pid matches this process gives its name; the main process is named
            // after the package.
            if (info.pid == Process.myPid()) {
                processName = info.processName;
                break;
            }
        }

        // WebView.setDataDirectorySuffix exists from API 28, where processes using WebView need
        // separate data directories, and it has to be called before any WebView use in the
        // process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (TextUtils.isEmpty(processName)) {
                // Application.getProcessName covers the case where the running-process list had no
                // match.
                processName = getProcessName();
            }
            String processHandle = processName;
            if (TextUtils.isEmpty(processName)) {
                // A fixed fallback suffix is used when no process name could be found.
                processHandle = "ranmaoweb";
            }
            WebView.setDataDirectorySuffix(processHandle);
        }

        // Other processes, or an unknown process name, skip appInit, so the database,
        // communication and lifecycle tracking start only in the main process.
        if (packageName.equals(processName)) {
            appInit();
        }

    }

    public ConfigManger getConfigManger(){
        // Creates the manager on demand when appInit has not run yet, for example in a non-main
        // process.
        if (configManger == null){
            configManger = new ConfigManger(this);
        }
        return configManger;
    }


    /**
     * Each fallback is tried only when the one before still left the instance null.
     */
    public static MyApplication getMyApplication() {
        if (myApplication == null) {
            myApplication = (MyApplication) MyUtil.getApplication();
        }
        if (myApplication == null) {
            myApplication = (MyApplication) CacheActivity.getFirstActivity().getApplication();
        }
        if (myApplication == null) {
            myApplication = (MyApplication) Utils.getApp();
        }
        return myApplication;
    }

    public void appInit() {
        //初始化数据库
        LitePal.initialize(this);
        com.blankj.utilcode.util.Utils.init(this);
        MyUtil.init(this);


        CommManger.init(this);

        // Replaces any ConfigManger created earlier by getConfigManger, along with the AppUser it
        // holds.
        configManger = new ConfigManger(this);

        //注册App生命周期回调
        registerActivityLifecycleCallbacks(MyActivityLifeCallbacks.getActivityLifeCallbacks());

        // Errors RxJava cannot deliver to any subscriber are printed here instead of being
        // rethrown, which RxJava would otherwise do and end the process.
        RxJavaPlugins.setErrorHandler((Throwable throwable) -> throwable.printStackTrace());
    }

}
