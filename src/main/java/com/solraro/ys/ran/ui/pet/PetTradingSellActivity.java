/*
 * Screen for selling kittens into an existing purchase order whose id comes from the ID intent
 * extra. It loads the order through the presenter and shows its price, remaining amount and fee
 * ratio. On each edit of the quantity it recomputes the estimate and the fee-inclusive total. The
 * fields data and allNum are shared by the text watcher and the submit handler. On success, the
 * result intent carries the id and the count passed to resultTrans.
 */
package com.solraro.ys.ran.ui.pet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.KittenPurchaseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.pet.presenter.PetTradingSellPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

public class PetTradingSellActivity extends BaseActivity<PetTradingSellPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_wo_num)
    TextView ivWoNum;
    @BindView(R.id.iv_edit)
    EditText ivEdit;
    @BindView(R.id.iv_estimate)
    TextView ivEstimate;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_sell_num)
    TextView ivSellNum;
    @BindView(R.id.iv_label)
    TextView ivLabel;
    @BindView(R.id.iv_all_num)
    TextView ivAllNum;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSubmit);
    }

    /**
     * Defaults to 0 when the intent is null or has no extra; the same id is used for reloads and
     * for the trade call.
     */
    private long id;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent !=null)
            id = intent.getLongExtra("ID", 0);

        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage(id);
            }
        });
        presenter.getPage(id);

        ivEdit.setFilters(new InputFilter[]{NumberUtil.lengthFilter(5)});
        ivEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // An empty or non-numeric field counts as 0. The estimate is quantity times the order
            // amount. allNum adds the service charge: the ratio divided by 100 at scale 2, times
            // quantity with mulUp at scale 0. For example, ratio 5 and quantity 20 give 0.05, a
            // charge of 1, and a total of 21.
            @Override
            public void afterTextChanged(Editable s) {
                int n = 0;
                try {
                    n = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                }
                // Edits made before the order loads change nothing, so allNum keeps its last
                // value.
                if (data == null)
                    return;
                long price = n * data.getOrderAmount();
                ivEstimate.setText(NumberUtil.formatMoney(price));
                double temp = ArithmeticUtils.div(data.getServiceChargeRatio(), 100, 2);
                allNum = (int) ArithmeticUtils.add(n, ArithmeticUtils.mulUp(n, temp, 0));
                ivAllNum.setText(String.valueOf(allNum));
            }
        });

        ivWeb = new WebContentView(this);
        ivContainer.addView(ivWeb, -1, -2);
        ivWeb.setUrl(DealType.PET_SOLD.getWebUrl());
    }

    /**
     * Quantity plus service charge from the last edit; checked against the owned count on submit.
     */
    private int allNum;
    private KittenPurchaseEntity data;

    /**
     * A null result marks the load as failed and keeps any earlier data.
     */
    public void resultPage(KittenPurchaseEntity result) {
        if (result == null) {
            ivLoading.finishFail();
            return;
        }
        data = result;
        ivLoading.finishOk();
        ivTitle.setText(data.getAcquisitionTitle());
        ivPrice.setText(NumberUtil.formatMoney(data.getOrderAmount()));
        ivWoNum.setText("当前拥有数量：" + data.getKittenNum());
        ivSellNum.setText(data.getRemainder() + "/" + data.getPurchaseNum());
        ivLabel.setText("共计分红金数量(含手续费" + data.getServiceChargeRatio() + "%)");
    }

    @Override
    public PetTradingSellPresenter newPresenter() {
        return new PetTradingSellPresenter();
    }

    WebContentView ivWeb;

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
        return R.layout.activity_pet_trading_sell;
    }

    @Override
    public void onClick(View v) {
        // Checks stop at the first failure: no order yet, a blocking canSell message, a zero or
        // invalid quantity, a fee-inclusive total above the owned count, then a quantity above
        // what the order still accepts.
        if (v == ivSubmit) {
            if (data == null)
                return;
            if(!TextUtils.isEmpty(data.getCanSell())) {
                ToastUtil.show(this, data.getCanSell());
                return;
            }

            int num = 0;
            try {
                num = Integer.parseInt(ivEdit.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (num == 0) {
                ivEdit.setError("请输入数量");
                ivEdit.requestFocus();
                ivEdit.selectAll();
                return;
            }

            // Compares the fee-inclusive total, not num, with the owned count.
            if(allNum > data.getKittenNum()) {
                ivEdit.setError("当前拥有量不足");
                ivEdit.requestFocus();
                ivEdit.selectAll();
                return;
            }

            // Only the plain quantity is limited by the order's remainder.
            if(num > data.getRemainder()) {
                ivEdit.setError("收购剩余量不足");
                ivEdit.requestFocus();
                ivEdit.selectAll();
                return;
            }

            final int sellNum = num;
            // The quantity is captured here, so edits made while the confirmation is open do not
            // change what is sent.
            final NormalDialog normalDialog = new NormalDialog(this);
            normalDialog
                    .setDialogTitle("提示")
                    .setDialogContent("卖出的分红金将不再享受收益分成，是否确定？")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                            presenter.trans(id, sellNum);
                        }
                    })
                    .showWithCancel();
        }
    }

    /**
     * Sets RESULT_OK with ID and NUM before showing the success dialog, and finishes the screen
     * when that dialog is dismissed.
     */
    public void resultTrans(int num) {
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        intent.putExtra("NUM", num);
        setResult(RESULT_OK, intent);
        successDialog("成功卖出");
    }
    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }
}
