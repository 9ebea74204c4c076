/*
 * A Dialog subclass with a title, an optional note and an action button. Its close mark dismisses
 * it. The constructor sets no listener on the action button, so the caller supplies it with
 * setButtonListener. The setters return this for chaining.
 */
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
 * Reward dialog after a rewarded video: what was earned, a note, and a button to watch the next
 * video. The close mark just dismisses.
 */
public class VideoAccountDialog extends Dialog {
    private TextView ivTitle;
    private TextView ivDesc;
    private TextView ivButton;

    public VideoAccountDialog(Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_video_account, null);
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 80% of the screen width; a 1080 px screen gives 864 px.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        view.setLayoutParams(params);
        ivTitle = view.findViewById(R.id.dva_title);
        ivDesc = view.findViewById(R.id.dva_desc);
        ivButton = view.findViewById(R.id.dva_button);
        view.findViewById(R.id.dva_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Unlike the note, the title stays visible even when it is empty.
     */
    public VideoAccountDialog setDialogTitle(String title) {
        ivTitle.setText(title);
        return this;
    }

    /**
     * An empty note hides its line.
     */
    public VideoAccountDialog setDialogDesc(String desc) {
        // TextUtils.isEmpty treats null like "", so null also hides the line.
        ivDesc.setText(desc);
        ivDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * The button does nothing until this is called, and it keeps its text from the layout. The
     * listener decides whether the dialog closes.
     */
    public VideoAccountDialog setButtonListener(View.OnClickListener listener) {
        ivButton.setOnClickListener(listener);
        return this;
    }
}
