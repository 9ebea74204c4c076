package com.solraro.ys.ran.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solraro.ys.ran.R;

/**
 * Plain message dialog with a title, a content text, an OK button and an optional cancel button.
 * The OK listener decides itself whether to dismiss; cancel without a listener just dismisses.
 */
public class NormalDialog extends Dialog {
    private TextView ivTitle;
    private TextView ivContent;
    private TextView ivCancel;
    private TextView ivOk;
    private View ivLine;

    public NormalDialog(Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 80% of the screen width here, e.g. 864 px on a 1080 px screen.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        view.setLayoutParams(params);
        ivTitle = view.findViewById(R.id.dn_title);
        ivContent = view.findViewById(R.id.dn_content);
        ivCancel = view.findViewById(R.id.dn_cancel);
        ivOk = view.findViewById(R.id.dn_ok);
        ivLine = view.findViewById(R.id.dn_line);
        // Both buttons dismiss by default. setOkButton always replaces this for OK;
        // setCancelButton replaces it only with a non-null listener.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        ivOk.setOnClickListener(dismiss);
        ivCancel.setOnClickListener(dismiss);
    }

    public NormalDialog setDialogTitle(String title) {
        ivTitle.setText(title);
        // Null or empty hides the title view.
        ivTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public NormalDialog setDialogContent(String content) {
        ivContent.setText(content);
        return this;
    }

    public NormalDialog setOkButton(String text, View.OnClickListener listener) {
        ivOk.setText(text);
        // Replaces the default dismiss, so the listener must close the dialog itself. A null
        // listener leaves OK doing nothing on tap.
        ivOk.setOnClickListener(listener);
        return this;
    }

    /**
     * Also makes the cancel button visible on show().
     */
    public NormalDialog setCancelButton(String text, View.OnClickListener listener) {
        ivCancel.setText(text);
        // A null listener keeps the default dismiss.
        if (listener != null) {
            ivCancel.setOnClickListener(listener);
        }
        showCancel(true);
        return this;
    }

    /**
     * Shows the dialog with a cancel button ("取消" unless set) beside OK.
     */
    public void showWithCancel() {
        // The cancel text stays what setCancelButton set, otherwise the layout's.
        showCancel(true);
        show();
    }

    /**
     * Cancel and its divider line are always shown or hidden together.
     */
    private void showCancel(boolean visible) {
        ivCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        ivLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
