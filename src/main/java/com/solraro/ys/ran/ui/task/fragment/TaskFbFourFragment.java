/*
 * The last input page of the reward publishing flow, sharing its state with the other pages
 * through TaskFbModel. On entry it fills the fields from the shared release body and asks the
 * presenter for the service-charge rate; resultRate then refreshes the cost preview. Editing the
 * price or quantity recomputes mustPay through showMoney. Submitting checks every field, saves
 * into the body, then sends a change for an existing reward or opens the payment dialog for a new
 * one. The presenter reports back through releaseSuccess or changeSuccess, which move the shared
 * step on.
 */
package com.solraro.ys.ran.ui.task.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.reward.RewardRateVipModel;
import com.solraro.ys.ran.model.reward.RewardReleaseBody;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.task.fragment.presenter.TaskFbFourPresenter;
import com.solraro.ys.ran.ui.task.model.TaskFbModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

import java.util.Calendar;

/**
 * Fourth page of the publishing flow: unit price, quantity, time limits and closing date, with the
 * cost preview. A new reward is paid and released here; an edited one is sent as a change.
 */
public class TaskFbFourFragment extends BaseFragment<TaskFbFourPresenter> implements View.OnClickListener, TaskSave {
    @BindView(R.id.iv_price)
    EditText ivPrice;
    @BindView(R.id.iv_num)
    EditText ivNum;
    @BindView(R.id.iv_task_time)
    EditText ivTaskTime;
    @BindView(R.id.iv_verify)
    EditText ivVerify;
    @BindView(R.id.iv_abort)
    TextView ivAbort;
    @BindView(R.id.iv_rate)
    TextView ivRate;
    @BindView(R.id.iv_money)
    TextView ivMoney;
    @BindView(R.id.iv_up)
    RounTextView ivUp;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    /**
     * Activity-scoped, so every page of the flow reads and writes the same body and step.
     */
    private TaskFbModel model;
    private RewardReleaseBody releaseBody;
    /**
     * A value above 0 means an existing reward is being edited; it switches the button text and
     * the submit path.
     */
    private long rewardId;
    /**
     * Closing time in milliseconds; 0 means no date has been chosen.
     */
    private long abortDate;
    /**
     * Service charge of the merchant's VIP level, as a fraction of the task money.
     */
    private double rate;
    /**
     * Price of all tasks plus the service charge, in hundredths of a JF.
     */
    private long mustPay;

    @Override
    public TaskFbFourPresenter newPresenter() {
        return new TaskFbFourPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_fb_four;
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivUp, ivSubmit, ivAbort);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Scoping the model to the activity rather than this fragment is what lets the pages share
        // one release body.
        model = new ViewModelProvider(getActivity()).get(TaskFbModel.class);
        releaseBody = model.getRewardBody();
        rewardId = model.getRewardId();
        // The price allows up to 10 characters and 2 decimals, which matches its storage in
        // hundredths; the quantity allows up to 6 characters.
        ivPrice.setFilters(new InputFilter[]{NumberUtil.lengthFilter(10), NumberUtil.decimalLengthFilter(2)});
        ivNum.setFilters(new InputFilter[]{NumberUtil.lengthFilter(6)});
        // Only non-empty or positive values are restored, so a saved 0 leaves the field blank
        // instead of showing "0".
        if (!TextUtils.isEmpty(releaseBody.getTaskUnivalence())) ivPrice.setText(releaseBody.getTaskUnivalence());
        if (releaseBody.getRewardTotal() > 0) ivNum.setText(String.valueOf(releaseBody.getRewardTotal()));
        if (releaseBody.getTaskTime() > 0) ivTaskTime.setText(String.valueOf(releaseBody.getTaskTime()));
        if (releaseBody.getVerifyTime() > 0) ivVerify.setText(String.valueOf(releaseBody.getVerifyTime()));
        abortDate = releaseBody.getAbortDate();
        if (abortDate > 0) ivAbort.setText(DateUtil.timeToDate(abortDate, "yyyy-MM-dd", ""));
        ivSubmit.setText(rewardId > 0 ? "提交修改" : "发布");
        // One watcher serves both price and quantity, so a change to either refreshes the preview.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showMoney();
            }
        };
        ivPrice.addTextChangedListener(watcher);
        ivNum.addTextChangedListener(watcher);
        // The first preview uses a rate of 0 until resultRate arrives.
        showMoney();
        presenter.getMerchantDeductionRate();
    }

    public void resultRate(RewardRateVipModel rateModel) {
        // A null result counts as no charge. A rate of 0.05 shows "服务费5%".
        rate = rateModel == null ? 0 : rateModel.getRate();
        ivRate.setText("服务费" + Math.round(rate * 100) + "%");
        showMoney();
    }

    private long getPrice() {
        try {
            // The price becomes hundredths, for example "1.5" → 150; rounding avoids values such
            // as 1.15*100 falling just below 115. Empty or non-numeric text gives 0.
            return Math.round(Double.parseDouble(ivPrice.getText().toString()) * 100);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int getInt(EditText editText) {
        try {
            // Empty or non-numeric input gives 0, which toSubmit treats as missing.
            return Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Task money is unit price times quantity; the charge is added on top, e.g. 10 tasks at 1.50
     * with 5% gives 15.00 + 0.75.
     */
    private void showMoney() {
        long price = getPrice();
        int num = getInt(ivNum);
        long total = price * num;
        // The fee is rounded to whole hundredths; for example, a total of 1333 at 0.05 gives
        // 66.65, which rounds to 67.
        long fee = Math.round(total * rate);
        mustPay = total + fee;
        ivMoney.setText(num + "*" + NumberUtil.formatMoney(price) + "+" + NumberUtil.formatMoney(fee)
                + "=" + NumberUtil.formatMoney(mustPay) + "JF");
    }

    @Override
    public void onClick(View v) {
        if (v == ivUp) {
            // Setting the shared step to 2 lets the host activity, which observes it, show the
            // previous page.
            model.setStep(2);
        }
        if (v == ivAbort) {
            Calendar calendar = Calendar.getInstance();
            // The picker opens on the saved date if one exists, otherwise on today.
            if (abortDate > 0) calendar.setTimeInMillis(abortDate);
            DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar c = Calendar.getInstance();
                    // The reward closes at the end of the chosen day.
                    c.set(year, month, dayOfMonth, 23, 59, 59);
                    abortDate = c.getTimeInMillis();
                    ivAbort.setText(DateUtil.timeToDate(abortDate, "yyyy-MM-dd", ""));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Earlier days cannot be picked.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis());
            dialog.show();
        }
        if (v == ivSubmit) {
            toSubmit();
        }
    }

    private void toSubmit() {
        if (getPrice() <= 0) {
            ivPrice.setError("请输入单价");
            ivPrice.requestFocus();
            return;
        }
        if (getInt(ivNum) <= 0) {
            ivNum.setError("请输入数量");
            ivNum.requestFocus();
            return;
        }
        if (getInt(ivTaskTime) <= 0) {
            ivTaskTime.setError("请输入做单时限");
            ivTaskTime.requestFocus();
            return;
        }
        if (getInt(ivVerify) <= 0) {
            ivVerify.setError("请输入审核时限");
            ivVerify.requestFocus();
            return;
        }
        // This also catches an unset date of 0.
        if (abortDate <= System.currentTimeMillis()) {
            ToastUtil.show(getActivity(), "请选择截止日期");
            return;
        }
        // Saving comes before both branches, so the change or release sends the current input and
        // mustPay.
        save();
        // An edited reward is sent as a change without opening the payment dialog.
        if (rewardId > 0) {
            presenter.changeReward(rewardId, releaseBody);
            return;
        }
        PayWayDialog dialog = new PayWayDialog(getActivity());
        dialog.setTitle("发布悬赏")
                .setEnableUser(false)
                .setPrice(mustPay)
                .setCoinWei(true)
                .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                    @Override
                    public void onChoose(int payType) {
                        // The presenter may already be gone if the fragment was destroyed while
                        // the dialog was open.
                        if (presenter == null) return;
                        presenter.releaseReward(releaseBody);
                    }
                }).payShow(presenter);
    }

    /**
     * 发布成功，返回新悬赏id
     */
    public void releaseSuccess(Long rewardOid) {
        // A null id is stored as 0.
        model.setRewardOid(rewardOid == null ? 0 : rewardOid);
        // Step 4 tells the host activity to move on to the page after this one.
        model.setStep(4);
    }

    /**
     * An edited reward moves to the same next step as a newly released one.
     */
    public void changeSuccess() {
        model.setStep(4);
    }

    @Override
    public void save() {
        releaseBody.setTaskUnivalence(ivPrice.getText().toString());
        releaseBody.setRewardTotal(getInt(ivNum));
        releaseBody.setTaskTime(getInt(ivTaskTime));
        releaseBody.setVerifyTime(getInt(ivVerify));
        releaseBody.setAbortDate(abortDate);
        // needPay is taken from the last preview, in hundredths of a JF, cast to int.
        releaseBody.setNeedPay((int) mustPay);
    }
}
