/*
 * Bottom dialog where the user picks a single or double paid challenge; the choice lives in
 * multiple and is reported to a ClockListener on OK. The two option rows switch the selection
 * through changePayNum, which starts at single. setDanPrice fills in both row labels, and
 * setClockListener wires the OK button.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

/**
 * Description：打卡活动报名
 */

public class ClockEnrollDialog extends Dialog {

    private TextView ivDuoText;
    private TextView ivOk;
    private TextView ivDanText;
    /**
     * Chosen multiplier, 1 for single or 2 for double; initView sets it to 1 before the dialog
     * appears.
     */
    private int multiple = 0;

    public ClockEnrollDialog(Context context) {
        super(context, R.style.BottomDialog);
        initView(context);
        // Outside taps don't close it, but the back key still does, since cancelable keeps its
        // default of true.
        setCanceledOnTouchOutside(false);
    }
    private LinearLayout danBei;
    private LinearLayout duoBei;

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clock_enroll,null);
        setContentView(view);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        danBei = view.findViewById(R.id.dialog_money_dan);
        duoBei = view.findViewById(R.id.dialog_money_double);
        ivDanText = view.findViewById(R.id.iv_dan_text);
        ivDuoText = view.findViewById(R.id.iv_duo_text);
        // Preselects single so both the highlight and multiple start at 1.
        changePayNum(1);
        danBei.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                changePayNum(1);
            }
        });
        duoBei.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                changePayNum(2);
            }
        });


        TextView cancel = view.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        ivOk = view.findViewById(R.id.dialog_ok);
    }

    /**
     * Until this is called the OK button has no listener and does nothing; on tap it dismisses
     * first, then passes the current multiple.
     */
    public ClockEnrollDialog setClockListener(final ClockListener clockListener) {
        this.ivOk.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                clockListener.onChoose(multiple);
            }
        });
        return this;
    }

    /**
     * The double label uses price*2 computed in long; for example price 150 gives labels formatted
     * from 150 and 300.
     */
    public ClockEnrollDialog setDanPrice(long price) {
        this.ivDanText.setText(String.format("单倍挑战 ( 付费 %sJF )", NumberUtil.formatMoney(price)));
        this.ivDuoText.setText(String.format("双倍挑战 ( 付费 %sJF )", NumberUtil.formatMoney(price*2)));
        return this;
    }

    /**
     * Only 1 and 2 change the row highlight; any other value still sets multiple but leaves the
     * selection as it was.
     */
    private void changePayNum(int type) {
        multiple = type;
        if(type == 1){
            danBei.setSelected(true);
            duoBei.setSelected(false);
        }else if(type == 2){
            danBei.setSelected(false);
            duoBei.setSelected(true);
        }
    }

    public interface ClockListener {
        void onChoose(int multiple);
    }

}
