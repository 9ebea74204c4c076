/*
 * Dialog with a hint text, an OK button and a close mark, inflated from its own layout at 80% of
 * the screen width. Callers chain setDialogHint and setOkListener, then call show. Only the close
 * mark dismisses the dialog on its own, so the OK listener must call dismiss if the dialog should
 * close.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solraro.ys.ran.R;

/**
 * Shown after a successful morning clock-in: when the pool is shared out, and a button for the
 * next challenge. The close mark just dismisses.
 */
public class ClockSuccessDialog extends Dialog {
    private TextView ivHint;
    private TextView ivOk;

    public ClockSuccessDialog(Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clock_success, null);
        setContentView(view);
        // The root already has params here because setContentView assigned them. Only the width is
        // replaced; for example, a 1080px screen gives 864px.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        view.setLayoutParams(params);
        ivHint = view.findViewById(R.id.dcs_hint);
        ivOk = view.findViewById(R.id.dcs_ok);
        view.findViewById(R.id.dcs_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ClockSuccessDialog setDialogHint(String hint) {
        ivHint.setText(hint);
        return this;
    }

    /**
     * Returns this so the setters can be chained.
     */
    public ClockSuccessDialog setOkListener(View.OnClickListener listener) {
        ivOk.setOnClickListener(listener);
        return this;
    }
}
