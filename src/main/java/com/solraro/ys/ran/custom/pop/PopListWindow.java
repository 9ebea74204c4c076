/*
 * A popup that shows a vertical list of text rows and reports which row was tapped. setDataList
 * rebuilds the rows. The show methods measure the content first, then place the popup beside a
 * view or at a touch point, choosing a side or clamping so it stays right of the screen's left
 * edge and below the status bar.
 */
package com.solraro.ys.ran.custom.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.Arrays;
import java.util.List;

public class PopListWindow extends PopupWindow {

    private int popupHeight;
    private int popupWidth;

    private View view;
    private LinearLayout ivContainer;

    private List<String> dataList;
    private OnItemClickListener itemClickListener;

    public PopListWindow(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.pop_window_list, null, false);
        setContentView(view);
        ivContainer = view.findViewById(R.id.iv_container);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        //允许弹窗超出屏幕范围
        setClippingEnabled(false);
    }

    public interface OnItemClickListener {
        void itemClick(int position, String title);
    }

    public PopListWindow setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public PopListWindow setDataList(List<String> list) {
        dataList = list;
        // Rows from an earlier call are cleared before the new rows are added.
        addChild();
        return this;
    }

    public PopListWindow setDataList(String... list) {
        dataList = Arrays.asList(list);
        addChild();
        return this;
    }

    private void addChild() {
        ivContainer.removeAllViews();
        if (dataList == null || dataList.size() == 0) return;
        // Each row is 40dp tall, with left padding of half that (20dp) and text centred
        // vertically.
        int height = SizeUtil.dp2px(40f);
        for (int i = 0; i < dataList.size(); i++) {
            TextView textView = new TextView(ivContainer.getContext());
            textView.setText(dataList.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            textView.setTextColor(ivContainer.getResources().getColor(R.color.text_color, null));
            textView.setBackgroundResource(R.drawable.bottom_page);
            textView.setPadding(height / 2, 0, 0, 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            ivContainer.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, height);
            final int position = i;
            textView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Dismisses the popup before the callback, and reads the title from the
                    // current dataList at click time.
                    dismiss();
                    if (itemClickListener != null)
                        itemClickListener.itemClick(position, dataList.get(position));
                }
            });
        }
    }

    //测量view
    private void measureView() {
        // A zero spec is UNSPECIFIED with size 0, so the content reports its natural size before
        // the popup is shown.
        view.measure(0, 0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }


    public void showLeftPop(View target) {
        measureView();
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int xoffInScreen = 0;
        //如果左侧放不下我就放在右边
        if (location[0] - popupWidth >= 0) {
            xoffInScreen = -popupWidth;
        }
        //判断上方是否放得下，放得下就显示在目标上方，否则放在底部
        boolean aboveOutside = location[1] - popupHeight - SizeUtil.getStatusBarHeight() > 0;
        int yOffInScreen = 0;
        if (aboveOutside) {
            // Lifts the popup from below the target to just above it. With the target's top at
            // 500px, a target height of 100 and a popup height of 200, the offset is -300, so the
            // popup spans 300 to 500.
            yOffInScreen = -(target.getMeasuredHeight() + popupHeight);
        }
        showAsDropDown(target, xoffInScreen, yOffInScreen);
    }

    public void showOnTouchLeftTop(View target, int rawX, int rawY) {
        measureView();
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // rawX and rawY are taken as relative to the target and turned into screen coordinates
        // here.
        rawX += location[0];
        rawY += location[1];
        // The popup's bottom-right corner goes at the touch point, clamped to x 0 and to the
        // bottom of the status bar.
        int popX = rawX - popupWidth;
        int popY = rawY - popupHeight;
        popX = popX < 0 ? 0 : popX;
        popY = popY < SizeUtil.getStatusBarHeight() ? SizeUtil.getStatusBarHeight() : popY;
        // Converts back to offsets from the target's bottom-left. For a target at (300,800) that
        // is 50px tall, a touch at (20,10) and a 200x150 popup, popX is 120 and popY is 660,
        // giving offsets of -180 and -190.
        popX -= location[0];
        popY -= location[1] + target.getMeasuredHeight();
        showAsDropDown(target, popX, popY);
    }

}
