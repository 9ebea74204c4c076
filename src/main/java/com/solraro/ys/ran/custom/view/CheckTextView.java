/*
 * Compound view that inflates a layout holding an image and a text, styles the text from XML
 * attributes (color, pixel size, string), sets the image resource, and keeps the image's selected
 * state in step with its own so a state-dependent drawable can change with selection.
 */
package com.solraro.ys.ran.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solraro.ys.ran.R;

public class CheckTextView extends LinearLayout {

    private int fontColor; //字体颜色
    private int fontSize; //大小
    private String fontText;  //字内容
    private int imgSrc; //图片id
    private boolean isSelect; //是否是选择状态

    private ImageView ivImg;
    private TextView ivText;

    /**
     * Without attributes the fields keep their Java defaults, so init applies color 0 and null
     * text, and keeps the layout's own text size and image.
     */
    public CheckTextView(Context context) {
        super(context);
        init();
    }

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CheckTextView);
        fontColor = attributes.getColor(R.styleable.CheckTextView_ctv_fontColor, ContextCompat.getColor(context, R.color.text_color));
        // The size is read as a dimension in pixels;
        // the default is the text_size dimension in pixels.
        fontSize = attributes.getDimensionPixelSize(R.styleable.CheckTextView_ctv_fontSize, context.getResources().getDimensionPixelSize(R.dimen.text_size));
        fontText = attributes.getString(R.styleable.CheckTextView_ctv_fontText);
        isSelect = attributes.getBoolean(R.styleable.CheckTextView_ctv_isSelect, false);
        imgSrc = attributes.getResourceId(R.styleable.CheckTextView_ctv_imgSrc, 0);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_check_text_view, this);
        ivImg = findViewById(R.id.lv_img);
        ivText = findViewById(R.id.lv_text);
        // A size of 0 keeps the layout's own text size; other values are already in pixels, hence
        // COMPLEX_UNIT_PX rather than sp.
        if (fontSize != 0) {
            ivText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }

        ivText.setText(fontText);
        ivText.setTextColor(fontColor);
        if (imgSrc != 0) {
            ivImg.setImageResource(imgSrc);
        }
        // Applies the selected state read from the attributes, through the override below.
        setSelected(isSelect);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        isSelect = selected;
        // The image child is marked as well, so a selector drawable on it follows this view's
        // selection.
        ivImg.setSelected(selected);
    }
}
