/*
 * File helpers for patch directories. It copies a tree recursively and reports whether every file
 * made it, and it empties a directory while keeping the directory itself. Single-file copying and
 * reading are delegated to FileUtils.
 */
package com.solraro.ys.ran.custom.hotfix;

import com.solraro.ys.ran.utils.FileUtils;

import java.io.File;

/**
 * 补丁目录的复制、清空和读取
 */
public class HotfixUtils {

    /**
     * 递归复制目录 oldPath 到 newPath(不存在时创建), 全部成功时为 true
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        File src = new File(oldPath);
        File dest = new File(newPath);
        // A source that is not a directory, or a destination that cannot be created, gives false
        // before anything is copied.
        if (!src.isDirectory() || !FileUtils.createOrExistsDir(dest)) return false;
        File[] files = src.listFiles();
        // listFiles returns null on an I/O error, which is reported as a failed copy.
        if (files == null) return false;
        boolean ok = true;
        for (File file : files) {
            File target = new File(dest, file.getName());
            if (file.isDirectory()) {
                // Using &= keeps copying the remaining entries after a failure, while the result
                // stays false.
                ok &= copyFolder(file.getAbsolutePath(), target.getAbsolutePath());
            } else {
                ok &= FileUtils.copyFile2(file, target);
            }
        }
        return ok;
    }

    /**
     * 删除目录里的全部内容(目录本身保留); 传入文件时删除该文件
     */
    public static void deleteAllFiles(File root) {
        if (root == null || !root.exists()) return;
        if (root.isFile()) {
            root.delete();
            return;
        }
        File[] files = root.listFiles();
        if (files == null) return;
        for (File file : files) {
            // A subdirectory is emptied first, because File.delete removes only empty directories;
            // failed deletes are not reported.
            if (file.isDirectory()) {
                deleteAllFiles(file);
            }
            file.delete();
        }
    }

    public static String fileToString(File file) {
        return FileUtils.fileToString(file);
    }
}
