/*
 * Screen for publishing a purchase order for one kitten type. The type list passed to resultTypes
 * fills a picker. The user enters a quantity and a unit price, and the total updates as they type.
 * Submit checks the input against the chosen type's limits before a payment dialog sends the
 * order. typePos indexes dataList and is shared by the picker, the submit handler and initTypes.
 * Prices are held as longs in hundredths of the displayed unit, the same scale used by the
 * entity's min and max price and by countPrice.
 */
package com.solraro.ys.ran.ui.pet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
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
import com.solraro.ys.ran.em.KittenType;
import com.solraro.ys.ran.model.KittenTransactionEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.pet.presenter.PetTradingReleasePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.utils.TextViewUtil;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

import java.util.ArrayList;
import java.util.List;

public class PetTradingReleaseActivity extends BaseActivity<PetTradingReleasePresenter> implements View.OnClickListener {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_type_name)
    TextView ivTypeName;
    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    @BindView(R.id.iv_deal)
    TextView ivDeal;
    @BindView(R.id.iv_submit)
    DrawableTextView ivSubmit;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_buy_name)
    EditText ivBuyName;
    @BindView(R.id.iv_bilie)
    TextView ivBilie;
    @BindView(R.id.iv_unit_price)
    EditText ivUnitPrice;
    @BindView(R.id.iv_wei)
    TextView ivWei;
    @BindView(R.id.iv_all_money)
    TextView ivAllMoney;
    /**
     * Built only after a successful type load; while it is null, clicks on the type name are
     * ignored.
     */
    private BottomListDialog bottomListDialog;
    @BindView(R.id.iv_capacity)
    TextView ivCapacity;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSubmit, ivTypeName);
    }

    /**
     * Index into dataList of the selected type; reset to 0 on each successful load and set to the
     * picker position on item click.
     */
    private int typePos;

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure: the entity's blocking message, empty
        // fields, unparsable numbers, quantity below the minimum, price outside the range, then
        // the agreement checkbox.
        if (v == ivSubmit) {
            final KittenTransactionEntity entity = dataList.get(typePos);
            // A non-empty canPurchase string means this type cannot be bought now, and that string
            // is shown to the user as is.
            if (!TextUtils.isEmpty(entity.getCanPurchase())) {
                ToastUtil.show(this, entity.getCanPurchase());
                return;
            }

            String numText = ivBuyName.getText().toString();
            if (TextUtils.isEmpty(numText)) {
                ivBuyName.setError(ivBuyName.getHint().toString());
                ivBuyName.requestFocus();
                return;
            }
            final String priceText = ivUnitPrice.getText().toString();
            if (TextUtils.isEmpty(priceText)) {
                ivUnitPrice.setError(ivUnitPrice.getHint().toString());
                ivUnitPrice.requestFocus();
                return;
            }
            int num;
            final double price;
            long temp;
            // The price is scaled to hundredths so it can be compared with getMinPrice and
            // getMaxPrice; for example "12.5" gives 1250. A parse failure just returns, with no
            // message.
            try {
                num = Integer.parseInt(numText);
                price = Double.parseDouble(priceText);
                temp = (long) ArithmeticUtils.mul(price, 100, 0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            final long p = temp;
            final int n = num;
            // Zero is rejected even when the type's minimum is zero.
            if(n ==0 || n < entity.getMinNum()) {
                ivBuyName.setError(ivBuyName.getHint().toString());
                ivBuyName.requestFocus();
                ivBuyName.selectAll();
                return;
            }

            // Both bounds are inclusive: a value equal to getMinPrice or getMaxPrice passes.
            if(p ==0 || p < entity.getMinPrice() || p > entity.getMaxPrice()) {
                ivUnitPrice.setError(ivUnitPrice.getHint().toString());
                ivUnitPrice.requestFocus();
                ivUnitPrice.selectAll();
                return;
            }

            if (!ivCheck.isChecked()) {
                ToastUtil.show(this, "请勾选我已阅读玩了个玩游戏须知");
                return;
            }

            // The dialog shows the same total as the on-screen amount, taken from countPrice. The
            // presenter instead receives the raw quantity and the parsed double as a string, so
            // "12.50" is sent as "12.5".
            PayWayDialog dialog = new PayWayDialog(this);
            dialog.setTitle("收购" + KittenType.getName(entity.getType()) + "扣费")
                    .setPrice(countPrice())
                    .setEnableShop(true)
                    .setEnableUser(false)
                    .setCoinWei(true)
                    .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                        @Override
                        public void onChoose(int payType) {
                            presenter.submitData(entity.getType(), n, String.valueOf(price), payType);
                        }
                    })
                    .payShow(presenter);
        }

        if (v == ivTypeName) {
            if (bottomListDialog == null) {
                return;
            }
            bottomListDialog.show();
        }
    }

    List<KittenTransactionEntity> dataList;

    /**
     * A null or empty list marks the loading layout as failed and leaves the form and picker
     * unset. On success it selects the first type and sets the input filters: up to 5 characters
     * for quantity, and 7 with at most 2 decimals for price. It then hooks both fields to
     * recompute the total and builds the picker.
     */
    public void resultTypes(List<KittenTransactionEntity> result) {
        dataList = result;
        if (dataList == null || dataList.size() == 0) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        typePos = 0;
        KittenTransactionEntity entity = dataList.get(0);
        // This runs before the text watchers are added, so the first reset does not trigger
        // setAllMoneyText.
        initTypes(entity);

        ivBuyName.setFilters(new InputFilter[]{NumberUtil.lengthFilter(5)});
        ivUnitPrice.setFilters(new InputFilter[]{NumberUtil.lengthFilter(7), NumberUtil.decimalLengthFilter(2)});
        ivBuyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAllMoneyText();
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
                setAllMoneyText();
            }
        });


        // Names are added in dataList order, so a picker position can index dataList directly.
        List<String> nameList = new ArrayList<>();
        for (KittenTransactionEntity data : dataList) {
            nameList.add(KittenType.getName(data.getType()));
        }
        bottomListDialog = new BottomListDialog(this);
        bottomListDialog.setDataList(nameList);
        bottomListDialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                typePos = position;
                KittenTransactionEntity entity = dataList.get(typePos);

                initTypes(entity);
            }
        });
    }

    /**
     * Clears both inputs because the old values may break the new type's limits. The watchers
     * recompute the total from the empty fields, and then the total is set back to 0.00.
     */
    private void initTypes(KittenTransactionEntity entity) {
        setHint(entity);
        ivTypeName.setText(KittenType.getName(entity.getType()));
        ivBuyName.setText("");
        ivUnitPrice.setText("");
        ivAllMoney.setText("0.00");
        ivWei.setText(String.format("收购单价(JF/%s)", KittenType.getWei(entity.getType())));
    }

    /**
     * These hints are also used as the error messages in onClick, so they must state the limits.
     */
    private void setHint(KittenTransactionEntity entity) {
        ivBuyName.setHint("最低" + entity.getMinNum());
        ivUnitPrice.setHint(String.format("最低%sJF,最高%sJF", NumberUtil.formatMoney(entity.getMinPrice()),NumberUtil.formatMoney(entity.getMaxPrice())));
    }

    private void setAllMoneyText() {
        long price = countPrice();
        ivAllMoney.setText(NumberUtil.formatMoney(price));
    }

    /**
     * Multiplies quantity by unit price with mulUp at scale 2, then by 100 at scale 0, giving
     * hundredths; quantity 3 and price 12.5 give 37.5 and then 3750. Returns 0 when either field
     * is empty or not a number.
     */
    private long countPrice() {
        double v;
        try {
            v = ArithmeticUtils.mulUp(Integer.parseInt(ivBuyName.getText().toString()), Double.parseDouble(ivUnitPrice.getText().toString()), 2);
            v = ArithmeticUtils.mul(v, 100, 0);
            return (long) v;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The dismiss listener is set before the success dialog is shown, so closing that dialog
     * returns RESULT_OK and finishes the screen.
     */
    public void resultSubmit() {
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
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Turns the bracketed phrase in the agreement text into a theme-coloured link with no
        // underline; tapping it opens the PET_GAME deal page.
        TextViewUtil.setTextViewFormatString(ivDeal
                , ivDeal.getText().toString()
                , new String[]{"《玩了个玩游戏须知》"}
                , new int[]{getResources().getColor(R.color.colorDefaultTheme, null)}
                , null
                , new ClickableSpan[]{new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ActivityUtil.toDeal(PetTradingReleaseActivity.this, DealType.PET_GAME);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }});
        // Retry shows the loading state and requests the types again.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getTypes();
            }
        });
        presenter.getTypes();

        // The web view is created in code and fills the container's width (-1 is MATCH_PARENT),
        // with a wrapping height (-2 is WRAP_CONTENT).
        ivWeb = new WebContentView(this);
        ivContainer.addView(ivWeb, -1, -2);
        ivWeb.setUrl(DealType.PET_TRADE.getWebUrl());
    }

    @Override
    public PetTradingReleasePresenter newPresenter() {
        return new PetTradingReleasePresenter();
    }

    WebContentView ivWeb;

    /**
     * Releases the web view and drops the reference before the base class tears down.
     */
    @Override
    public void destory() {
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pet_trading_release;
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }
}
