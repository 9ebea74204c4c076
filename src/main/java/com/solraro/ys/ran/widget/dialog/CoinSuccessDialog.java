/*
 * Bottom dialog confirming that coins were received, with a title, content text and an OK button.
 * The close icon and OK both dismiss by default, and the chainable setters change the texts or the
 * OK action.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraro.ys.ran.R;

/**
 * Description：领币成功提示框
 */

public class CoinSuccessDialog extends Dialog {

    private TextView ivTitle;
    private TextView ivContent;
    private TextView ivOk;

    public CoinSuccessDialog(Context context) {
        super(context,R.style.BottomDialog);
        // Outside taps don't close it; the close icon, the OK button or the back key do.
        setCanceledOnTouchOutside(false);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coin_success,null);
        setContentView(view);

        // Width matches the screen; height is left to the layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        ImageView close = view.findViewById(R.id.dp_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivTitle = view.findViewById(R.id.dp_title);
        ivContent = view.findViewById(R.id.dp_content);

        ivOk = view.findViewById(R.id.dp_ok);
        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public CoinSuccessDialog setDialogTitle(String text){
        this.ivTitle.setText(text);
        return this;
    }

    public CoinSuccessDialog setDialogContent(String text){
        this.ivContent.setText(text);
        return this;
    }

    /**
     * Replaces the default dismiss listener, so the given listener must call dismiss itself if OK
     * should close the dialog.
     */
    public CoinSuccessDialog setDialogOkButton(String okText, View.OnClickListener listener){
        this.ivOk.setText(okText);
        ivOk.setOnClickListener(listener);
        return this;
    }

}
