/*
 * Lets the user raise either the task count or the unit price of an existing reward and pay for
 * the change. initView reads the mode and reward id from the intent and asks the presenter for the
 * reward's remaining data, and the presenter answers through resultEntity or resultState.
 * resultEntity fills the screen and attaches a text watcher that recomputes the preview and the
 * amount due on each edit. The submit click validates the input and opens a PayWayDialog, whose
 * chosen payment way is sent with the change to the presenter.
 */
package com.solraro.ys.ran.ui.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.RewardSurplusEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.reward.presenter.RewardAddPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

public class RewardAddActivity extends BaseActivity<RewardAddPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_dan)
    TextView ivDan;
    @BindView(R.id.iv_residue)
    TextView ivResidue;
    @BindView(R.id.iv_hou)
    TextView ivHou;
    @BindView(R.id.iv_hou_label)
    TextView ivHouLabel;
    @BindView(R.id.iv_money)
    TextView ivMoney;
    @BindView(R.id.iv_num)
    EditText ivNum;
    @BindView(R.id.iv_price)
    EditText ivPrice;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_num_fa)
    LinearLayout ivNumFa;
    @BindView(R.id.iv_price_fa)
    LinearLayout ivPriceFa;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    /**
     * Per-task price as returned by the entity, in the same integer units that formatMoney formats
     * and that mustPay holds; the price mode adds the entered price times 100 to it.
     */
    private long danPrice;
    private String danText;
    /**
     * Tasks not yet accepted, rewardTotal minus taskAccept; both previews are based on it.
     */
    private int residue;
    private String payMoney;
    /**
     * Amount due, in the same integer units as danPrice; only the text watchers write it, and it
     * is handed to the payment dialog.
     */
    private long mustPay;
    /**
     * priceGai and numGai keep the validated input so that the dialog callback, which runs later,
     * sends that value to the presenter.
     */
    private String priceGai;
    private int numGai;
    //1 增加数量 2 增加价格
    private int type = 1;
    RewardSurplusEntity data;
    /**
     * Stays 0 when the intent has no REWARD_ID extra.
     */
    private long rewardId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reward_add;
    }

    @Override
    public RewardAddPresenter newPresenter() {
        return new RewardAddPresenter();
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSubmit);
    }

    @Override
    public void onClick(View v) {
        if (v == ivSubmit) {
            gai();
        }
    }

    /**
     * Validates the field for the current mode; empty, unparsable or zero input all parse as 0,
     * mark the field with an error and return before any dialog opens.
     */
    private void gai() {
        if (type == 1) {
            String text = ivNum.getText().toString();
            int num = 0;
            try {
                num = Integer.parseInt(text);
            } catch (NumberFormatException e) {
            }
            if (num == 0) {
                ivNum.setError("请输入数量");
                ivNum.requestFocus();
                return;
            }
            numGai = num;
            // The dialog shows the mustPay computed by the watcher, and the position chosen in it
            // is forwarded unchanged as the payment way.
            PayWayDialog dialog = new PayWayDialog(this);
            dialog.setTitle("加量")
                    .setEnableUser(false)
                    .setPrice(mustPay)
                    .setCoinWei(true)
                    .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                        @Override
                        public void onChoose(int pos) {
                            presenter.addNum(rewardId, numGai, pos);
                        }
                    }).payShow(presenter);

        } else {
            String text = ivPrice.getText().toString();
            double price = 0;
            try {
                price = Double.parseDouble(text);
            } catch (NumberFormatException e) {
            }
            if (price == 0) {
                ivPrice.setError("请输入价格");
                ivPrice.requestFocus();
                return;
            }
            // Stored in the double's string form, so an entry of 3 is sent as 3.0.
            priceGai = String.valueOf(price);
            PayWayDialog dialog = new PayWayDialog(this);
            dialog.setTitle("加价")
                    .setPrice(mustPay)
                    .setCoinWei(true)
                    .setEnableUser(false)
                    .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                        @Override
                        public void onChoose(int pos) {
                            presenter.addPrice(rewardId, priceGai, pos);
                        }
                    }).payShow(presenter);
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            // Any value other than 1 selects the price mode, because only type == 1 is tested.
            type = intent.getIntExtra("REWARD_ADD_TYPE", 1);
            rewardId = intent.getLongExtra("REWARD_ID", 0);
        }
        if (type == 1) {
            ivHouLabel.setText("修改后数量为:");
        } else {
            ivHouLabel.setText("修改后单价为:");
        }
        // Retry from the loading layout restarts the spinner and repeats the same request.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getRewardSurplus(rewardId);
            }
        });
        presenter.getRewardSurplus(rewardId);
    }

    /**
     * Reports request success or failure to the loading layout without touching the fields.
     */
    public void resultState(boolean state) {
        ivLoading.finishAll(state);
    }

    /**
     * A null entity is treated as a missing reward: data becomes null, loading ends as failed and
     * the rest of the screen is left unfilled.
     */
    public void resultEntity(RewardSurplusEntity entity) {
        data = entity;
        if (entity == null) {
            ivLoading.finishAll(false);
            ToastUtil.show(this, "无此悬赏信息");
            return;
        }
        ivLoading.finishAll(true);
        ivTitle.setText(entity.getRewardName());
        // Example: a total of 50 with 20 accepted leaves a residue of 30.
        residue = entity.getRewardTotal() - entity.getTaskAccept();
        ivResidue.setText(String.valueOf(residue));
        danPrice = entity.getTaskUnivalence();
        danText = NumberUtil.formatMoney(danPrice);
        ivDan.setText(danText);
        if (type == 1) {
            ivBar.setIvTitle("悬赏改量");
            ivNumFa.setVisibility(View.VISIBLE);
            ivPriceFa.setVisibility(View.GONE);
            // At most 6 digits are accepted; c is widened to long when multiplied by danPrice.
            ivNum.setFilters(new InputFilter[]{NumberUtil.lengthFilter(6)});
            ivNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String num = editable.toString();
                    int c = 0;
                    try {
                        c = Integer.parseInt(num);
                    } catch (NumberFormatException e) {
                    }
                    // Typing 5 with residue 30 shows 35, and with danPrice 150 mustPay becomes
                    // 750. Clearing the field parses as 0 and resets the cost to 0.
                    ivHou.setText(String.valueOf(residue + c));
                    long allMoney = c * danPrice;
                    mustPay = allMoney;
                    payMoney = NumberUtil.formatMoney(allMoney);
                    ivMoney.setText(c + "*" + danText + "=" + payMoney + "JF");
                }
            });
        } else {
            ivBar.setIvTitle("悬赏改价");
            ivNumFa.setVisibility(View.GONE);
            ivPriceFa.setVisibility(View.VISIBLE);
            // Up to 10 characters with at most 2 decimal places, matching the scaling by 100
            // below.
            ivPrice.setFilters(new InputFilter[]{NumberUtil.lengthFilter(10), NumberUtil.decimalLengthFilter(2)});
            ivPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    double price = 0;
                    try {
                        price = Double.parseDouble(text);
                    } catch (NumberFormatException e) {
                    }
                    // The entered increase is scaled by 100 into danPrice's units and added, so
                    // entering 0.5 with danPrice 150 shows the formatted value of 200.
                    Long sellPrice = (long) (price * 100 + danPrice);
                    ivHou.setText(NumberUtil.formatMoney(sellPrice.longValue()) + "JF");
                    // The cost is the increase times every untaken task, kept to 2 decimals: 0.5 *
                    // 30 gives 15.0, so mustPay becomes 1500.
                    double v = ArithmeticUtils.mul(price, residue, 2);
                    payMoney = String.valueOf(v);
                    // round to whole cents so values like 0.29 are not truncated to 28
                    mustPay = Math.round(v * 100);
                    ivMoney.setText(residue + "*" + price + "=" + payMoney + "JF");
                }
            });
        }
    }
}
