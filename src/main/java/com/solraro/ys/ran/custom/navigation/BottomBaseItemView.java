package com.solraro.ys.ran.custom.navigation;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A tab of BottomNavigationView: icon, title, selected state and a message badge. Subclasses need
 * a public constructor taking only a Context, as tabs are created by reflection.
 */
public abstract class BottomBaseItemView extends ConstraintLayout {

    /**
     * This is the constructor the reflective creation calls, so every subclass must keep a
     * matching public one.
     */
    public BottomBaseItemView(Context context) {
        super(context);
    }

    public abstract void setTitle(String title);

    public abstract void setImageSize(int size);

    public abstract void setTextSize(float size);

    public abstract void setTextColor(int color);

    public abstract void setTextSelectColor(int color);

    public abstract void setSelect(boolean isSelect);

    public abstract boolean getSelect();

    /**
     * Offset of the message badge from the left, in pixels rather than dp.
     */
    public abstract void setMsgMarginLeft(int leftPx);

    public abstract void setIcon(int icon);

    public abstract void setSelectIcon(int icon);

    public abstract void hideMsg();

    public abstract void showMsg(int count);

    public abstract void addMsg();
}
