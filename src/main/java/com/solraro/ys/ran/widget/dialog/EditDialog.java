/*
 * Wraps a Dialog, rather than extending one, around a title and a single text field. OK passes the
 * trimmed text to the OnSureListener and leaves the dialog open. Cancel closes it through
 * cancelDialog. The setters return this, so a caller can chain them before show(), which does
 * nothing once the activity is finishing.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.ys.ran.R;

/**
 * Dialog asking for a text (e.g. a reason). OK hands the text to the listener, which closes the
 * dialog with cancelDialog() or shows an error with setError().
 */
public class EditDialog {
    private Activity activity;
    private Dialog dialog;
    private TextView ivTitle;
    private EditText ivEdit;
    private OnSureListener listener;

    public EditDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.MyDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The layout params are read after setContentView, which gives the view its params. The
        // width is 85% of the screen, so a 1080 px wide screen gives a 918 px dialog.
        params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
        view.setLayoutParams(params);
        ivTitle = view.findViewById(R.id.de_title);
        ivEdit = view.findViewById(R.id.de_edit);
        view.findViewById(R.id.de_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });
        view.findViewById(R.id.de_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK does nothing. The text is trimmed, so "  late  "
                // arrives as "late" and input of only spaces arrives as "".
                if (listener != null) {
                    listener.onSure(ivEdit.getText().toString().trim());
                }
            }
        });
    }

    public EditDialog setTitle(String title) {
        ivTitle.setText(title);
        return this;
    }

    public EditDialog setHint(String hint) {
        ivEdit.setHint(hint);
        return this;
    }

    public EditDialog setListener(OnSureListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Marks the field with the error and moves focus to it. The dialog stays open, so the user can
     * correct the text and press OK again.
     */
    public void setError(String error) {
        ivEdit.setError(error);
        ivEdit.requestFocus();
    }

    public void show() {
        // A finishing activity's window can no longer host the dialog, so show returns without
        // showing it.
        if (activity.isFinishing()) return;
        dialog.show();
    }

    public void cancelDialog() {
        // Dismisses only a showing dialog, so calling this twice, or before show(), does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnSureListener {
        void onSure(String text);
    }
}
