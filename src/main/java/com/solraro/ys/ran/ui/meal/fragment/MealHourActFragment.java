/*
 * Shows a time-based package for one reward and lets the user buy a number of hours within an
 * allowed range. resultDetail stores the loaded detail in data, fills the screen and computes
 * minTime and maxTime. Submitting validates the typed hours, saves the hours, total price and
 * price text in suTime, suPrice and hintPrice, and then asks the presenter for balances.
 * resultBalance reads those saved values to build the payment dialog and sends the chosen method
 * to purchaseMeal, so a submit must run first. A successful return from MealPayActivity reloads
 * the detail.
 */
package com.solraro.ys.ran.ui.meal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.MealBalanceEntity;
import com.solraro.ys.ran.model.MealDetailEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.meal.MealPayActivity;
import com.solraro.ys.ran.ui.meal.fragment.presenter.MealHourActPresenter;
import com.solraro.ys.ran.ui.meal.model.MealDetailModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.MealPayDialog;

//时间

/**
 * 时间
 */
public class MealHourActFragment extends BaseFragment<MealHourActPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_reward_name)
    TextView ivRewardName;
    @BindView(R.id.iv_mianfei)
    TextView ivMianFei;
    @BindView(R.id.iv_meal_time)
    TextView ivMealTime;
    @BindView(R.id.iv_package_time)
    TextView ivPackageTime;
    @BindView(R.id.iv_ad_num)
    TextView ivAdNum;
    @BindView(R.id.iv_surplus_lv)
    LinearLayout ivSurplusLv;
    @BindView(R.id.iv_unit_price)
    TextView ivUnitPrice;
    @BindView(R.id.iv_edit)
    EditText ivEdit;
    @BindView(R.id.iv_to_pay)
    TextView ivToPay;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_tip)
    TextView ivTip;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private int mealPayCode = 1;

    private int type;
    private Long rewardId;
    private MealDetailModel model;
    private MealDetailEntity data;
    private long unitPrice;
    /**
     * Inclusive range of allowed hours, set in resultDetail. A minTime greater than maxTime means
     * no hours can be added.
     */
    private int minTime;
    private int maxTime;
    /**
     * Pricing text in the form hours*unit=total plus the currency sign, built on submit for the
     * dialog.
     */
    private String hintPrice;
    /**
     * Hours and total price of the pending submit, kept until resultBalance builds the dialog.
     */
    private int suTime;
    private long suPrice;

    @Override
    public MealHourActPresenter newPresenter() {
        return new MealHourActPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_meal_hour_act;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The reward id and meal type come from the activity-scoped view model. The meal type is
        // unboxed into an int, so it must be set first.
        model = new ViewModelProvider(getActivity()).get(MealDetailModel.class);
        rewardId = model.getRewardId().getValue();
        type = model.getMealType().getValue();

        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ivLoading.onLoading();
                presenter.getDetail(rewardId, type);
            }
        });

        // Applies NumberUtil's length filter with a limit of 6 to the hours field.
        ivEdit.setFilters(new InputFilter[]{NumberUtil.lengthFilter(6)});

        presenter.getDetail(rewardId, type);
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivToPay, ivSubmit});
    }

    @Override
    public void onClick(View view) {
        if (view == ivToPay) {
            Intent intent = new Intent(getContext(), MealPayActivity.class);
            intent.putExtra("MEAL_BALANCE", data.getRemainderPackage());
            intent.putExtra("MEAL_TYPE", type);
            startActivityForResult(intent, mealPayCode);
        } else if (view == ivSubmit) {
            // No purchase starts when fewer than 1 ad slot remains.
            if (data.getRemainderNum() < 1) {
                ToastUtil.show(getActivity(), "广告位数量不足");
                return;
            }
            int time = 0;
            // Empty or non-numeric text leaves time at 0, which is reported the same way as no
            // input.
            try {
                time = Integer.parseInt(ivEdit.getText().toString());
            } catch (NumberFormatException e) {
            }
            if (time == 0) {
                ivEdit.setError("请输入时长");
                ivEdit.requestFocus();
                return;
            }
            // The bounds are inclusive. For example, with minTime 1 and maxTime 24, an input of 30
            // is rejected with both limits in the error, and the cursor moves to the end of the
            // text.
            if (time < minTime || time > maxTime) {
                ivEdit.setError("最小" + minTime + "时" + "最大" + maxTime + "时");
                ivEdit.requestFocus();
                ivEdit.setSelection(ivEdit.getText().length());
                return;
            }
            suTime = time;
            // For example, 3 hours at a unit price of 150 gives a suPrice of 450. hintPrice shows
            // both amounts formatted through NumberUtil.formatMoney.
            suPrice = unitPrice * time;
            String priceStr = NumberUtil.formatMoney(suPrice);
            hintPrice = time + "*" + NumberUtil.formatMoney(unitPrice) + "=" + priceStr + "元";
            // resultBalance re-enables the button on both of its paths, so taps cannot stack
            // balance requests.
            ivSubmit.setEnabled(false);
            presenter.getSetMealBalance(type);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mealPayCode && resultCode == Activity.RESULT_OK) {
            ivLoading.onLoading();
            presenter.getDetail(rewardId, type);
        }
    }

    public void resultDetail(MealDetailEntity val) {
        if (val == null) {
            ivLoading.finishAll(false);
            return;
        }
        data = val;
        ivLoading.finishAll(true);
        ivRewardName.setText(data.getRewardName());
        ivMianFei.setText(data.getFreePackage() + "小时");
        // A positive time is shown as a date. Zero or a negative value shows the
        // not-purchased-or-expired text.
        if (data.getTime() > 0) {
            ivMealTime.setText(DateUtil.timeToDate(data.getTime(), null, ""));
        } else {
            ivMealTime.setText("未购买或已到期");
        }
        ivPackageTime.setText(data.getRemainderPackage() + "小时");
        ivAdNum.setText(String.valueOf(data.getRemainderNum()));
        // The low-count warning layout shows when 0 to 3 slots remain and hides from 4 up.
        if (data.getRemainderNum() < 4) {
            ivSurplusLv.setVisibility(View.VISIBLE);
        } else {
            ivSurplusLv.setVisibility(View.GONE);
        }
        unitPrice = data.getPrice();
        ivUnitPrice.setText(NumberUtil.formatMoney(unitPrice) + "元/小时");
        // With no remaining time, the detail's min and max apply. Otherwise at least 1 hour may be
        // added, up to the add limit minus the hours left. For example, addMax 72 with 48 hours
        // left allows 1 to 24, and with 72 hours left maxTime is 0.
        if (data.getRemainderTime() == 0) {
            minTime = data.getMin();
            maxTime = data.getMax();
        } else {
            minTime = 1;
            maxTime = data.getAddMax() - data.getRemainderTime();
        }
        // When the range is empty, the field cannot take focus and a tap shows the can't-add
        // toast. Otherwise the range becomes the hint, for example "1~24小时".
        if (minTime > maxTime) {
            ivEdit.setFocusableInTouchMode(false);
            ivEdit.setFocusable(false);
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.show(getActivity(), "不能增加");
                }
            });
        } else {
            String hint = minTime + "~" + maxTime + "小时";
            ivEdit.setHint(hint);
        }


        ivEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (data == null) return;
                try {
                    Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                }
            }
        });
        ivTip.setText(data.getTips());
    }

    public void resultBalance(MealBalanceEntity entity) {
        if (entity == null) {
            ivSubmit.setEnabled(true);
            return;
        }
        ivSubmit.setEnabled(true);
        // The dialog shows the saved total and pricing text, uses suTime as the amount and shows
        // the merchant, user and coin balances from entity. Choosing a method closes the dialog
        // and buys suTime hours for this reward and meal type.
        MealPayDialog dialog = new MealPayDialog(getActivity());
        dialog.setTitleText("确认设置").setShuTab("服务时长")
                .setRewardName(data.getRewardName()).setPrice(suPrice, hintPrice)
                .setCoin(entity.getCoinBalance(), entity.getExchangeRate())
                .setUnit(unitPrice).setShop(entity.getMerchantsBalance()).setUser(entity.getUserBalance())
                .setAmount(suTime, entity.getRemainder()).setChoosePayListener(new MealPayDialog.ChoosePayListener() {
            @Override
            public void onChoose(int choosePay) {
                dialog.dismiss();
                presenter.purchaseMeal(rewardId, suTime, type,choosePay);
            }
        }).show();
    }
}
