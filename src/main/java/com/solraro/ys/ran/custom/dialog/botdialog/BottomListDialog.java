/*
 * Shows a bottom-anchored list dialog that reports which row the user tapped. Callers bind an
 * instance to an Activity, chain setOnItemClickListener and setDataList, then call show. Each show
 * builds a new Dialog from a layout and fills a DialogListView through a BottomListAdapter. A
 * valid tap passes the row position to the listener and then closes the dialog. The dialog field
 * is the only shared state: each new show dismisses and replaces it, and hideDialog or the cancel
 * view clears it.
 */
package com.solraro.ys.ran.custom.dialog.botdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.Arrays;
import java.util.List;

public class BottomListDialog {
    /**
     * The dialog currently owned by this instance, or null; show replaces it, and both the cancel
     * view and hideDialog set it back to null.
     */
    private Dialog dialog;
    private Activity activity;
    private OnItemClickListener itemClickListener;
    private List<String> listData;

    public BottomListDialog(Activity activity) {
        this.activity = activity;

    }

    public static BottomListDialog newInstance(Activity activity) {
        return new BottomListDialog(activity);
    }

    public BottomListDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
        return this;

    }

    public BottomListDialog setDataList(List<String> dataList) {
        this.listData = dataList;
        return this;
    }

    /**
     * Arrays.asList wraps the varargs in a fixed-size list, so setDataList("A", "B") gives two
     * rows at positions 0 and 1.
     */
    public BottomListDialog setDataList(String... strings) {
        this.listData = Arrays.asList(strings);
        return this;
    }

    /**
     * Does nothing until a data list has been set.
     */
    public void show() {
        if (this.listData != null) {
            show(this.listData);
        }
    }

    public void show(List<String> dataList) {
        if (dataList == null) {
            return;
        }
        // An empty list builds no dialog and leaves any dialog already on screen untouched.
        if (dataList.size() < 1) {
            return;
        }
        // Dismissing the previous dialog first means two show calls in a row leave only one dialog
        // from this instance on screen.
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }
        this.dialog = new Dialog(activity, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_list, null);
        this.dialog.setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        // Stretches the content to the display's pixel width, for example 1080 on a
        // 1080-pixel-wide screen, so the bottom sheet spans the screen.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        TextView ivCancel = dialogView.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() also runs any cancel listener on the Dialog;
                // clearing the field afterwards makes a later hideDialog a no-op.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                    dialog = null;
                }
            }
        });
        DialogListView listView = dialogView.findViewById(R.id.iv_list);
        BottomListAdapter listAdapter = new BottomListAdapter(dataList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs and the dialog closes only when ActivityUtil.isFastClick
                // returns true; otherwise the tap is ignored. The position is the index into
                // dataList.
                if (ActivityUtil.isFastClick()) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(position);
                    }
                    hideDialog();
                }
            }
        });

        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().setGravity(Gravity.BOTTOM);
            this.dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        }
        this.dialog.setCancelable(true);

        // A dialog is not shown for a destroyed Activity, but the dialog field still holds the new
        // instance.
        if (!this.activity.isDestroyed()) {
            this.dialog.show();
        }


    }

    /**
     * Can be called when nothing is showing, and always leaves the field null.
     */
    public void hideDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
    }


    public interface OnItemClickListener {
        void itemClick(int pos);
    }

}
