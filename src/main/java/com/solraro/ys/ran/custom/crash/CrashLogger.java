/*
 * Writes timestamped UTF-8 lines into files/mylogger: logger.txt gets every entry, and crash.txt
 * gets crash entries until upLogger sends them. upLogger wraps the crash text in a CrashModel with
 * the app version, device model, Android release and current time. It then hands the model to
 * HttpApi.wrongReception and deletes the file. Appends share one class-wide lock, so concurrent
 * writers do not interleave lines.
 */
package com.solraro.ys.ran.custom.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.solraro.ys.ran.app.MyApplication;
import com.solraro.ys.ran.model.CrashModel;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地日志 files/mylogger/logger.txt, 以及崩溃记录 files/mylogger/crash.txt 的上报
 */
public class CrashLogger {
    private static final String DIR = "mylogger";

    /**
     * 追加一行带时间的日志
     */
    public static void saveLogger(String msg) {
        append(new File(getDir(), "logger.txt"), msg);
    }

    /**
     * 记下崩溃信息, 下次启动时由 upLogger 上报
     */
    static void saveCrash(String msg) {
        saveLogger(msg);
        // Written to both files, so logger.txt keeps the history after crash.txt is removed by the
        // upload.
        append(new File(getDir(), "crash.txt"), msg);
    }

    /**
     * 上报上次留下的崩溃记录, 交出后删除
     */
    public static void upLogger() {
        File crash = new File(getDir(), "crash.txt");
        String content = FileUtils.fileToString(crash);
        // When the read gives null or empty text, nothing is sent and the file is left in place.
        if (TextUtils.isEmpty(content)) return;
        Context context = MyApplication.getMyApplication();
        CrashModel model = new CrashModel();
        model.setContent(content);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            model.setVersionName(info.versionName);
            // getLongVersionCode exists only from Android P (API 28); older releases read the int
            // versionCode field.
            model.setVersionCode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves the version fields unset, but the report is still sent.
            e.printStackTrace();
        }
        model.setPhoneModel(Build.MANUFACTURER + " " + Build.MODEL);
        model.setSystemVersion(Build.VERSION.RELEASE);
        model.setCreateTime(System.currentTimeMillis());
        HttpApi.wrongReception(model);
        // Deleted right after the hand-off, so crashes saved later start a new file.
        crash.delete();
    }

    private static File getDir() {
        File dir = new File(MyApplication.getMyApplication().getFilesDir(), DIR);
        // Runs on every write, so the directory is created again if it has been removed.
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    private static synchronized void append(File file, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // Append mode keeps the earlier lines; try-with-resources closes the stream even when the
        // write fails, and IO errors are only printed.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
