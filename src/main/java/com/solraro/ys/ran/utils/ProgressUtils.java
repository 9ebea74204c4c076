/*
 * Checks whether a process whose name equals a given package name appears in ActivityManager's
 * list of running app processes.
 */
package com.solraro.ys.ran.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程相关
 */
public class ProgressUtils {

    /**
     * 包名对应的进程是否在运行
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Compares for exact equality, so a process named with a suffix after the package name
            // does not match.
            if (info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
