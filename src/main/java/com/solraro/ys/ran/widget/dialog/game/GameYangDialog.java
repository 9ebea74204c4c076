/*
 * Presents two options in a full-width dialog anchored to the bottom of the screen with a window
 * animation. Pressing either option dismisses the dialog and reports index 0 or 1 to
 * OnYangListener. The close image dismisses without a callback.
 */
package com.solraro.ys.ran.widget.dialog.game;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.utils.ActivityUtil;

public class GameYangDialog extends Dialog {

    private OnYangListener onYangListener;

    public GameYangDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_yang,
                null);
        setContentView(view);
        // The layout params come from setContentView and are widened to the full display width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        ImageView ivClose = view.findViewById(R.id.dg_close);
        // The window animation and bottom gravity are set during init, so they apply from the
        // first show.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setGravity(Gravity.BOTTOM);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RounTextView ivGet1 = view.findViewById(R.id.dp_get_1);
        RounTextView ivGet2 = view.findViewById(R.id.dp_get_2);


        // The first option reports index 0 after dismissing.
        ivGet1.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (onYangListener != null) {
                    onYangListener.onYang(0);
                }
            }
        });

        // The second option reports index 1 after dismissing.
        ivGet2.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (onYangListener != null) {
                    onYangListener.onYang(1);
                }
            }
        });

    }

    /**
     * Both options check for null, so with no listener they only close the dialog.
     */
    public void setOnYangListener(OnYangListener onYangListener) {
        this.onYangListener = onYangListener;
    }

    /**
     * index is 0 for the first option and 1 for the second.
     */
    public interface OnYangListener {
        void onYang(int index);
    }
}
