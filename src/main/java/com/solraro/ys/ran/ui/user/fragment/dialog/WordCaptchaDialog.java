package com.solraro.ys.ran.ui.user.fragment.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog slot for a word-click captcha on the register page. The register page declares a field of
 * this type but now uses the image code view instead, so nothing creates it.
 */
public class WordCaptchaDialog extends Dialog {

    /**
     * A plain dialog with the context's default theme. It adds no content of its own.
     */
    public WordCaptchaDialog(Context context) {
        super(context);
    }
}
