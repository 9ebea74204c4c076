package com.solraro.ys.ran.custom.toast;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solraro.ys.ran.app.MyApplication;

/**
 * Short toasts; one Toast is reused so a new message replaces the one on screen.
 */
public class ToastUtil {
    /**
     * Static so the previous toast can be cancelled before the next one; it only ever holds an
     * application context.
     */
    private static Toast toast;

    public static void show(Activity activity, String msg) {
        // A finishing activity shows nothing.
        if (activity == null || activity.isFinishing()) return;
        toast(activity.getApplicationContext(), msg);
    }

    public static void show(Fragment fragment, String msg) {
        if (fragment == null || fragment.getActivity() == null) return;
        show(fragment.getActivity(), msg);
    }

    public static void show(Context context, String msg) {
        if (context == null) return;
        toast(context.getApplicationContext(), msg);
    }

    /**
     * Shows through the application context, for callers without an activity at hand.
     */
    public static void toast(String msg) {
        toast(MyApplication.getMyApplication(), msg);
    }

    private static void toast(Context context, String msg) {
        // A null or empty message is ignored and leaves the current toast on screen.
        if (context == null || TextUtils.isEmpty(msg)) return;
        if (toast != null) {
            // Cancelling first makes the new text replace the old one at once instead of queueing
            // behind it.
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
