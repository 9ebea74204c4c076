/*
 * Runs an update in steps. update compares versions and shows a dialog. Ok goes to
 * checkDownloader, which asks goSettingInterceptor when the system download provider is disabled
 * and otherwise calls startDownload. startDownload enqueues the package and registers a receiver
 * that installs it when done. The static isUpdate flag is true from the dialog until fail or the
 * completion broadcast. Interceptors must be set before update is called.
 */
package com.solraro.ys.ran.custom.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import java.io.File;

/**
 * 应用更新: 比较版本, 询问用户, 检查系统下载管理, 再用系统下载管理下载并安装
 */
public class UpdateAppUtils {
    /**
     * 更新流程进行中(含后台下载)
     */
    public static volatile boolean isUpdate;
    /**
     * Package of the system downloads provider; its enabled state is checked, and its settings
     * page is opened when it is disabled.
     */
    private static final String DOWNLOAD_PROVIDER = "com.android.providers.downloads";
    private final Activity activity;
    private final DownloadApkInfo info;
    private RequestInterceptor goSettingInterceptor;
    private RequestInterceptor deniedInterceptor;
    private RequestListener listener;

    public UpdateAppUtils(Activity activity, DownloadApkInfo info) {
        this.activity = activity;
        this.info = info;
    }

    /**
     * 系统下载管理被停用时, 询问是否去设置里开启
     */
    public UpdateAppUtils setGoSettingInterceptor(RequestInterceptor interceptor) {
        this.goSettingInterceptor = interceptor;
        return this;
    }

    /**
     * 用户拒绝了更新所需的权限时询问. 下载到应用自己的目录不需要权限, "安装未知应用"的许可由系统
     * 安装界面在安装时去要, 所以未开启的默认状态不算拒绝
     */
    public UpdateAppUtils setOnDeniedInterceptor(RequestInterceptor interceptor) {
        this.deniedInterceptor = interceptor;
        return this;
    }

    public void update(RequestListener listener) {
        this.listener = listener;
        // For example, a remote versionCode of 12 with 12 installed reports success with no
        // dialog, as does missing info.
        if (info == null || info.getVersionCode() <= getLocalVersionCode()) {
            listener.onSuccess();
            return;
        }
        if (TextUtils.isEmpty(info.getDownloadUrl())) {
            listener.onFailed();
            return;
        }
        // Set before the dialog, so callers can see an update in progress while the user decides
        // and during the background download.
        isUpdate = true;
        final QuestionDialog dialog = new QuestionDialog(activity);
        dialog.setTitle("发现新版本")
                .setLabel(TextUtils.isEmpty(info.getVersionName()) ? null : "v" + info.getVersionName())
                .setContent(info.getContent())
                .setOkTitle("立即更新")
                .setCancelTitle("以后再说")
                .setCanTouch(false)
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ok closes the dialog, then continues; cancel ends the flow through fail.
                        dialog.cancelDialog();
                        checkDownloader();
                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fail();
                    }
                })
                .show();
    }

    private long getLocalVersionCode() {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // From Android P the long version code is read; earlier versions only have the int
            // versionCode. If the package is not found, 0 is returned, so any positive remote
            // version counts as newer.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void checkDownloader() {
        int state;
        try {
            // getApplicationEnabledSetting throws for an unknown package; that case is treated as
            // the default state, so the download is still tried.
            state = activity.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PROVIDER);
        } catch (IllegalArgumentException e) {
            state = PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
        }
        // In any of the three disabled states the interceptor decides. Continuing opens the
        // provider's settings page and then still fails, because nothing can be downloaded until
        // the user enables it.
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            intercept(goSettingInterceptor, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + DOWNLOAD_PROVIDER));
                    activity.startActivity(intent);
                    fail();
                }
            });
            return;
        }
        startDownload();
    }

    /**
     * 没有设置拦截器时直接继续
     */
    private void intercept(RequestInterceptor interceptor, Runnable next) {
        // Cancel from the interceptor always ends the flow through fail. Because Executor runs
        // only once, an interceptor cannot both continue and cancel.
        Executor executor = new Executor(next, new Runnable() {
            @Override
            public void run() {
                fail();
            }
        });
        if (interceptor == null) {
            executor.next();
        } else {
            interceptor.interceptor(executor);
        }
    }

    private void startDownload() {
        final Context app = activity.getApplicationContext();
        final DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without a DownloadManager service, the flow fails.
        if (manager == null) {
            fail();
            return;
        }
        // For example, versionCode 12 gives update_12.apk. A file left from an earlier run under
        // that name is deleted first, so the new download is written to that exact name.
        String fileName = "update_" + info.getVersionCode() + ".apk";
        File old = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (old.exists()) old.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getDownloadUrl()));
        request.setTitle(app.getApplicationInfo().loadLabel(app.getPackageManager()));
        request.setDescription("正在下载新版本");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes into the app's own external files Downloads directory, the same place that
        // was just cleared.
        request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, fileName);
        final long downloadId = manager.enqueue(request);
        // The receiver is registered on the application context, so it can still install after the
        // activity has gone.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_DOWNLOAD_COMPLETE is sent for every download, so only this download's id
                // is handled, and the receiver is then unregistered.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
                app.unregisterReceiver(this);
                // The flag clears on completion, whether the download succeeded or not.
                isUpdate = false;
                String path = getDownloadedPath(manager, downloadId);
                if (path == null) {
                    ToastUtil.toast("新版本下载失败");
                    return;
                }
                // 没有"安装未知应用"的许可时, 系统安装界面这时请用户去设置里允许
                MyUtil.installApk(app, path);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ToastUtil.show(activity, "正在后台下载新版本");
        // Success is reported as soon as the download is queued, before it finishes.
        listener.onSuccess();
    }

    /**
     * 下载成功时返回文件路径, 否则为 null
     */
    private static String getDownloadedPath(DownloadManager manager, long id) {
        // The cursor is closed by try-with-resources. A missing row or a status other than
        // successful gives null.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor == null || !cursor.moveToFirst()) return null;
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status != DownloadManager.STATUS_SUCCESSFUL) return null;
            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            // COLUMN_LOCAL_URI holds a file URI; getPath keeps only the filesystem path passed to
            // the installer.
            return uri == null ? null : Uri.parse(uri).getPath();
        }
    }

    /**
     * Clears the update flag, then reports failure to the listener.
     */
    private void fail() {
        isUpdate = false;
        listener.onFailed();
    }
}
