/*
 * Lets the user set up a timed refresh for one reward: a start time, an interval, a count and an
 * on/off switch, shown next to the remaining quota. initView reads the reward id and meal type
 * from an activity-scoped MealDetailModel and asks the presenter for the current settings, which
 * come back through resultPage. The start time is shared state: resultPage loads it, the picker
 * callback overwrites it, and toSet clamps it before passing everything to presenter.toFb. The pay
 * row opens MealPayActivity, and a successful return reloads the page.
 */
package com.solraro.ys.ran.ui.meal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.meal.MealTimeRefreshModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.meal.MealPayActivity;
import com.solraro.ys.ran.ui.meal.fragment.presenter.MealTimeRefreshPresenter;
import com.solraro.ys.ran.ui.meal.model.MealDetailModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MealTimeRefreshFragment extends BaseFragment<MealTimeRefreshPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_tip)
    TextView ivTip;
    @BindView(R.id.iv_surplus)
    TextView ivSurplus;
    @BindView(R.id.iv_time)
    TextView ivTime;
    @BindView(R.id.iv_interval)
    EditText ivInterval;
    @BindView(R.id.iv_num)
    EditText ivNum;
    @BindView(R.id.iv_switch)
    Switch ivSwitch;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_pay)
    LinearLayout ivPay;

    /**
     * Reward whose settings are loaded and saved; copied from the shared view model in initView
     * and reused on every reload.
     */
    public Long rewardId;
    /**
     * Request code for MealPayActivity; onActivityResult matches on it.
     */
    private int mealPayCode = 1;
    /**
     * Chosen start in epoch milliseconds; 0 until resultPage or the picker sets it, and resultPage
     * shows 0 as immediate execution.
     */
    private long startTime;
    MealTimeRefreshModel refreshModel;
    private MealDetailModel model;
    /**
     * Meal type from the shared view model, forwarded to MealPayActivity as MEAL_TYPE.
     */
    private int type;

    @Override
    public void onClick(View v) {
        if (v == ivSubmit) {
            toSet();
        }
        if (v == ivTime) {
            chooseTime();
        }
        if (v == ivPay) {
            Intent intent = new Intent(getContext(), MealPayActivity.class);
            intent.putExtra("MEAL_TYPE", type);
            startActivityForResult(intent, mealPayCode);
        }
    }

    @Override
    public void setEventListener() {
        // All three clickable views route to onClick, which dispatches by comparing the clicked
        // view against each field.
        ActivityUtil.setViewClicks(this, new View[]{ivSubmit, ivTime, ivPay});
    }

    private void toSet() {
        int interval = 0;
        // Empty or non-numeric text leaves interval at 0, so it fails the check below and shows
        // the field error instead of throwing.
        try {
            interval = Integer.parseInt(ivInterval.getText().toString());
        } catch (Exception e) {
        }
        if (interval < 1) {
            ivInterval.setError("请输入时间间隔!");
            ivInterval.requestFocus();
            return;
        }
        int num = 0;
        try {
            num = Integer.parseInt(ivNum.getText().toString());
        } catch (Exception e) {
        }
        if (num < 1) {
            ivNum.setError("请输入刷新次数!");
            ivNum.requestFocus();
            return;
        }
        boolean checked = ivSwitch.isChecked();
        // A start time in the past, including the initial 0, is raised to now; for example a
        // startTime of 0 becomes the current millis, so the request never carries a past time.
        long currentTimeMillis = System.currentTimeMillis();
        if (startTime < currentTimeMillis) {
            startTime = currentTimeMillis;
        }
        // The switch is sent as 1 for on and 0 for off, the same encoding resultPage reads back
        // from getOnState.
        presenter.toFb(rewardId, startTime, interval, num, checked ? 1 : 0);
    }

    @Override
    public void initView(Intent intent, Bundle extras) {
        // Scoping the provider to the activity returns the same MealDetailModel instance the host
        // activity and its other fragments hold, so the reward id and type set there are visible
        // here.
        model = new ViewModelProvider(getActivity()).get(MealDetailModel.class);
        rewardId = model.getRewardId().getValue();
        type = model.getMealType().getValue();
        ivInterval.setFilters(new InputFilter[]{NumberUtil.lengthFilter(5)});
        ivNum.setFilters(new InputFilter[]{NumberUtil.lengthFilter(5)});
        // After a failed load, the retry action shows loading again and repeats getPage; the null
        // check skips this once the presenter is gone.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
                presenter.getPage(rewardId);
            }
        });
        presenter.getPage(rewardId);
    }

    public void resultPage(MealTimeRefreshModel data) {
        // Null means the load failed; the layout shows its failure state, from which the reload
        // listener can retry.
        if (data == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        refreshModel = data;
        ivSurplus.setText(data.getMealRemain() + "次");
        if (data.getStartTime() == 0) {
            ivTime.setText("立即执行");
        } else {
            ivTime.setText(DateUtil.timeToDate(data.getStartTime(), null, ""));
        }
        // Both values being 0 is taken as no saved schedule: the inputs, switch, tips and
        // startTime keep their current values, so only the quota and time label change.
        if (refreshModel.getTimeInterval() == 0 && refreshModel.getRefreshNum() == 0) {
            return;
        }
        ivInterval.setText(String.valueOf(refreshModel.getTimeInterval()));
        ivNum.setText(String.valueOf(refreshModel.getRefreshNum()));
        ivSwitch.setChecked(refreshModel.getOnState() == 1);
        ivTip.setText(refreshModel.getTips());
        // Stored so a later toSet sends the saved start unless the picker replaces it.
        this.startTime = data.getStartTime();
    }

    private void chooseTime() {
        Date mDate = new Date();
        long currentTimeMillis = System.currentTimeMillis();
        // The picker's minimum is now, so a saved start in the past would fall outside its range;
        // preselecting the later of the two keeps the initial value valid.
        long max = Math.max(currentTimeMillis, startTime);
        TimePickerDialog.Builder xiangBuilder = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // Only stored here; toSet clamps it again because time keeps passing
                        // between picking and submitting.
                        startTime = millseconds;
                        ivTime.setText(DateUtil.timeToDate(startTime, null, ""));
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(currentTimeMillis)
                .setMaxMillseconds(currentTimeMillis + TimeUnit.DAYS.toMillis(365))
                .setCurrentMillseconds(max)
                .setThemeColor(getResources().getColor(R.color.colorDefaultTheme, null))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color, null))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg, null))
                .setWheelItemTextSize(12);
        xiangBuilder.build().show(getChildFragmentManager(), "tagg");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_meal_time_refresh;
    }

    @Override
    public MealTimeRefreshPresenter newPresenter() {
        return new MealTimeRefreshPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful payment changes the remaining count, so the page is reloaded; cancelled or
        // other results leave it as is.
        if (requestCode == mealPayCode && resultCode == Activity.RESULT_OK) {
            ivLoading.onLoading();
            presenter.getPage(rewardId);
        }
    }
}
