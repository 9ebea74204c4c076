/*
 * A bottom sheet: a Dialog as wide as the screen, with its window held to the bottom. Each addItem
 * call inflates one icon-and-text entry and appends it to the item row, in call order. The cancel
 * bar closes the sheet through setCancel. The title view is protected, so subclasses such as
 * ShareDialog can set its text and visibility.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;

/**
 * Bottom sheet with a row of icon actions and a cancel bar. Item listeners close the sheet
 * themselves (setCancel/dismiss).
 */
public class TaskDialog extends Dialog {
    protected TextView ivTitle;
    private LinearLayout ivItems;

    public TaskDialog(Context context) {
        super(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_task, null);
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Takes the whole screen width, with no factor.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);
        Window window = getWindow();
        // getWindow can return null, in which case the gravity is simply not set.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        ivTitle = view.findViewById(R.id.dt_title);
        ivItems = view.findViewById(R.id.dt_items);
        view.findViewById(R.id.dt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCancel();
            }
        });
    }

    public void addItem(int iconRes, String title, View.OnClickListener listener) {
        // The item is inflated with its row as parent but not attached, so it gets the row's
        // layout params; addView then attaches it.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.dialog_task_item, ivItems, false);
        ImageView ivIcon = item.findViewById(R.id.dt_icon);
        TextView ivText = item.findViewById(R.id.dt_text);
        ivIcon.setImageResource(iconRes);
        ivText.setText(title);
        // The listener is used as given and does not close the sheet; it has to call setCancel or
        // dismiss itself.
        item.setOnClickListener(listener);
        ivItems.addView(item);
    }

    /**
     * Closes the sheet.
     */
    public void setCancel() {
        // Dismisses only a showing sheet, so repeated taps do nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
