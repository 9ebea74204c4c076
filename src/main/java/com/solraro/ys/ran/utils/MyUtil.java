/*
 * Holds the Application passed to init and builds common actions on it. These are debug logging,
 * clipboard copy, cache clearing, image directories, masking of ID numbers, phone numbers and
 * email addresses, random rectangles, and Intents for installing APKs and sharing text, images and
 * files. Methods that use the stored application need init to have run first. File-based sharing
 * and install all get their URIs from getFileUri.
 */
package com.solraro.ys.ran.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;

import java.io.File;
import java.util.Random;

/**
 * 持有application, 以及日志、剪贴板、分享、安装等常用操作
 */
public class MyUtil {
    /**
     * Set once by init; null until then.
     */
    private static Application application;
    /**
     * One shared generator for getRandomRect.
     */
    private static final Random random = new Random();

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * 调试包才输出日志
     */
    public static void log(String tag, String msg) {
        if (AppConfig.getIsDebug()) {
            // Logged at error level so the messages show under the strictest logcat filter;
            // String.valueOf turns a null message into "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * 复制文本到剪贴板
     */
    public static boolean copy(String text) {
        if (application == null || text == null) return false;
        // The system service can be unavailable, hence the null check below.
        ClipboardManager cm = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return false;
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * 清除应用的内部和外部缓存目录
     */
    public static void clearCacheAll() {
        // Passes no filter, so every file under each cache directory is deleted.
        FileUtils.DeleteFile(application.getCacheDir(), null);
        File external = application.getExternalCacheDir();
        if (external != null) {
            FileUtils.DeleteFile(external, null);
        }
    }

    /**
     * 应用内保存图片的目录 files/image/{dirName}, 不存在时创建
     */
    public static File getFileImageDir(String dirName) {
        File dir = new File(application.getFilesDir(), "image/" + dirName);
        // The result of creating the directory is ignored; the File is returned either way.
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    /**
     * 随机数量(min~max)的区域, 每个从左上角到图内随机一点, 宽高即该点坐标
     */
    public static Rect[] getRandomRect(int width, int height, int min, int max) {
        // Example: min 2 and max 4 give nextInt(3), so the count is 2, 3 or 4. When max is not
        // above min, the count is exactly min.
        int count = min + (max > min ? random.nextInt(max - min + 1) : 0);
        Rect[] rects = new Rect[count];
        for (int i = 0; i < count; i++) {
            // x falls in the middle 20%–80% band; for width 100 it is 20..79. Math.max(1, …) keeps
            // the bound positive, because nextInt throws on 0 for very small widths.
            int x = width / 5 + random.nextInt(Math.max(1, width * 3 / 5));
            int y = height / 5 + random.nextInt(Math.max(1, height * 3 / 5));
            rects[i] = new Rect(0, 0, x, y);
        }
        return rects;
    }

    public static int getResourceId(String name, String type, String packageName) {
        // Returns 0 when no resource with that name and type exists.
        return application.getResources().getIdentifier(name, type, packageName);
    }

    /**
     * 身份证号脱敏: 保留前3位和后4位
     */
    public static String idEncrypt(String id) {
        // Strings shorter than 8 are returned unchanged, so mask always has characters to keep at
        // both ends.
        if (TextUtils.isEmpty(id) || id.length() < 8) return id;
        return mask(id, 3, 4);
    }

    /**
     * 手机号脱敏(保留前3后4), 邮箱只保留@前的首尾字符
     */
    public static String mobileEncrypt(String mobile) {
        if (TextUtils.isEmpty(mobile)) return mobile;
        int at = mobile.indexOf('@');
        if (at > 0) {
            String name = mobile.substring(0, at);
            String masked = name.length() <= 2 ? name.charAt(0) + "*" : mask(name, 1, 1);
            return masked + mobile.substring(at);
        }
        if (mobile.length() < 7) return mobile;
        // Example: "13812345678" becomes "138****5678".
        return mask(mobile, 3, 4);
    }

    /**
     * Needs s.length() >= head + tail. Every character between the kept head and tail becomes '*'.
     */
    private static String mask(String s, int head, int tail) {
        StringBuilder builder = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            builder.append('*');
        }
        return builder.append(s.substring(s.length() - tail)).toString();
    }

    /**
     * 文件的 content uri (FileProvider: 包名.fileprovider)
     */
    static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(context, new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may be the Application and not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 系统分享文字, imgPath 不为空时带上图片
     */
    public static void shareMsg(Activity activity, String activityTitle, String msgTitle, String msgText, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A missing or non-file image path falls back to a text-only share.
        if (TextUtils.isEmpty(imgPath) || !new File(imgPath).isFile()) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, getFileUri(activity, new File(imgPath)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        activity.startActivity(Intent.createChooser(intent, activityTitle));
    }

    /**
     * 系统分享图片, 同时把图片放进剪贴板, 可以直接粘贴
     */
    public static void shareSystemImage(Uri uri, Activity activity) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clipboard is set before the chooser opens, so the image can be pasted in the
            // target app.
            cm.setPrimaryClip(ClipData.newUri(activity.getContentResolver(), "image", uri));
        }
        shareSystemImageNotCopy(uri, activity);
    }

    /**
     * 系统分享图片, 不动剪贴板
     */
    public static void shareSystemImageNotCopy(Uri uri, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享图片"));
    }

    /**
     * 系统分享文本文件(日志)
     */
    public static void shareTextFile(File file, Activity activity) {
        if (file == null || !file.isFile()) {
            // Shows a toast and returns without starting any activity.
            ToastUtil.show(activity, "文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享文件"));
    }
}
