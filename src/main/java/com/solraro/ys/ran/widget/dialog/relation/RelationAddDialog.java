/*
 * Shows another user's avatar and nickname above a text field, so the user can send a relation
 * request with a message. Submitting empty text puts an error on the field and keeps the dialog
 * open. Otherwise the dialog dismisses and hands the text to the listener. The close button
 * dismisses without any callback. The content setters return the dialog for chaining, and
 * setOnSureListener returns nothing.
 */
package com.solraro.ys.ran.widget.dialog.relation;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.utils.ActivityUtil;

public class RelationAddDialog extends Dialog {
    RoundedImageView ivAvatar;
    TextView ivNickname;
    EditText ivEdit;
    TextView ivSubmit;
    private OnSureListener onSureListener;

    public RelationAddDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_relation_add, null);
        setContentView(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width is 85% of the screen, so a 1080 px wide screen gives 918 px.
        params.width = (int) (metrics.widthPixels * 0.85f);
        contentView.setLayoutParams(params);

        ImageView close = contentView.findViewById(R.id.dg_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivAvatar = contentView.findViewById(R.id.dg_avatar);
        ivNickname = contentView.findViewById(R.id.dg_nickname);
        ivEdit = contentView.findViewById(R.id.dg_edit);
        ivSubmit = contentView.findViewById(R.id.dg_submit);
        // OnMultiClickListener from ActivityUtil receives the submit tap through onMultiClick.
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String txt=ivEdit.getText().toString();
                // Only an empty field is rejected here. A value of spaces is not empty, so it
                // passes and reaches the listener untrimmed.
                if(TextUtils.isEmpty(txt)){
                    ivEdit.setError("请输入验证码信息!");
                    // Focus moves back to the field so the error is visible and the user can type
                    // straight away.
                    ivEdit.requestFocus();
                    return;
                }
                // Dismisses before notifying, and the listener is optional. With no listener, the
                // entered text is simply discarded.
                dismiss();
                if(onSureListener==null)return;
                onSureListener.onSure(txt);
            }
        });
    }

    public void setOnSureListener(OnSureListener listener) {
        this.onSureListener = listener;
    }

    public RelationAddDialog setNickname(String name) {
        ivNickname.setText(name);
        return this;
    }

    /**
     * The url goes through AppConfig.getImagePath before it reaches the image loader. The method
     * returns this for chaining.
     */
    public RelationAddDialog setAvatar(String url) {
        GlideOptions op = GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(url))
                .setImageView(ivAvatar)
                .builder();
        ImageLoader.getInstance().loadImage(getContext(), op);
        return this;
    }

    /**
     * Prefills the field. A prefilled non-empty value lets submit succeed without typing.
     */
    public RelationAddDialog setEditText(String content) {
        ivEdit.setText(content);
        return this;
    }

    /**
     * Receives the non-empty text entered in the field when submit is accepted.
     */
    public interface OnSureListener {
        void onSure(String content);
    }
}
