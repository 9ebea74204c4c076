package com.solraro.ys.ran.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.SizeUtil;

/**
 * Page title bar: back arrow, title, and on the right a text link (mt), a submit button and an
 * image button with a number badge. Each right item shows once it gets a listener.
 */
public class PageBarView extends LinearLayout {
    private ImageView ivBack;
    private TextView ivTitle;
    private TextView ivMt;
    private TextView ivButton;
    private ImageView ivRightImg;
    private TextView ivNum;

    public PageBarView(Context context) {
        super(context);
        init(context, null);
    }

    public PageBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_page_bar, this);
        // The bar sits under the transparent status bar, so it pads itself by the status bar height.
        setPadding(getPaddingLeft(), getPaddingTop() + SizeUtil.getStatusBarHeight(), getPaddingRight(), getPaddingBottom());
        ivBack = findViewById(R.id.pbv_back);
        ivTitle = findViewById(R.id.pbv_title);
        ivMt = findViewById(R.id.pbv_mt);
        ivButton = findViewById(R.id.pbv_button);
        ivRightImg = findViewById(R.id.pbv_right_img);
        ivNum = findViewById(R.id.pbv_num);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back works only when the bar's context is an Activity; otherwise a tap does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        // Attributes only fill text and images. The right-hand items keep the layout's visibility
        // until a listener is set.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PageBarView);
            ivTitle.setText(ta.getString(R.styleable.PageBarView_pbv_title));
            String mtText = ta.getString(R.styleable.PageBarView_pbv_mtText);
            // An empty attribute keeps the text from the layout.
            if (!TextUtils.isEmpty(mtText)) {
                ivMt.setText(mtText);
            }
            String buttonText = ta.getString(R.styleable.PageBarView_pbv_buttonText);
            if (!TextUtils.isEmpty(buttonText)) {
                ivButton.setText(buttonText);
            }
            int rightImg = ta.getResourceId(R.styleable.PageBarView_pbv_rightImg, 0);
            if (rightImg != 0) {
                ivRightImg.setImageResource(rightImg);
            }
            ta.recycle();
        }
    }

    public void setIvTitle(String title) {
        ivTitle.setText(title);
    }

    /**
     * The text link on the right, e.g. rules or records.
     */
    public void setMtClickListener(OnClickListener listener) {
        // This is the only place the link is made visible; no call hides it again.
        ivMt.setVisibility(VISIBLE);
        ivMt.setOnClickListener(listener);
    }

    public void setRightImgClickListener(OnClickListener listener) {
        ivRightImg.setVisibility(VISIBLE);
        ivRightImg.setOnClickListener(listener);
    }

    /**
     * The submit button on the right (save, send...).
     */
    public void setButtonListener(OnClickListener listener) {
        ivButton.setVisibility(VISIBLE);
        ivButton.setOnClickListener(listener);
    }

    /**
     * A click listener on the bar is the listener of its submit button; it is told the bar was clicked.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The callback gets the bar as its view, not the button. The bar itself never gets a
        // listener, and null still makes the button visible, with no click listener.
        setButtonListener(listener == null ? null : v -> listener.onClick(this));
    }

    /**
     * Enables or greys out the submit button.
     */
    public void enButton(boolean enable) {
        ivButton.setEnabled(enable);
        // An alpha of 0.4 marks the disabled state; 1 restores it.
        ivButton.setAlpha(enable ? 1f : 0.4f);
    }

    /**
     * Badge on the right image; null or 0 hides it, above 99 shows "99+".
     */
    public void setInformationNum(Integer num) {
        if (num == null || num <= 0) {
            ivNum.setVisibility(GONE);
            return;
        }
        ivNum.setVisibility(VISIBLE);
        ivNum.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
