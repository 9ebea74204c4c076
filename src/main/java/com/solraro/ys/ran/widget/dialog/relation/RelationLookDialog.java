/*
 * Shows an incoming relation request as an avatar, a nickname and a description, with agree,
 * refuse and close buttons. Agree and refuse each dismiss the dialog first and then call the
 * matching listener method, if a listener is set. Close dismisses with no callback. The content
 * setters return the dialog for chaining, while setOnLookListener returns nothing.
 */
package com.solraro.ys.ran.widget.dialog.relation;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.utils.ActivityUtil;

//查看请求
public class RelationLookDialog extends Dialog {
    RoundedImageView ivAvatar;
    TextView ivNickname;
    TextView ivDesc;
    TextView ivAgree,ivRefuse;
    private OnLookListener onLookListener;
    public RelationLookDialog(@NonNull Context context) {
        // Uses the same MyDialog style and width rule as the add dialog.
        super(context, R.style.MyDialog);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_relation_look, null);
        setContentView(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 85% of the screen width, so a 720 px wide screen gives 612 px.
        params.width = (int) (metrics.widthPixels * 0.85f);
        contentView.setLayoutParams(params);

        ImageView close = contentView.findViewById(R.id.dg_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Views are looked up on the inflated content view, after setContentView.
        ivAvatar = contentView.findViewById(R.id.dg_avatar);
        ivNickname = contentView.findViewById(R.id.dg_nickname);
        ivDesc = contentView.findViewById(R.id.dg_desc);
        ivAgree = contentView.findViewById(R.id.dg_agree);
        ivRefuse = contentView.findViewById(R.id.dg_refuse);
        // Agree and refuse follow the same order: dismiss, then notify. The listener therefore
        // runs after the dialog has started closing.
        ivAgree.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if(onLookListener!=null)onLookListener.onAgree();
            }
        });
        // A refusal with no listener set just closes the dialog.
        ivRefuse.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if(onLookListener!=null)onLookListener.onRefuse();
            }
        });
    }

    public RelationLookDialog setNickname(String name) {
        ivNickname.setText(name);
        return this;
    }

    /**
     * The url is passed through AppConfig.getImagePath and loaded into the rounded avatar view.
     */
    public RelationLookDialog setAvatar(String url) {
        GlideOptions op = GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(url))
                .setImageView(ivAvatar)
                .builder();
        ImageLoader.getInstance().loadImage(getContext(), op);
        return this;
    }
    /**
     * The listener can be set before or after show, because it is read only when a button is
     * tapped.
     */
    public void setOnLookListener(OnLookListener listener){
        this.onLookListener=listener;
    }
    public RelationLookDialog setDescText(String content){
        ivDesc.setText(content);
        return this;
    }
    /**
     * Exactly one of these methods runs per button tap. The close button calls neither.
     */
    public interface OnLookListener{
        void onAgree();
        void onRefuse();
    }
}
