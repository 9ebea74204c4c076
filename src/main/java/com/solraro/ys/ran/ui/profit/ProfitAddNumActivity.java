/*
 * Lets the user buy more units for one existing entry, identified by the "ID" extra. initView asks
 * the presenter for the page, and resultPage then fills the views and stores detail. Both the live
 * price and the submit handler read detail. Submit checks the count, opens a PayWayDialog limited
 * by the entry's pay type, and calls presenter.addNum once a pay way is chosen. resultNum then
 * shows a success dialog; when that dialog is dismissed, ID, NUM and the total go back to the
 * caller and the screen closes.
 */
package com.solraro.ys.ran.ui.profit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.profit.ProfitBrowseDetail;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.profit.presenter.ProfitAddNumPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

public class ProfitAddNumActivity extends BaseActivity<ProfitAddNumPresenter> {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    @BindView(R.id.iv_title)
    TextView ivTitle;

    @BindView(R.id.iv_ratio)
    TextView ivRatio;

    @BindView(R.id.iv_residue)
    TextView ivResidue;

    @BindView(R.id.iv_dan)
    TextView ivDan;

    @BindView(R.id.iv_pay_type)
    TextView ivPayType;

    @BindView(R.id.iv_edit)
    EditText ivEdit;

    @BindView(R.id.iv_money)
    TextView ivMoney;

    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    /**
     * Read from the "ID" extra and null if the extra is absent; it is passed to getPage and addNum
     * and returned unchanged in the result intent.
     */
    private String id;

    @Override
    public void setEventListener() {

        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) return;
                final int num = getNumValue();
                // Zero covers an empty field, unparsable text and a literal 0, because getNumValue
                // falls back to 0 whenever parsing throws.
                if (num == 0) {
                    ivEdit.setError("请填写增加数量");
                    ivEdit.requestFocus();
                    return;
                }
                    PayWayDialog dialog = new PayWayDialog(ProfitAddNumActivity.this);
                // Pay type 1 is shown as account payment, so the dialog's shop option is disabled;
                // any other type disables the user option instead.
                if (detail.getPayType() == 1) {
                    dialog.setEnableShop(false);
                } else {
                    dialog.setEnableUser(false);
                }
                dialog.setHintText("手续费：" + detail.getPublishBrowseRatio() + "%")
                        .setPrice(countPrice())
                        .setTitle("增加数量扣费")
                        .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                            @Override
                            public void onChoose(int position) {
                                // The chosen position is not used; num is the count captured when
                                // submit was tapped.
                                presenter.addNum(id, num);
                            }
                        }).payShow(presenter);
            }
        });
    }

    /**
     * Stays null until resultPage receives a non-null model; a failed load leaves any earlier
     * value in place.
     */
    ProfitBrowseDetail detail;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            id = intent.getStringExtra("ID");
        }
        // The retry action of the loading layout repeats the same getPage request that initView
        // makes.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) return;
                ivLoading.onLoading();
                presenter.getPage(id);
            }
        });
        ivEdit.setFilters(new InputFilter[]{NumberUtil.lengthFilter(5)});
        ivEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the total is always shown; it reads 0 while the page is
                // not loaded or the text is not a number.
                ivMoney.setText("须支付：" + NumberUtil.formatMoney(countPrice()));
            }
        });
        presenter.getPage(id);
    }

    public void resultNum(final Long total) {
        // The count is read again from the field now, not the value captured at submit, and it is
        // returned as NUM.
        final int num = getNumValue();
        // The result is set and the activity finishes only when the success dialog is dismissed,
        // so the caller gets RESULT_OK only after the user closes it.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent();
                intent.putExtra("ID", id);
                intent.putExtra("NUM", num);
                intent.putExtra("result_name", total);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        successDialog("加量成功");
    }

    public void resultPage(ProfitBrowseDetail model) {
        // A null model puts the loading layout into its failed state, which offers the retry
        // action registered in initView.
        if (model == null) {
            ivLoading.finishFail();
            return;
        }

        detail = model;

        ivLoading.finishOk();

        ivTitle.setText(model.getBrowseTitle());

        ivResidue.setText(String.valueOf(model.getSurplus()));

        ivDan.setText(NumberUtil.formatMoney(model.getPrice()));

        if (model.getPayType() == 1) {
            ivPayType.setText("账户支付");
        } else {
            ivPayType.setText("商户支付");
        }

        ivRatio.setText("手续费：" + model.getPublishBrowseRatio() + "%");
    }

    /**
     * Adds the fee to the unit price, multiplies by the count, and truncates to long. The fee
     * ratio is divided by 100 at scale 2, 1 is added, the unit price is multiplied by that factor
     * at scale 2, and the result is multiplied by num with mulUp at scale 0. For example, price
     * 100, ratio 6 and num 3 give 1.06, then 106.00, then 318. Any exception, such as detail still
     * being null, makes the result 0.
     */
    private long countPrice() {
        int num = getNumValue();
        long price = 0;
        try {
            double p = ArithmeticUtils.mul(detail.getPrice()
                    , ArithmeticUtils.add(ArithmeticUtils.div(detail.getPublishBrowseRatio(), 100.0, 2), 1.0)
                    , 2);
            p = ArithmeticUtils.mulUp(p, num, 0);
            price = (long) p;
        } catch (Exception e) {
        }
        return price;
    }

    /**
     * Text that is empty, non-numeric or too large for an int makes parseInt throw, and the result
     * stays 0.
     */
    private int getNumValue() {
        int num = 0;
        try {
            num = Integer.parseInt(ivEdit.getText().toString());
        } catch (Exception e) {
        }
        return num;
    }

    @Override
    public ProfitAddNumPresenter newPresenter() {
        return new ProfitAddNumPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_profit_add_num;
    }
}
