/*
 * Keeps the title, content and button text in fields until show(), which then builds a new Dialog
 * from them. Setters called after show() therefore do not change a dialog that is already showing.
 * cancelDialog acts only on the dialog built by the latest show().
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solraro.ys.ran.R;

/**
 * Success dialog: a tick, a title, a text and one button whose listener is given to show().
 * It cannot be cancelled by back or outside taps; the listener closes it with cancelDialog().
 */
public class ResultDialog {
    private Activity activity;
    private Dialog dialog;
    private String title;
    private String content;
    private String okText;

    public ResultDialog(Activity activity) {
        this.activity = activity;
    }

    public ResultDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ResultDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ResultDialog setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public void show(View.OnClickListener okListener) {
        // Returns before building anything when the activity is finishing. If show() has never
        // built a dialog, the field stays null, and cancelDialog checks for that.
        if (activity.isFinishing()) return;
        dialog = new Dialog(activity, R.style.MyDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_result, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 80% of the screen width; a 1080 px screen gives 864 px.
        params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
        view.setLayoutParams(params);
        ((TextView) view.findViewById(R.id.dr_title)).setText(title);
        ((TextView) view.findViewById(R.id.dr_content)).setText(content);
        TextView ivOk = view.findViewById(R.id.dr_ok);
        // A null okText keeps the button text that the layout defines.
        if (okText != null) {
            ivOk.setText(okText);
        }
        ivOk.setOnClickListener(okListener);
        // Back and outside taps no longer close the dialog, so only the OK listener, by calling
        // cancelDialog, can close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void cancelDialog() {
        // The null check covers a call made before any show().
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
