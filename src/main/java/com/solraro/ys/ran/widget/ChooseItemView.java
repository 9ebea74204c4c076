/*
 * A selectable option row with a text, a hint shown only while disabled, a check mark shown only
 * while selected, and an optional extra button. Callers drive it through setSelect, setEnable and
 * setNoMoney, and read the state back with isSelect and isEnable. The view itself does not change
 * these states on touch.
 */
package com.solraro.ys.ran.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.SizeUtil;

public class ChooseItemView extends RelativeLayout {
    private TextView ivText, ivHint, ivUp;
    private ImageView ivOk;

    private boolean isSelect = false;
    /**
     * False until setEnable is called, whatever state the text and hint start in from the layout.
     */
    private boolean isEnable;

    public ChooseItemView(Context context) {
        super(context);
        init(context);
    }

    public ChooseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_choose_item, this);
        int padding = SizeUtil.dp2px(context, 10);
        setPadding(padding, padding, padding, padding);
        setBackground(context.getDrawable(R.drawable.bottom_page));
        ivText = findViewById(R.id.iv_text);
        ivHint = findViewById(R.id.iv_hint);
        ivOk = findViewById(R.id.iv_ok);
        ivUp = findViewById(R.id.iv_up);
    }

    public void setSelect(boolean select) {
        isSelect = select;
        if (isSelect) {
            ivOk.setVisibility(VISIBLE);
        } else {
            ivOk.setVisibility(GONE);
        }
    }

    /**
     * Disabling marks the text as selected, so its look comes from the selected state in its
     * resources, and shows msg as the hint. Enabling clears both and ignores msg.
     */
    public void setEnable(boolean enable, String msg) {
        isEnable = enable;
        if (enable) {
            ivText.setSelected(false);
            ivHint.setVisibility(GONE);
        } else {
            ivText.setSelected(true);
            ivHint.setVisibility(VISIBLE);
            ivHint.setText(msg);
        }
    }

    /**
     *
     * @param listener null hides the button
     */
    public void setNoMoney(OnClickListener listener) {
        if (listener == null) {
            ivUp.setVisibility(GONE);
        } else {
            // A non-null listener replaces any earlier one on the button.
            ivUp.setVisibility(VISIBLE);
            ivUp.setOnClickListener(listener);
        }
    }

    public void setText(String text) {
        ivText.setText(text);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isEnable() {
        return isEnable;
    }
}
