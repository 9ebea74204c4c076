/*
 * Menu row that inflates its own layout and keeps references to the icon, title, badge, hint,
 * avatar and arrow views. Values from XML attributes are applied once in init. The public setters
 * change the title, hint, badge and avatar afterwards, and each one shows or hides its view as
 * needed.
 */
package com.solraro.ys.ran.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;

/**
 * Settings/menu row: icon, title, a badge, a grey hint or avatar on the right and an arrow.
 */
public class MyListTabView extends LinearLayout {
    private ImageView ivIcon;
    private TextView ivTitle;
    private TextView ivMsg;
    private TextView ivHint;
    private ImageView ivAva;
    private ImageView ivArrow;

    public MyListTabView(Context context) {
        super(context);
        init(context, null);
    }

    public MyListTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_my_list_tab, this);
        ivIcon = findViewById(R.id.mltv_icon);
        ivTitle = findViewById(R.id.mltv_title);
        ivMsg = findViewById(R.id.mltv_msg);
        ivHint = findViewById(R.id.mltv_hint);
        ivAva = findViewById(R.id.mltv_ava);
        ivArrow = findViewById(R.id.mltv_arrow);
        // Attributes exist only when the view is inflated from XML; with the code-only constructor
        // the layout's own defaults stay in place.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyListTabView);
            ivTitle.setText(ta.getString(R.styleable.MyListTabView_mltv_title));
            ivHint.setText(ta.getString(R.styleable.MyListTabView_mltv_hint));
            int icon = ta.getResourceId(R.styleable.MyListTabView_mltv_icon, 0);
            // A zero id means the attribute is absent, so the icon keeps whatever visibility the
            // layout gives it.
            if (icon != 0) {
                ivIcon.setImageResource(icon);
                ivIcon.setVisibility(VISIBLE);
            }
            // The arrow shows unless the attribute is explicitly set to false.
            ivArrow.setVisibility(ta.getBoolean(R.styleable.MyListTabView_mltv_arrow, true) ? VISIBLE : GONE);
            // Recycling has to come after all reads from the TypedArray.
            ta.recycle();
        }
    }

    public void setTabTitle(String title) {
        ivTitle.setText(title);
    }

    public void setHintText(String hint) {
        ivHint.setText(hint);
    }

    /**
     * Badge next to the title; null or empty hides it.
     */
    public void setMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            ivMsg.setVisibility(GONE);
            return;
        }
        ivMsg.setText(msg);
        ivMsg.setVisibility(VISIBLE);
    }

    /**
     * Shows the avatar at the given (full) url on the right.
     */
    public void setAva(String url) {
        // The url goes to the loader unchanged, without the AppConfig.getImagePath step used
        // elsewhere, so callers must pass a full url. No method here hides the avatar again.
        ivAva.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance()
                .setUrl(url)
                .setImageView(ivAva)
                .builder());
    }
}
