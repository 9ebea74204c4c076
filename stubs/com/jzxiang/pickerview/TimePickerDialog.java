// Stand-in for the pickerview library's TimePickerDialog (com.jzxiang.pickerview), written from the app's callers: a bottom dialog of year/month/day/hour/minute wheels.
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A dialog at the bottom of the screen with a bar (cancel, title, sure) in the theme colour and one
 * wheel per field of the time. The wheels keep the time between the minimum and maximum; sure
 * hands the chosen time (whole minutes) to the callback and closes, cancel only closes.
 */
public class TimePickerDialog extends DialogFragment {
    private OnDateSetListener callBack;
    private String cancelString = "取消";
    private String sureString = "确定";
    private String titleString = "";
    private final String[] units = {"年", "月", "日", "时", "分"};
    private boolean cyclic = true;
    private long minMillseconds;
    private long maxMillseconds = Long.MAX_VALUE;
    private long currentMillseconds = System.currentTimeMillis();
    private int themeColor = 0xFFE60012;
    /**
     * The type is stored but never read, so this stub always shows all five wheels; in the
     * library, Type picks which wheels appear, such as year-month-day only or hour-minute only.
     */
    private Type type = Type.ALL;
    private int normalColor = 0xFF999999;
    private int selectorColor = 0xFF404040;
    private int textSize = 12;

    /** year, month (1-12), day, hour, minute */
    private final NumberPicker[] wheels = new NumberPicker[5];
    private final Calendar chosen = Calendar.getInstance();

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(themeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(cancelString, pad);
        TextView title = barText(titleString, pad);
        title.setGravity(Gravity.CENTER);
        TextView sure = barText(sureString, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, pad, 0, pad);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(getContext());
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker's setTextColor and setTextSize exist only from API 29. Below that, the
            // wheels here keep the platform's text colour and size, while the library's own wheel
            // views apply the selector colour and text size on every API level.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(selectorColor);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    readWheels();
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unit = new TextView(getContext());
            unit.setText(units[i]);
            unit.setTextColor(normalColor);
            unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            row.addView(unit);
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        chosen.setTimeInMillis(clamp(currentMillseconds));
        showChosen();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onDateSet(TimePickerDialog.this, getCurrentMillSeconds());
                }
                dismiss();
            }
        });
        return root;
    }

    private TextView barText(String text, int pad) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** The time on the wheels. */
    public long getCurrentMillSeconds() {
        return chosen.getTimeInMillis();
    }

    private long clamp(long millis) {
        return Math.max(minMillseconds, Math.min(maxMillseconds, millis));
    }

    /** Takes the wheels' values as the chosen time (kept within min and max) and shows it again. */
    private void readWheels() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1, wheels[3].getValue(), wheels[4].getValue());
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        chosen.setTimeInMillis(clamp(c.getTimeInMillis()));
        showChosen();
    }

    /** Sets each wheel's range (narrowed at the min and max times) and value from the chosen time. */
    private void showChosen() {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minMillseconds);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxMillseconds);
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        boolean atMin = true;
        boolean atMax = true;
        for (int i = 0; i < fields.length; i++) {
            int f = fields[i];
            int offset = f == Calendar.MONTH ? 1 : 0;
            int low = chosen.getActualMinimum(f) + offset;
            int high = chosen.getActualMaximum(f) + offset;
            if (f == Calendar.YEAR) {
                low = min.get(f);
                high = max.get(f);
            } else {
                if (atMin) low = min.get(f) + offset;
                if (atMax) high = max.get(f) + offset;
            }
            int value = chosen.get(f) + offset;
            NumberPicker wheel = wheels[i];
            wheel.setMinValue(0);
            wheel.setMaxValue(high);
            wheel.setMinValue(low);
            wheel.setValue(value);
            wheel.setWrapSelectorWheel(cyclic);
            atMin = atMin && value == low;
            atMax = atMax && value == high;
        }
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.cancelString = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            dialog.sureString = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            dialog.titleString = text;
            return this;
        }

        public Builder setYearText(String text) {
            dialog.units[0] = text;
            return this;
        }

        public Builder setMonthText(String text) {
            dialog.units[1] = text;
            return this;
        }

        public Builder setDayText(String text) {
            dialog.units[2] = text;
            return this;
        }

        public Builder setHourText(String text) {
            dialog.units[3] = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            dialog.units[4] = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            dialog.normalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            dialog.selectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            dialog.textSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
