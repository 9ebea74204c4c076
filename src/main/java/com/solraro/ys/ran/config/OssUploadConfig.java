/*
 * Supplies the OSS endpoint, bucket and STS url, and builds object keys shaped
 * dir/[uid/]yyyyMMdd/name.ext. Endpoint and bucket come from the changeHost settings through
 * AppConfig.getHost, falling back to string resources. The STS url joins the api domain with a
 * resource path. Each key combines a directory picked by the PATH_* code, today's date and a
 * random name that keeps the source file's extension.
 */
package com.solraro.ys.ran.config;

import android.text.TextUtils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.utils.MyUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * OSS上传配置: 地址取自设置(res/values/core.xml 与 AppConfig), 以及各业务的上传目录
 */
public class OssUploadConfig {
    /**
     * Each code is an index into DIRS, so a new code needs its directory name at the same
     * position.
     */
    private static final int PATH_OTHER_CODE = 0;
    public static final int PATH_AVA_CODE = 1;
    public static final int PATH_COIN_CODE = 2;
    public static final int PATH_FB_CODE = 3;
    public static final int PATH_GATHER_CODE = 4;
    public static final int PATH_IDEA_CODE = 5;
    public static final int PATH_IM_CODE = 6;
    public static final int PATH_MAO_CODE = 7;
    public static final int PATH_MONEY_ORDER = 8;
    public static final int PATH_SPREAD_CODE = 9;
    public static final int PATH_TASK_DISPUT_CODE = 10;
    public static final int PATH_USER_TASK_CODE = 11;
    public static final int PATH_WALL_CODE = 12;
    public static final int PATH_WEAL_CODE = 13;
    public static final int PATH_WORK_CODE = 14;

    /**
     * 按上面的编号排列的目录名
     */
    private static final String[] DIRS = {"other", "avatar", "coin", "fb", "gather", "idea", "im",
            "mao", "moneyOrder", "spread", "taskDispute", "userTask", "wall", "weal", "work"};

    /**
     * OSS 地址与 bucket: "changeHost" 设置里的 "oss" / "bucket", 未设时取 core.xml
     */
    public static String getEndpoint() {
        return AppConfig.getHost("oss", MyUtil.getContext().getString(R.string.oss_endpoint));
    }

    public static String getBucketName() {
        return AppConfig.getHost("bucket", MyUtil.getContext().getString(R.string.oss_bucket_name));
    }

    /**
     * 获取STS临时凭证的服务地址
     */
    public static String getServerUrl() {
        // getApiDomain ends with "/", so the path is appended directly; with no domain stored,
        // only the resource path remains.
        return AppConfig.getApiDomain() + MyUtil.getContext().getString(R.string.oss_sts_path);
    }

    /**
     * 对象名: 目录/日期/随机名.后缀
     */
    public static String getPath(int code, String filePath) {
        return getDir(code) + "/" + today() + "/" + randomName(filePath);
    }

    /**
     * 对象名: 目录/用户id/日期/随机名.后缀, 未登录时用 0
     */
    public static String getUserPath(int code, String filePath) {
        // Uploads made while logged out all share the "0" folder.
        long uid = AppUser.isIsLogin() ? AppUser.getUserEntity().getUid() : 0;
        return getDir(code) + "/" + uid + "/" + today() + "/" + randomName(filePath);
    }

    private static String getDir(int code) {
        // Out-of-range codes such as -1 or 15 fall back to "other" instead of throwing.
        if (code < 0 || code >= DIRS.length) return DIRS[PATH_OTHER_CODE];
        return DIRS[code];
    }

    private static String today() {
        // A new formatter per call because SimpleDateFormat is not thread-safe; the date uses the
        // device's default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    private static String randomName(String filePath) {
        // A UUID without its dashes is 32 hex characters, so names do not collide in practice.
        String name = UUID.randomUUID().toString().replace("-", "");
        if (TextUtils.isEmpty(filePath)) return name;
        int dot = filePath.lastIndexOf('.');
        int slash = filePath.lastIndexOf('/');
        // The dot must come after the last slash and must not be the final character: "/a/pic.JPG"
        // gives ".jpg", while "/dir.v2/file" and "photo." get no extension.
        if (dot > slash && dot < filePath.length() - 1) {
            return name + filePath.substring(dot).toLowerCase(Locale.ROOT);
        }
        return name;
    }
}
