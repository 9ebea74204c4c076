/*
 * Confirm dialog built from stored settings. The setters only record text, listeners and flags,
 * and each show call builds a new Dialog from them, so changes made after show appear only on the
 * next show. Cancel always closes before calling its listener. OK closes only when no OK listener
 * is set, leaving the closing to that listener through cancelDialog.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solraro.ys.ran.R;

public class QuestionDialog {
    private Activity activity;
    private Dialog dialog;
    /**
     * Default title used when setTitle is never called.
     */
    private String title = "提示";
    private String label;
    private String content;
    /**
     * Assigned by show, so it is null until the first show.
     */
    private TextView ivContent;
    private String cancelTitle;
    private String okTitle;
    /**
     * Passed to setCancelable; false stops the back key and outside taps from closing the dialog.
     */
    private boolean isCanTouch = true;
    private DialogInterface.OnDismissListener onDismissListener;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public QuestionDialog(Activity activity) {
        this.activity = activity;
    }

    public QuestionDialog setCancelTitle(String cancelTitle) {
        this.cancelTitle = cancelTitle;
        return this;
    }

    public QuestionDialog setOkTitle(String okTitle) {
        this.okTitle = okTitle;
        return this;
    }

    public QuestionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public QuestionDialog setLabel(String label) {
        this.label = label;
        return this;
    }

    public QuestionDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public QuestionDialog setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public QuestionDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public QuestionDialog setCanTouch(boolean canTouch) {
        isCanTouch = canTouch;
        return this;
    }

    public QuestionDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        // Closes and drops any earlier dialog, so repeated show calls do not stack windows.
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(activity, R.style.BottomDialog);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_question, null);
        dialog.setContentView(view);
        // Registered only on the newly built Dialog, so it fires for the dismissal of this show.
        if (onDismissListener != null) dialog.setOnDismissListener(onDismissListener);
        TextView ivTtile = view.findViewById(R.id.iv_title);
        TextView ivLabel = view.findViewById(R.id.iv_label);
        ivContent = view.findViewById(R.id.iv_content);
        TextView ivCancel = view.findViewById(R.id.iv_cancel);
        TextView ivSure = view.findViewById(R.id.iv_sure);
        ivTtile.setText(title);
        // An empty label hides its view; empty cancel or OK titles keep the text from the layout.
        if (TextUtils.isEmpty(label)) {
            ivLabel.setVisibility(View.GONE);
        } else {
            ivLabel.setText(label);
        }
        ivContent.setText(content);
        if (!TextUtils.isEmpty(cancelTitle)) {
            ivCancel.setText(cancelTitle);
        }
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the activity is finishing.
                if (activity.isFinishing()) return;
                cancelDialog();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        if (!TextUtils.isEmpty(okTitle)) {
            ivSure.setText(okTitle);
        }
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isFinishing()) return;
                // With an OK listener set the dialog stays open; the listener must call
                // cancelDialog to close it.
                if (okListener != null) {
                    okListener.onClick(v);
                }else{
                    cancelDialog();
                }
            }
        });



        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Full screen width is applied to the content, and the window itself is centered.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        if (dialog.getWindow() != null){
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        dialog.setCancelable(isCanTouch);
        // Nothing is shown if the activity is already finishing, though the built dialog stays
        // referenced.
        if (activity.isFinishing()) return;
        dialog.show();
    }

    public TextView getIvContent() {
        return ivContent;
    }

    public void cancelDialog(){
        // Does nothing unless a dialog is showing; only then is it dismissed and its reference
        // cleared.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }
}
