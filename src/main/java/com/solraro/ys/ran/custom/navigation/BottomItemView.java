/*
 * A single bottom-navigation tab drawn from a layout with an icon, a title and a message badge. It
 * keeps a normal and a selected icon and text colour and shows one pair or the other according to
 * the selection flag; the setters for the normal state repaint only while the tab is not selected.
 * The badge shows a count, capped in text at "99+", and hides itself when the count drops to zero
 * or below.
 */
package com.solraro.ys.ran.custom.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solraro.ys.ran.R;

public class BottomItemView extends BottomBaseItemView {
    private ImageView ivImage;
    private TextView ivText;
    private TextView ivMsg;

    private int color = 0xff333333;
    private int selectColor = 0xff0000;

    private int icon;
    private int selectIcon;
    /**
     * Every setter checks this flag to decide whether a change is visible now or only stored for
     * the next selection change.
     */
    private boolean isSelect = false;

    private int count = 0;

    public BottomItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_navigation_item, this);
        ivImage = findViewById(R.id.image);
        ivText = findViewById(R.id.text);
        // Green is only the initial colour until setTextColor runs on an unselected tab.
        ivText.setTextColor(Color.GREEN);
        ivMsg = findViewById(R.id.msg);
    }

    @Override
    public void setTitle(String tx) {
        ivText.setText(tx);
    }


    @Override
    public void setImageSize(int size) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivImage.getLayoutParams();
        params.width = size;
        params.height = size;
        ivImage.setLayoutParams(params);
    }

    @Override
    public void setTextSize(float dpSize) {
        // The value is applied as pixels despite the parameter name; the navigation view passes a
        // pixel dimension.
        ivText.setTextSize(TypedValue.COMPLEX_UNIT_PX,dpSize);
    }

    @Override
    public void setTextColor(int color) {
        // Stored so deselecting can restore it; while selected, the visible colour stays the
        // select colour.
        this.color = color;
        if (!isSelect) {
            ivText.setTextColor(color);
        }
    }

    @Override
    public void setSelect(boolean isSelect) {
        // Repeating the current state does nothing, so setSelect(false) on a new tab leaves the
        // icon that setIcon drew.
        if (this.isSelect == isSelect) {
            return;
        }
        if (isSelect) {
            ivText.setTextColor(selectColor);
            // selectIcon must have been set before the first selection; id 0 has no drawable to
            // resolve.
            ivImage.setImageDrawable(getResources().getDrawable(selectIcon, null));
        } else {
            ivText.setTextColor(color);
            ivImage.setImageDrawable(getResources().getDrawable(icon, null));
        }
        this.isSelect = isSelect;
    }

    @Override
    public boolean getSelect() {
        return isSelect;
    }

    @Override
    public void setTextSelectColor(int color) {
        // Only stored; a tab that is already selected keeps its old selected colour until it is
        // reselected.
        selectColor = color;
    }

    @Override
    public void setMsgMarginLeft(int leftPx) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivMsg.getLayoutParams();
        params.leftMargin = leftPx;
        ivMsg.setLayoutParams(params);
    }

    @Override
    public void setIcon(int icon) {
        this.icon = icon;
        if (!isSelect) {
            ivImage.setImageDrawable(getResources().getDrawable(icon, null));
        }
    }

    @Override
    public void setSelectIcon(int icon) {
        selectIcon = icon;
    }

    @Override
    public void hideMsg() {
        if (ivMsg.getVisibility() != GONE) {
            ivMsg.setVisibility(GONE);
        }
    }

    @Override
    public void showMsg(int count) {
        // Text rule: 0 gives empty text, 1 to 99 the digits, and 100 or more "99+", so 150 shows
        // "99+"; negative counts keep their digits but are hidden below.
        final String text = String.valueOf(count);
        String text2 = null;
        if (count == 0) {
            text2 = "";
        } else if (count >= 100) {
            text2 = "99+";
        }
        ivMsg.setText(text2 == null ? text : text2);
        // Stored so addMsg increments from the last count shown.
        this.count = count;
        if (count <= 0) {
            hideMsg();
        } else {
            if (ivMsg.getVisibility() != VISIBLE) {
                ivMsg.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void addMsg() {
        // Pre-increment: a count of 99 becomes 100 and displays "99+".
        showMsg(++count);
    }
}
