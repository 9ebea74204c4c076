/*
 * Vertical grid cell that inflates an icon, a label and a corner badge. XML attributes set the
 * icon, the label, the icon size and the icon-to-label gap once in init. setIconSizeWithSpace does
 * the size and gap work, both for init and for callers. The other setters change the icon from a
 * server path, the label's text, colour and size, and the badge.
 */
package com.solraro.ys.ran.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;

/**
 * Grid item: an icon above a label, with a number badge on the icon's corner.
 */
public class UpDownItemView extends LinearLayout {
    private ImageView ivIcon;
    private TextView ivText;
    private TextView ivMsg;

    public UpDownItemView(Context context) {
        super(context);
        init(context, null);
    }

    public UpDownItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.layout_up_down_item, this);
        ivIcon = findViewById(R.id.udiv_icon);
        ivText = findViewById(R.id.udiv_text);
        ivMsg = findViewById(R.id.udiv_msg);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UpDownItemView);
            int src = ta.getResourceId(R.styleable.UpDownItemView_udiv_src, 0);
            if (src != 0) {
                ivIcon.setImageResource(src);
            }
            ivText.setText(ta.getString(R.styleable.UpDownItemView_udiv_text));
            int size = ta.getDimensionPixelSize(R.styleable.UpDownItemView_udiv_iconSize, 0);
            // A default of -1 marks the gap as absent, which still allows an explicit gap of 0.
            int space = ta.getDimensionPixelSize(R.styleable.UpDownItemView_udiv_space, -1);
            // Recycling is safe here because the size and gap were already read into locals.
            ta.recycle();
            // The icon size is applied only when it is given, and without it the gap attribute is
            // ignored. If the gap is missing, the label keeps the top margin from the layout; for
            // example, a size of 40px with no gap changes only the icon.
            if (size > 0) {
                setIconSizeWithSpace(size, space < 0 ? ((LayoutParams) ivText.getLayoutParams()).topMargin : space);
            }
        }
    }

    /**
     * Icon width/height and the gap between icon and label, both in px.
     */
    public void setIconSizeWithSpace(int size, int space) {
        android.view.ViewGroup.LayoutParams iconParams = ivIcon.getLayoutParams();
        iconParams.width = size;
        iconParams.height = size;
        ivIcon.setLayoutParams(iconParams);
        // The label's params are cast to LinearLayout.LayoutParams to reach topMargin.
        LayoutParams params = (LayoutParams) ivText.getLayoutParams();
        params.topMargin = space;
        // Setting the params back makes the view lay out again with the new size and margin.
        ivText.setLayoutParams(params);
    }

    /**
     * Loads the icon from a server image path.
     */
    public void setImageSrc(String path) {
        ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(path))
                .setImageView(ivIcon)
                .builder());
    }

    public void setSt(String text) {
        ivText.setText(text);
    }

    public void setText(String text) {
        ivText.setText(text);
    }

    public void setTextColor(int color) {
        ivText.setTextColor(color);
    }

    /**
     * Label size in px.
     */
    public void setTextSize(int px) {
        // Uses the value as pixels, whereas TextView.setTextSize(float) would read it as sp.
        ivText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /**
     * Badge count; 0 or less hides it, above 99 shows "99+".
     */
    public void showMsg(long num) {
        if (num <= 0) {
            ivMsg.setVisibility(GONE);
            return;
        }
        ivMsg.setVisibility(VISIBLE);
        // For example, 5 shows "5" and 120 shows "99+".
        ivMsg.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
