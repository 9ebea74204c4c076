/*
 * Lets the user adjust a sound level on a SeekBar and turn sound on or off with a Switch. The
 * caller seeds both controls with setSoundWeight and setSoundOpen and registers an
 * OnSettingListener. The OK image dismisses the dialog and reports the current progress and switch
 * state. The close image dismisses without reporting anything.
 */
package com.solraro.ys.ran.widget.dialog.game;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.ActivityUtil;

public class GameSettingDialog extends Dialog {

    private SeekBar ivWeight;
    private Switch ivSwitch;
    private OnSettingListener onSettingListener;

    public GameSettingDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_setting,
                null);
        setContentView(view);


        ImageView imageView = view.findViewById(R.id.dg_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        ivWeight = view.findViewById(R.id.seekbar);
        ivSwitch = view.findViewById(R.id.dp_switch);
        ImageView ok = view.findViewById(R.id.dp_ok);
        ok.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The dialog is dismissed before the callback runs, but the controls keep their
                // state, so the values read afterwards are still the user's final choices.
                dismiss();
                // With no listener set, OK simply closes the dialog.
                if (onSettingListener != null) {
                    onSettingListener.onSetting(ivWeight.getProgress(), ivSwitch.isChecked());
                }
            }
        });
    }

    /**
     * The SeekBar keeps its progress within its own range, so out-of-range values are clamped by
     * the widget.
     */
    public GameSettingDialog setSoundWeight(int weight) {
        ivWeight.setProgress(weight);
        return this;
    }


    public GameSettingDialog setSoundOpen(boolean open) {
        ivSwitch.setChecked(open);
        return this;
    }

    public GameSettingDialog setListener(OnSettingListener listener) {
        this.onSettingListener = listener;
        return this;
    }

    /**
     * Receives the SeekBar progress and the switch state at the moment OK is pressed.
     */
    public interface OnSettingListener {
        void onSetting(int weight, boolean open);
    }
}
