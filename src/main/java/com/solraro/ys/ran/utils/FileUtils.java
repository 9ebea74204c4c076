/*
 * Filesystem helpers: recursive and filtered delete, directory creation, file copy, UTF-8 text
 * read and write, opening a file with another app, and copying chat images into app storage.
 * copyFile2 and saveImImage both write through copyStream. The helpers that use app paths depend
 * on MyUtil having been initialised with the Application. Errors are reported through return
 * values (false, null or empty string) rather than thrown.
 */
package com.solraro.ys.ran.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写、复制、删除
 */
public class FileUtils {

    /**
     * 删除文件或目录; filter 不为空时只删除它接受的文件(目录会递归进去)
     */
    public static boolean DeleteFile(File file, FileFilter filter) {
        // A missing file counts as already deleted.
        if (file == null || !file.exists()) return true;
        if (file.isDirectory()) {
            // listFiles returns null on an IO error; the directory is then treated as having no
            // children.
            File[] files = file.listFiles();
            boolean ok = true;
            if (files != null) {
                for (File child : files) {
                    // Uses &= instead of returning early, so every child is still tried after a
                    // failure and the result is false if any delete failed.
                    ok &= DeleteFile(child, filter);
                }
            }
            // The directory is removed after its children because File.delete only removes empty
            // directories.
            if (filter == null || filter.accept(file)) {
                ok &= file.delete();
            }
            return ok;
        }
        if (filter == null || filter.accept(file)) {
            return file.delete();
        }
        // A file the filter rejects is skipped and counts as success.
        return true;
    }

    public static boolean createOrExistsDir(File file) {
        if (file == null) return false;
        // Returns false when the path exists but is a regular file.
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }

    /**
     * 清空日志文件 files/mylogger/logger.txt
     */
    public static void clearLogger() {
        // Needs MyUtil.init to have run, since getContext returns the stored Application.
        File file = new File(MyUtil.getContext().getFilesDir(), "mylogger/logger.txt");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 复制文件, 目标目录不存在时创建
     */
    public static boolean copyFile2(File src, File dest) {
        if (src == null || !src.isFile() || dest == null) return false;
        // The result of creating the directory is ignored; if it fails, opening dest throws and
        // the method returns false.
        if (dest.getParentFile() != null) createOrExistsDir(dest.getParentFile());
        try (InputStream in = new FileInputStream(src)) {
            return copyStream(in, dest);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Overwrites dest. The caller owns and closes the input stream; only the output is closed
     * here. The result is true or an IOException.
     */
    private static boolean copyStream(InputStream in, File dest) throws IOException {
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        }
    }

    /**
     * 读出文本文件, 文件不存在或读取失败时为null
     */
    public static String fileToString(File file) {
        if (file == null || !file.isFile()) return null;
        StringBuilder builder = new StringBuilder();
        // Reads as UTF-8 regardless of the platform default charset.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, len);
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用 content 覆盖写入文件
     */
    public static boolean insertToFileWrite(File file, String content) {
        if (file == null) return false;
        if (file.getParentFile() != null) createOrExistsDir(file.getParentFile());
        // The false flag truncates an existing file instead of appending.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            // A null content writes an empty file.
            writer.write(content == null ? "" : content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 用系统里能打开该类型的应用打开文件
     */
    public static void openFile(File file, Activity activity) {
        if (file == null || !file.isFile()) return;
        String mime = MimeTypeMapUtils.getMimeTypeFromUrl(file.getName());
        if (TextUtils.isEmpty(mime)) mime = "*/*";
        // APKs go to the package installer instead of a chooser.
        if ("application/vnd.android.package-archive".equals(mime)) {
            MyUtil.installApk(activity, file.getAbsolutePath());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(MyUtil.getFileUri(activity, file), mime);
        // Lets the receiving app read the content URI from FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "打开文件"));
    }

    /**
     * 把聊天要发送的图片(文件路径或content uri)复制到 files/image/im/ 下, 返回新路径, 失败时为空串
     */
    public static String saveImImage(String path) {
        if (TextUtils.isEmpty(path)) return "";
        Uri uri = Uri.parse(path);
        String name = uri.getLastPathSegment();
        // The timestamp prefix keeps repeated saves of the same name from overwriting each other.
        File dest = new File(MyUtil.getFileImageDir("im/"), System.currentTimeMillis() + "_" + (name == null ? "img" : name));
        // Content URIs are read through the ContentResolver; anything else is treated as a plain
        // file path.
        try (InputStream in = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                ? MyUtil.getContext().getContentResolver().openInputStream(uri)
                : new FileInputStream(path)) {
            // openInputStream can return null, for example when the provider crashed.
            if (in == null) return "";
            copyStream(in, dest);
            return dest.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Removes any partly written copy so no broken image remains.
            dest.delete();
            return "";
        }
    }
}
