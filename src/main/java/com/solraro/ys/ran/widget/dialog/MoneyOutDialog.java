/*
 * A withdrawal confirmation dialog that shows the amount, the fee rate and the amount left after
 * the fee. The caller supplies the confirm action through setOkListener. normalShow and outShow
 * both fill in the fee text and the net amount and then show the dialog. outShow also writes the
 * formatted gross price, whereas with normalShow the price text comes from setPriceText.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.NumberUtil;

import java.text.DecimalFormat;

public class MoneyOutDialog extends Dialog {
    private TextView ivPrice;
    private TextView ivOk;
    private TextView dlDao;
    private TextView dlHint;
    private TextView dlWei;
    public MoneyOutDialog(Context context) {
        super(context, R.style.BottomDialog);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_money_out, null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The width is 80% of the screen width; for example, 1080 px gives 864.
        layoutParams.width=(int)(context.getResources().getDisplayMetrics().widthPixels*0.8);
        view.setLayoutParams(layoutParams);
        ivPrice = (TextView) view.findViewById(R.id.dl_price);
        ivOk = (TextView) view.findViewById(R.id.dl_ok);
        dlDao = (TextView) view.findViewById(R.id.dl_dao);
        dlHint = (TextView) view.findViewById(R.id.dl_hint);
        dlWei = (TextView) view.findViewById(R.id.dl_wei);
         ImageView dlCancel = (ImageView) view.findViewById(R.id.dl_cancel);
        dlCancel.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
    }
    public MoneyOutDialog setWei(String text){
        dlWei.setText(text);
        return this;
    }
    public MoneyOutDialog setOkListener(View.OnClickListener listener){
        ivOk.setOnClickListener(listener);
        return this;
    }
    public MoneyOutDialog setPriceText(String price){
        ivPrice.setText(price);
        return this;
    }
    public void normalShow(long price,double rate){
        // The rate is shown as given, for example 0.6 becomes "当前手续费:0.6%".
        dlHint.setText("当前手续费:"+rate+"%");
        DecimalFormat df = new DecimalFormat("#0.00");
        // Removes rate percent of price, then divides by 10000 and formats the result to two
        // decimals. For example, price 10000 and rate 0.6 give (1000000 - 6000) / 10000 = 99.4,
        // shown as "99.40". The term price * rate is computed as a double.
        String s = df.format(ArithmeticUtils.div(price * 100 - price * rate, 10000.0, 2));
        dlDao.setText(s);
        show();
    }
    public void outShow(long price,double rate){
        dlHint.setText("当前手续费:"+rate+"%");
        // Unlike normalShow, this overwrites any text set through setPriceText.
        ivPrice.setText(NumberUtil.formatMoney(price));

        DecimalFormat df = new DecimalFormat("#0.00");
        String s = df.format(ArithmeticUtils.div(price * 100 - price * rate, 10000.0, 2));
        dlDao.setText(s);
        show();
    }
}
