/*
 * A Dialog subclass with an input field, a grey note below it, and Cancel and OK buttons. Cancel
 * dismisses. OK does no parsing or checking of its own: it hands the raw text, together with the
 * dialog itself, to OnEditValue. That callback decides whether to accept the value and call
 * dismiss() on the dialog it receives.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.ys.ran.R;

/**
 * Dialog asking for a whole number (e.g. an amount). OK hands the raw text and the dialog to the
 * listener, which closes it when the value is accepted.
 */
public class NumberIntDialog extends Dialog {
    private TextView ivTitle;
    private EditText ivEdit;
    private TextView ivHint;
    private OnEditValue onEditValue;

    public NumberIntDialog(Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_number_int, null);
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 85% of the screen width; a 1080 px screen gives 918 px.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        view.setLayoutParams(params);
        ivTitle = view.findViewById(R.id.dni_title);
        ivEdit = view.findViewById(R.id.dni_edit);
        ivHint = view.findViewById(R.id.dni_hint);
        view.findViewById(R.id.dni_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.dni_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK does nothing. The text is passed untrimmed and may be
                // empty or not a number, so the listener has to check it.
                if (onEditValue != null) {
                    onEditValue.onValue(NumberIntDialog.this, ivEdit.getText().toString());
                }
            }
        });
    }

    public NumberIntDialog setNumberTitle(String title) {
        ivTitle.setText(title);
        return this;
    }

    /**
     * This is the placeholder shown inside the empty field. setNumberHint instead sets the
     * separate line below it.
     */
    public NumberIntDialog setEditHint(String hint) {
        ivEdit.setHint(hint);
        return this;
    }

    /**
     * Grey note under the input, e.g. the allowed range.
     */
    public NumberIntDialog setNumberHint(String hint) {
        ivHint.setText(hint);
        return this;
    }

    /**
     * Replaces any earlier listener; passing null makes OK do nothing.
     */
    public NumberIntDialog setEditListener(OnEditValue onEditValue) {
        this.onEditValue = onEditValue;
        return this;
    }

    public interface OnEditValue {
        void onValue(NumberIntDialog intDialog, String value);
    }
}
