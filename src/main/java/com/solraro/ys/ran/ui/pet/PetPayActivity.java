/*
 * Lets the user buy a quantity of one of two items, chosen by the TYPE intent extra, where 1 and 2
 * set different labels, unit prices and owned counts. initView reads the type, makes the notice
 * link in the agreement text clickable and asks the presenter for the page. resultPage then fills
 * the screen and attaches a live total hint. On submit the quantity and the agreement checkbox are
 * checked, a PayWayDialog shows the total, and the chosen pay type goes to the presenter, whose
 * answer arrives in resultPay.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.CatInfoResultEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.pet.presenter.PetPayPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.utils.TextViewUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

public class PetPayActivity extends BaseActivity<PetPayPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_edit)
    EditText ivEdit;
    @BindView(R.id.iv_unit_price)
    TextView ivUnitPrice;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    @BindView(R.id.iv_deal)
    TextView ivDeal;
    @BindView(R.id.iv_label)
    TextView ivLabel;
    @BindView(R.id.iv_unit)
    TextView ivUnit;
    @BindView(R.id.iv_owner)
    TextView ivOwner;
    @BindView(R.id.iv_hint)
    TextView ivHint;
    @BindView(R.id.iv_mao_wo_num)
    TextView ivMaoWoNum;
    @BindView(R.id.iv_mao_wo)
    LinearLayout ivMaoWo;
    /**
     * Read from the TYPE extra and 0 when absent; resultPage sets prices and titles only for 1 and
     * 2.
     */
    private int type;
    /**
     * Stays 0 until resultPage handles type 1 or 2, so every computed total is 0 before that.
     */
    private long unitPrice;
    String barText;
    private CatInfoResultEntity data;
    /**
     * Kept in a field so that the pay listener, which runs later, sends the quantity that was
     * checked at submit time.
     */
    private int num;

    @Override
    public void onClick(View v) {
        if (v == ivSubmit) {
            String dealNum = ivEdit.getText().toString();
            // Empty text, or text that does not parse as an int, including values beyond int
            // range, leaves sum at 0, and the check below rejects it.
            int sum = 0;
            if (!TextUtils.isEmpty(dealNum)) {
                try {
                    sum = Integer.parseInt(dealNum);

                } catch (NumberFormatException e) {
                }
            }
            if (sum == 0) {
                ivEdit.setError("请输入购买数量!");
                ivEdit.requestFocus();
                return;
            }
            if (!ivCheck.isChecked()) {
                ToastUtil.show(this, "请勾选我已阅读玩了个玩游戏须知");
                return;
            }
            num = sum;
            // The price is the int quantity times the long unit price, computed as a long; for
            // example, 3 items at a unitPrice of 500 give 1500 in the same units formatMoney
            // takes.
            PayWayDialog dialog = new PayWayDialog(this)
                    .setTitle(barText)
                    .setEnableUser(true)
                    .setPrice(sum * unitPrice)
                    .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                        @Override
                        public void onChoose(int payType) {
                            // Disabled before the purchase request so a second tap cannot place
                            // another order; resultPay enables it again on failure.
                            ivSubmit.setEnabled(false);
                            presenter.purchaseNestOrCat(num, type, payType);
                        }
                    });
            dialog.payShow(presenter);

        }
    }

    public void resultPay(boolean result) {
        if (result) {
            // The listener is set before the success dialog is shown, so that dismissing the
            // dialog closes this screen.
            setDialogDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            successDialog("购买成功");
            return;
        }
        ivSubmit.setEnabled(true);
    }

    public void resultPage(CatInfoResultEntity data) {
        // A null value means the page load failed, so the loading layout is finished with false
        // and its reload listener, set in initView, can request the page again.
        if (data == null) {
            ivLoading.finishAll(false);
            return;
        }
        this.data = data;
        ivLoading.finishAll(true);
        if (type == 1) {
            barText = "购买宝箱";
            ivBar.setIvTitle("购买宝箱");
            ivLabel.setText("宝箱单价");
            ivUnit.setText("元/个");
            unitPrice = data.getNestPrice();
            ivOwner.setText(String.valueOf(data.getCatNestNum()));
        }
        if (type == 2) {
            barText = "购买分红金";
            ivBar.setIvTitle("购买分红金");
            ivLabel.setText("分红金单价");
            ivUnit.setText("元");
            // For type 2 the ivMaoWo row is hidden, although its count text is still filled in.
            ivMaoWo.setVisibility(View.GONE);
            ivMaoWoNum.setText(String.valueOf(data.getCatNestNum()));
            unitPrice = data.getKittenPrice();
            ivOwner.setText(String.valueOf(data.getCatNun()));
        }
        ivUnitPrice.setText(NumberUtil.formatMoney(unitPrice));
        ivEdit.setFilters(new InputFilter[]{NumberUtil.lengthFilter(9)});
        ivEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                long sum = 0;
                if (!TextUtils.isEmpty(content)) {
                    try {
                        sum = Long.parseLong(s.toString());
                    } catch (NumberFormatException e) {
                    }
                }
                String price = NumberUtil.formatMoney(unitPrice);
                // Recomputed on each edit: typing 3 with a unitPrice of 500 shows 3 times
                // formatMoney(500) equals formatMoney(1500), and text that does not parse counts
                // as 0.
                String total = NumberUtil.formatMoney(unitPrice * sum);
                String format = String.format("将支付:%d * %s = %s 元", sum, price, total);
                ivHint.setText(format);
            }
        });
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_other_pay_pet;
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }

    @Override
    public PetPayPresenter newPresenter() {
        return new PetPayPresenter();
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSubmit);
    }

    @Override
    public void initView(Intent data, Bundle savedInstanceState) {
        // Without an intent the type stays 0, and resultPage then leaves the title, labels and
        // price unset.
        if (data != null) {
            type = data.getIntExtra("TYPE", 0);
        }
        // Only the notice title inside the agreement text is colored and clickable; a click opens
        // the pet game notice, and updateDrawState removes the underline.
        TextViewUtil.setTextViewFormatString(ivDeal, ivDeal.getText().toString(), new String[]{"《玩了个玩游戏须知》"}, new int[]{getResources().getColor(R.color.colorDefaultTheme, null)}, null, new ClickableSpan[]{new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtil.toDeal(PetPayActivity.this, DealType.PET_GAME);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }});
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                presenter.getPage();
            }
        });
        // This is the first page request, and the same call runs again whenever the loading
        // layout's reload listener fires.
        presenter.getPage();
    }
}
