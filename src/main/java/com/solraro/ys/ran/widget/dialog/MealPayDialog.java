/*
 * A bottom sheet that lets the user pick one of four payment sources for a purchase and reports
 * the pick through ChoosePayListener. Callers chain setters, calling setType and setPrice first,
 * because setUnit, setAmount, setShop, setCoin and setUser read type or price at the moment they
 * run to label and enable each option. Each enabled option's click stores a code in selectPos and
 * calls changeSelect, which also runs in show to pick a default. The sure button then passes that
 * code on.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.ChooseItemView;

public class MealPayDialog extends Dialog {
    private ImageView ivClose;
    private TextView ivTitle;
    private TextView ivRewardName;
    private TextView ivTime;
    private TextView ivPrice;
    private LinearLayout ivChoose;
    private TextView ivSure;
    private TextView ivShuTab;
    private LinearLayout ivShowPrice;
    private TextView ivUnit;
    /**
     * Added to ivChoose in the order meal, user, shop, coin. Their selectPos codes are 3, 1, 2 and
     * 4 respectively.
     */
    private ChooseItemView mealItem, userItem, shopItem,coinItem;
    /**
     * The amount the balance options are compared with. It stays 0 until setPrice is called, and
     * at 0 no balance counts as too small.
     */
    private long price;
    /**
     * The chosen payment code: 1 user, 2 shop, 3 meal, 4 coin, or -1 when none is chosen. This is
     * the value handed to ChoosePayListener.
     */
    private int selectPos=-1;
    /**
     * A value of 1 labels quantities with 次 and any other value with 小时. It is only read when
     * setUnit or setAmount runs, so set it before calling them.
     */
    private int type=0;
    public MealPayDialog(Context context) {
        super(context,R.style.BottomDialog);
        init(context);
    }
    public MealPayDialog setType(int type){
        this.type=type;
        return this;
    }
    private void init(Context context) {
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_meal_pay,null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams=view.getLayoutParams();
        // Stretches the content to the full screen width so the bottom-gravity window spans the
        // display.
        layoutParams.width=context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivTitle = (TextView) view.findViewById(R.id.iv_title);
        ivRewardName = (TextView) view.findViewById(R.id.iv_reward_name);
        ivTime = (TextView) view.findViewById(R.id.iv_time);
        ivPrice = (TextView) view.findViewById(R.id.iv_price);
        ivChoose = (LinearLayout) view.findViewById(R.id.iv_choose);
        ivSure = (TextView) view.findViewById(R.id.iv_sure);
        ivShuTab = (TextView) view.findViewById(R.id.iv_shu_tab);
        ivShowPrice = (LinearLayout) view.findViewById(R.id.iv_show_price);
        ivUnit = (TextView) view.findViewById(R.id.iv_unit);
        mealItem=new ChooseItemView(context);
        ivChoose.addView(mealItem);
        userItem=new ChooseItemView(context);
        ivChoose.addView(userItem);
        shopItem=new ChooseItemView(context);
        ivChoose.addView(shopItem);
        coinItem=new ChooseItemView(context);
        ivChoose.addView(coinItem);
        ivClose.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setGravity(Gravity.BOTTOM);
    }
    public MealPayDialog setShuTab(String s){
        ivShuTab.setText(s);
        return this;
    }
    public MealPayDialog setTitleText(String title){
        ivTitle.setText(title);
        return this;
    }
    public MealPayDialog setRewardName(String name){
        ivRewardName.setText(name);
        return this;
    }
    public MealPayDialog setUnit(long price){
        String s;
        if (type==1) s="次"; else  s="小时";
        ivUnit.setText(NumberUtil.formatMoney(price)+"/"+s);
        return this;
    }
    //剩余时长
    public MealPayDialog setShuChi(String time){
        ivTime.setText(time);
        return this;
    }
    /**
     * anInt is the quantity needed and resTime is what the pack holds, both in the unit chosen by
     * type. For example, anInt 3 with resTime 2 disables the meal option and shows the price row,
     * while resTime 3 enables it.
     */
    public MealPayDialog setAmount(int anInt, int resTime) {
        String s;
        if (type==1) s="次"; else  s="小时";
        ivTime.setText(anInt+s);
        mealItem.setText("资源包余额(剩余:"+resTime+s+")");
        if (resTime < anInt) {
            mealItem.setEnable(false, "资源包余额不足");
            // Removing the listener keeps a disabled option from setting selectPos.
            mealItem.setOnClickListener(null);
            // The price row is shown when paying from the pack is impossible, since another option
            // with a price must then be used.
            ivShowPrice.setVisibility(View.VISIBLE);
        } else {
            ivShowPrice.setVisibility(View.GONE);
            mealItem.setEnable(true, null);
            mealItem.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    selectPos = 3;
                    // Choosing the pack hides the price row, and the other options' clicks show it
                    // again.
                    ivShowPrice.setVisibility(View.GONE);
                    changeSelect();
                }
            });
        }
        return this;
    }
    /**
     * Call this before setShop, setCoin and setUser, because they compare their balances with
     * price when they run, not later.
     */
    public MealPayDialog setPrice(long price){
        this.price=price;
        return this;
    }
    public MealPayDialog setPrice(long price, String priceText) {
        this.price=price;
        ivPrice.setText(priceText);
        return this;
    }

    public MealPayDialog setShop(long anLong) {
        String text=NumberUtil.formatMoney(anLong);
        shopItem.setText("JF余额(剩余:"+text+")");
        // An equal balance is enough: only a strictly smaller balance disables the option.
        if (anLong<price){
            shopItem.setEnable(false,"余额不足");
            shopItem.setOnClickListener(null);
        }else {
            shopItem.setEnable(true,null);
            shopItem.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    ivShowPrice.setVisibility(View.VISIBLE);
                    selectPos=2;
                    changeSelect();
                }
            });
        }
        return this;
    }
    public MealPayDialog setCoin(long num,int count){
        // Converts the count into a money value before comparing it with price. For example, num
        // 50 and count 10 give 500, and because num is long the product is computed as a long.
        long ancoin=num*count;
        coinItem.setText("JF余额(剩余:"+num+"JF="+NumberUtil.formatMoney(ancoin)+"元)");
        if(ancoin<price){
            coinItem.setEnable(false,"余额不足");
            coinItem.setOnClickListener(null);
        }else{
            coinItem.setEnable(true,null);
            coinItem.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    ivShowPrice.setVisibility(View.VISIBLE);
                    selectPos=4;
                    changeSelect();
                }
            });
        }return this;
    }

    public MealPayDialog setUser(long aLong) {
        String s=NumberUtil.formatMoney(aLong);
        userItem.setText("用户余额(剩余:"+s+")元");
        if (aLong < price) {
            userItem.setEnable(false, "余额不足");
            userItem.setOnClickListener(null);
        } else {
            userItem.setEnable(true, null);
            userItem.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    ivShowPrice.setVisibility(View.VISIBLE);
                    selectPos = 1;
                    changeSelect();
                }
            });
        }
        return this;
    }
    /**
     * Clears every highlight, then keeps selectPos only if its option is enabled. Otherwise it
     * resets selectPos to -1 and falls back to the first enabled option in the order meal, shop,
     * user, coin. If no option is enabled, selectPos stays -1 and the sure button does nothing.
     * The fallback never changes the price row's visibility.
     */
    private void changeSelect() {
        userItem.setSelect(false);
        shopItem.setSelect(false);
        mealItem.setSelect(false);
        coinItem.setSelect(false);
        if (selectPos == 1) {
            if (!userItem.isEnable()) {
                selectPos = -1;
            }else {
                userItem.setSelect(true);
            }
        }
        if (selectPos == 2) {
            if (!shopItem.isEnable()) {
                selectPos = -1;
            }else {
                shopItem.setSelect(true);
            }
        }
        if (selectPos==3){
            if (!mealItem.isEnable()){
                selectPos=-1;
            }else {
                mealItem.setSelect(true);
            }
        }
        if (selectPos==4){
            if(!coinItem.isEnable()){
                selectPos=-1;
            }else{
                coinItem.setSelect(true);
            }
        }
        if (selectPos == -1) {
            if (mealItem.isEnable()){
                selectPos=3;
                mealItem.setSelect(true);
            }else {
                if (shopItem.isEnable()) {
                    selectPos = 2;
                    shopItem.setSelect(true);
                } else {
                    if (userItem.isEnable()) {
                        selectPos = 1;
                        userItem.setSelect(true);
                    }else
                        if(coinItem.isEnable()){
                            selectPos=4;
                            coinItem.setSelect(true);
                    }
                }
            }
        }
    }
    public interface ChoosePayListener{
        /**
         * payType is the selectPos code, 1 to 4.
         */
        void onChoose(int payType);
    }
    public MealPayDialog setChoosePayListener(final ChoosePayListener choosePayListener){
        ivSure.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Ignores the tap when nothing is selected, so the listener only ever receives
                // codes 1 to 4.
                if (selectPos==-1||selectPos==0){
                    return;
                }
                // Dismissal is requested before the callback runs.
                dismiss();
                choosePayListener.onChoose(selectPos);
            }
        });
        return this;
    }

    @Override
    public void show() {
        // Picks a valid default before display, since nothing is selected until a click or this
        // call.
        changeSelect();
        super.show();
    }
}
