/*
 * Lets the user offer an amount of one token kind for sale at a unit price, after loading the
 * kinds that may be sold. initView requests the types, and the presenter answers through
 * resultTypes, which stores the list, sets up the type picker, the input filters and the text
 * watchers. typePos indexes dataList and is shared by the picker, the total preview and submit.
 * Unit prices are typed in JF and held as hundredths in longs. countPrice previews the total after
 * the service charge is taken off, and submit checks the input against the selected SellType
 * before calling presenter.submitData. resultSubmit then shows a success dialog that returns
 * RESULT_OK and closes the screen.
 */
package com.solraro.ys.ran.ui.pet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.dialog.botdialog.BottomListDialog;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.DrawableTextView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.em.LingType;
import com.solraro.ys.ran.model.pet.SellType;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.pet.presenter.PetSellReleasePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.utils.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PetSellReleaseActivity extends BaseActivity<PetSellReleasePresenter> implements View.OnClickListener {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;

    @BindView(R.id.iv_type_name)
    TextView ivTypeName;
    @BindView(R.id.iv_capacity)
    TextView ivCapacity;
    @BindView(R.id.iv_buy_name)
    EditText ivBuyName;
    @BindView(R.id.iv_unit_price)
    EditText ivUnitPrice;
    @BindView(R.id.iv_all_money)
    TextView ivAllMoney;
    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    @BindView(R.id.iv_submit)
    DrawableTextView ivSubmit;
    @BindView(R.id.iv_bilie)
    TextView ivBilie;
    @BindView(R.id.iv_wei)
    TextView ivWei;
    @BindView(R.id.iv_deal)
    TextView ivDeal;
    /**
     * Not bound from the layout: initView creates it and adds it to ivContainer, and destory
     * releases it.
     */
    WebContentView ivWeb;


    /**
     * Stays null or empty until resultTypes receives a non-empty list.
     */
    private List<SellType> dataList;

    /**
     * Created only in resultTypes, so clicks on the type name do nothing before the types load.
     */
    private BottomListDialog bottomListDialog;

    /**
     * Index of the selected type in dataList; resultTypes resets it to 0 and the picker sets it.
     */
    private int typePos;

    @Override
    public PetSellReleasePresenter newPresenter() {
        return new PetSellReleasePresenter();
    }


    @Override
    public void initView(Intent starter, Bundle savedInstanceState) {
        // Gives the named phrase inside ivDeal's existing text the theme colour, without
        // underline, and makes it open the PET_GAME terms when tapped.
        TextViewUtil.setTextViewFormatString(ivDeal, ivDeal.getText().toString()
                , new String[]{"《玩了个玩游戏须知》"},
                new int[]{getResources().getColor(R.color.colorDefaultTheme, null)}, null,
                new ClickableSpan[]{new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ActivityUtil.toDeal(PetSellReleaseActivity.this, DealType.PET_GAME);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }});
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getTypes();
            }
        });
        presenter.getTypes();
        ivWeb = new WebContentView(this);
        // The web view fills the width and its height wraps its content.
        ivContainer.addView(ivWeb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The sale-terms page loads whatever the type request returns.
        ivWeb.setUrl(DealType.PET_SELL.getWebUrl());
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSubmit, ivTypeName);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pet_sell_release;
    }

    @Override
    public void onClick(View v) {
        if (v == ivTypeName) {
            if (bottomListDialog == null) return;
            bottomListDialog.show();
        }
        if (v == ivSubmit) {
            SellType sellType = dataList.get(typePos);
            int num = 0;
            long unitPrice = 0;
            // A parse failure leaves the value at 0, which the checks below reject. If the
            // quantity fails to parse, the price is not parsed either. The price is converted to
            // hundredths, so "12.5" becomes 1250.
            try {
                num = Integer.parseInt(ivBuyName.getText().toString());
                unitPrice = (long) ArithmeticUtils.mul(Double.parseDouble(ivUnitPrice.getText().toString()), 100.0, 0);
            } catch (Exception e) {
            }
            // A zero quantity or one below getMinNum shows the field's own hint, set in setHint,
            // as the error.
            if (num == 0 || num < sellType.getMinNum()) {

                ivBuyName.setError(ivBuyName.getHint().toString());
                ivBuyName.requestFocus();
                ivBuyName.selectAll();
                return;
            }
            // The quantity may not exceed the count currently owned for this type.
            if (num > sellType.getCatOrderNum()) {
                ivBuyName.setError("剩余数量不足");
                ivBuyName.requestFocus();
                ivBuyName.selectAll();
                return;
            }
            // The price is compared in hundredths against both bounds, and both bounds are
            // inclusive.
            if (unitPrice == 0 || unitPrice < sellType.getMinPrice() || unitPrice > sellType.getMaxPrice()) {

                ivUnitPrice.setError(ivUnitPrice.getHint().toString());
                ivUnitPrice.requestFocus();
                ivUnitPrice.selectAll();
                return;
            }
            if (!ivCheck.isChecked()) {
                ToastUtil.show(this, "请勾选我已阅读玩了个玩游戏须知");
                return;
            }
            // On success the presenter calls resultSubmit.
            presenter.submitData(sellType.getType(), num, unitPrice);
        }
    }

    public void resultTypes(List<SellType> types) {
        // The list is stored before the empty check, so a failed load leaves dataList null or
        // empty.
        this.dataList = types;
        if (types == null || types.size() == 0) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        typePos = 0;
        // The first type is selected by default and fills the hints and labels.
        initTypes(types.get(0));
        // The filters replace any earlier ones each time the types load.
        ivBuyName.setFilters(new InputFilter[]{NumberUtil.lengthFilter(5)});
        ivUnitPrice.setFilters(new InputFilter[]{NumberUtil.lengthFilter(7), NumberUtil.decimalLengthFilter(2)});
        // Quantity edits update the total while typing; price edits update it after each change.
        ivBuyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeMoneyText();
            }

            @Override
            public void afterTextChanged(Editable s) {
                countPrice();
            }
        });
        ivUnitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeMoneyText();
            }
        });
        List<String> list = new ArrayList<>();
        for (SellType petType : types) {
            // Picker rows keep the order of types, so a clicked position indexes dataList
            // directly.
            list.add(LingType.getName(petType.getType()));
        }
        bottomListDialog = new BottomListDialog(this);
        bottomListDialog.setDataList(list);
        bottomListDialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                typePos = position;
                SellType entity = dataList.get(position);
                // Switching type clears both inputs and the total through initTypes.
                initTypes(entity);
            }
        });
    }

    /**
     * An input that cannot be parsed makes countPrice return 0, so the total shows a zero amount.
     */
    private void changeMoneyText() {
        long price = countPrice();
        ivAllMoney.setText(NumberUtil.formatMoney(price) + "JF");
    }

    /**
     * 计算扣除手续费后的总金额（单价以分计）
     */
    private long countPrice() {
        // Example: price "10" gives 1000, and a 5% charge gives 1000 × (1 − 0.05) = 950.00; with a
        // quantity of 3, mulUp gives 2850, rounded up. Empty fields throw NumberFormatException
        // and leave the result at 0.
        long allPrice = 0;
        try {
            int num = Integer.parseInt(ivBuyName.getText().toString());
            long unitPrice = (long) ArithmeticUtils.mul(Double.parseDouble(ivUnitPrice.getText().toString()), 100.0, 0);
            SellType entity = dataList.get(typePos);
            double prices = ArithmeticUtils.mul(unitPrice, ArithmeticUtils.sub(1.0, ArithmeticUtils.div(entity.getServiceChargeRatio(), 100.0, 2)), 2);
            allPrice += ArithmeticUtils.mulUp(prices, num, 0);
        } catch (NumberFormatException e) {
        }
        return allPrice;
    }

    private void initTypes(SellType entity) {
        setHint(entity);
        ivTypeName.setText(LingType.getName(entity.getType()));
        // Clearing the inputs fires the text watchers, which recompute the total; the next line
        // then sets the zero total text directly.
        ivBuyName.setText("");
        ivUnitPrice.setText("");
        ivAllMoney.setText("0.00JF");
        ivBilie.setText("手续费：" + entity.getServiceChargeRatio() + "%");
        ivCapacity.setText("当前拥有数量：" + entity.getCatOrderNum());
        ivWei.setText(String.format("出售单价(JF/%s)", LingType.getWei(entity.getType())));
    }

    private void setHint(SellType entity) {
        ivBuyName.setHint("最低" + entity.getMinNum());
        // This hint is reused as the error text when submit rejects the price.
        ivUnitPrice.setHint(String.format("最低%sJF,最高%sJF", NumberUtil.formatMoney(entity.getMinPrice()), NumberUtil.formatMoney(entity.getMaxPrice())));
    }

    public void resultSubmit() {
        // The listener is set before the success dialog appears, so dismissing it returns
        // RESULT_OK to the caller and closes the screen.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK);
                finish();
            }
        });
        successDialog("发布成功");
    }

    @Override
    public void destory() {
        // Releases the web view and drops the reference before the base cleanup runs.
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
    }
}
