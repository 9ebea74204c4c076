// Stand-in for the QQ SDK's Tencent (com.tencent.tauth), written from the app's callers: QQ sign-in is not available, so it reports a failed or cancelled sign-in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.common.Constants;

/**
 * QQ sign-in for one app id. No QQ client can be reached here: login answers the listener with an
 * error on the main thread, and a result handed back through onActivityResultData is a cancel
 * (RESULT_CANCELED) or an error.
 */
public class Tencent {
    /** errorCode of the answer when QQ sign-in cannot run. */
    public static final int ERROR_UNAVAILABLE = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Starts a sign-in; the listener gets a failed sign-in. */
    public void login(Activity activity, String scope, final IUiListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ登录不可用", "no QQ client for app " + appId));
            }
        });
    }

    /** Drops the signed-in session; there is none to keep. */
    public void logout(Context context) {
    }

    /** Hands a sign-in result to the listener; true when the request code was the sign-in's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN || listener == null) return false;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            // A RESULT_OK with sign-in data also ends in onError here, whereas the QQ SDK reads
            // that data and answers onComplete.
            listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ登录不可用", "no sign-in answer"));
        }
        return true;
    }
}
