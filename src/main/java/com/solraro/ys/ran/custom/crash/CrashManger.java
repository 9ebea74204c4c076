/*
 * Installs, once per process, a default handler for uncaught exceptions. It writes the thread name
 * and full stack trace through CrashLogger, then hands the same throwable to whichever handler was
 * set before.
 */
package com.solraro.ys.ran.custom.crash;

import android.util.Log;

import com.solraro.ys.ran.app.MyApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕获未处理的异常: 写入崩溃记录(下次启动上报), 再交给系统原来的处理
 */
public class CrashManger {
    private static boolean installed;

    public static synchronized void init(MyApplication application) {
        // A second call returns here, so the handler is never wrapped around itself and a crash is
        // not saved twice.
        if (installed) return;
        installed = true;
        // Captured before replacing it, so the new handler can pass the crash on to it.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    StringWriter writer = new StringWriter();
                    throwable.printStackTrace(new PrintWriter(writer));
                    CrashLogger.saveCrash("崩溃[" + thread.getName() + "]:" + writer);
                } catch (Throwable e) {
                    Log.e("CrashManger", "保存崩溃信息失败", e);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                } else {
                    // With no earlier handler, the process is ended directly, with exit code 10 as
                    // the fallback.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                }
            }
        });
    }
}
