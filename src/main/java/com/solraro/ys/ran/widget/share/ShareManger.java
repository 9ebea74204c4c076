package com.solraro.ys.ran.widget.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.solraro.ys.ran.utils.PageUtils;

/**
 * Share commands: a link of the app's own scheme copied to the clipboard (from a shared text) is
 * opened when the app comes to the front.
 */
public class ShareManger {

    private static final String SCHEME = "solraro";

    /**
     * Reads the clipboard; an app link in it is removed from the clipboard, so it opens only once,
     * and then opened with PageUtils.
     */
    public static void startCommand(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return;
        }
        ClipData clipData = manager.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0) {
            return;
        }
        // Only the first clip item is read. coerceToText also turns a URI or intent item into
        // text.
        CharSequence text = clipData.getItemAt(0).coerceToText(activity);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String command = text.toString().trim();
        // The link may sit inside a longer shared text; it runs to the next whitespace.
        int start = command.indexOf(SCHEME + "://");
        if (start < 0) {
            return;
        }
        command = command.substring(start).split("\\s")[0];
        // Cleared before opening, so the next call, e.g. on the next return to the front, finds no
        // link.
        manager.setPrimaryClip(ClipData.newPlainText("", ""));
        PageUtils.toPage(Uri.parse(command), activity);
    }
}
