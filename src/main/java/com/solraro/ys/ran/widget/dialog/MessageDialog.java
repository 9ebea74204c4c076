/*
 * A Dialog subclass with a title, a content text and one button. The constructor sets no click
 * listener on the button, so until setDialogBtn1 is called it does nothing when tapped. The
 * caller's listener has to dismiss the dialog itself.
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
 * Notice dialog: a title, a scrolling long text and one button.
 */
public class MessageDialog extends Dialog {
    private TextView ivTitle;
    private TextView ivContent;
    private TextView ivBtn1;

    public MessageDialog(Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 85% of the screen width; a 1080 px screen gives 918 px.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        view.setLayoutParams(params);
        ivTitle = view.findViewById(R.id.dm_title);
        ivContent = view.findViewById(R.id.dm_content);
        ivBtn1 = view.findViewById(R.id.dm_btn1);
    }

    public MessageDialog setDialogTitle(String title) {
        ivTitle.setText(title);
        return this;
    }

    public MessageDialog setDialogContent(String content) {
        ivContent.setText(content);
        return this;
    }

    /**
     * Replaces any listener set before. To close the dialog on click, that listener must call
     * dismiss().
     */
    public MessageDialog setDialogBtn1(String text, View.OnClickListener listener) {
        ivBtn1.setText(text);
        ivBtn1.setOnClickListener(listener);
        return this;
    }
}
