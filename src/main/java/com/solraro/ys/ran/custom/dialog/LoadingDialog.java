package com.solraro.ys.ran.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solraro.ys.ran.R;

/**
 * Small centred dialog: a spinner with a message while work runs (setMsg), or a success / failure
 * notice (setAlert) that closes itself after a moment.
 */
public class LoadingDialog extends Dialog {
    private static final long ALERT_TIME = 1500;

    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView msgView;
    /**
     * Checks isShowing so a delayed close that fires after the dialog is already closed does
     * nothing.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_loading, null);
        setContentView(view);
        progressBar = view.findViewById(R.id.loading_progress);
        iconView = view.findViewById(R.id.loading_icon);
        msgView = view.findViewById(R.id.loading_msg);
        // Only touches outside are ignored; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Spinner mode with the given message; a pending auto close from setAlert is dropped.
     */
    public void setMsg(String msg) {
        // Dropping the pending close keeps the dialog open when it goes back to spinner mode.
        msgView.removeCallbacks(dismissRunnable);
        progressBar.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        msgView.setText(msg);
    }

    /**
     * Notice mode: type 1 success, 2 failure. The dialog closes itself ALERT_TIME after being
     * shown.
     */
    public void setAlert(String msg, int type) {
        progressBar.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        // Any type other than 1 shows the failure icon.
        iconView.setImageResource(type == 1 ? R.drawable.custom_ic_alert_ok : R.drawable.custom_ic_alert_fail);
        msgView.setText(msg);
        // Replacing the pending close restarts the 1500 ms from this call, so back-to-back alerts
        // each stay up the full time.
        msgView.removeCallbacks(dismissRunnable);
        msgView.postDelayed(dismissRunnable, ALERT_TIME);
    }

    @Override
    public void dismiss() {
        // No queued close is left behind once the dialog is gone.
        msgView.removeCallbacks(dismissRunnable);
        super.dismiss();
    }
}
