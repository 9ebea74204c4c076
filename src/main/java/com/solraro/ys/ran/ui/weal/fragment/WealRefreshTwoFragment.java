/*
 * Loads the scheduled-refresh settings for one item id and lets the user edit them: start time,
 * interval, count, an on/off switch, and a mode of 1 or 4 chosen by two check views. initView
 * requests the page, and resultPage fills the form from a WealRefreshModel. The submit button
 * validates the fields and sends them with the id to presenter.toFb. resultSet shows a success
 * dialog whose dismissal finishes the host activity. startTime and type are shared by the picker,
 * the check views, the loaded model and submission.
 */
package com.solraro.ys.ran.ui.weal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.CheckTextView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.weal.WealRefreshModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.weal.fragment.presenter.WealRefreshTwoPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.Date;

public class WealRefreshTwoFragment extends BaseFragment<WealRefreshTwoPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_unit_price)
    TextView ivUnitPrice;
    @BindView(R.id.iv_tip)
    TextView ivTip;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_check_1)
    CheckTextView ivCheck1;
    @BindView(R.id.iv_check_2)
    CheckTextView ivCheck2;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_time)
    TextView ivTime;
    @BindView(R.id.iv_interval)
    EditText ivInterval;
    @BindView(R.id.iv_num)
    EditText ivNum;
    @BindView(R.id.iv_switch)
    Switch ivSwitch;
    /**
     * Start time in milliseconds. It is 0 until either a loaded model with a non-zero interval or
     * count, or a picker choice, sets it, and on submit it is raised to the current time if it is
     * earlier.
     */
    private long startTime;
    private WealRefreshModel model;
    private String id;
    /**
     * Selected mode. changeType turns any value other than 1 or 4 into 1, so the default of 0 is
     * submitted as 1.
     */
    private int type;

    public WealRefreshTwoFragment(String id) {
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (v == ivSubmit) {
            toSet();
        }
        if (v == ivTime) {
            chooseTime();
        }
        if (v == ivCheck1) {
            type = 1;
            changeType();
        }
        if (v == ivCheck2) {
            type = 4;
            changeType();
        }
    }

    private void changeType() {
        // Any mode other than 1 or 4, including an unexpected value from the loaded model, falls
        // back to 1 before the check views are updated. This leaves exactly one of them selected.
        if (type != (1) && type != 4) {
            type = 1;
        }
        ivCheck1.setSelected(type == 1);
        ivCheck2.setSelected(type == 4);
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSubmit, ivTime, ivCheck1, ivCheck2);
    }

    private void toSet() {
        // A blank or non-numeric interval leaves second at 0, which the check below rejects just
        // like an entered value below 1.
        int second = 0;
        try {
            second = Integer.parseInt(ivInterval.getText().toString());
        } catch (Exception e) {
        }
        if (second < 1) {
            ivInterval.setError("请输入时间间隔!");
            ivInterval.requestFocus();
            return;
        }
        int count = 0;
        // As with the interval, unparsable text leaves count at 0 and is rejected by the check
        // below.
        try {
            count = Integer.parseInt(ivNum.getText().toString());
        } catch (Exception e) {
        }
        if (count < 1) {
            ivNum.setError("请输入刷新次数!");
            ivNum.requestFocus();
            return;
        }
        // The switch is sent as 1 when it is checked and 0 otherwise.
        int switchState = ivSwitch.isChecked() ? 1 : 0;
        long currentTime = System.currentTimeMillis();
        // A start time in the past, or the unset 0, is replaced by now, e.g. a stored start from
        // an hour ago is submitted as the current time.
        if (startTime < currentTime) {
            startTime = currentTime;
        }
        // Normalizes type so that toFb only ever receives 1 or 4.
        changeType();
        presenter.toFb(id, startTime, second, count, switchState, type);
    }

    public void resultSet() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
        activity.successDialog("设置成功");
    }

    public void resultPage(WealRefreshModel data) {
        if (data == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        model = data;
        ivUnitPrice.setText(NumberUtil.formatMoney(data.getRefreshPrice()) + "元/次");
        // A start time of 0 is shown with the immediate-run label instead of a formatted date.
        if (data.getStartTime() == 0) {
            ivTime.setText("立即执行");
        } else {
            ivTime.setText(DateUtil.timeToDate(data.getStartTime(), null, ""));
        }
        // When both interval and count are 0, the mode, fields, switch, tips and startTime are all
        // left as they are, and only the price and time label are updated.
        if (model.getTimeInterval() == 0 && model.getRefreshNum() == 0) {
            return;
        }
        type = model.getType();
        changeType();
        ivInterval.setText(String.valueOf(model.getTimeInterval()));
        ivNum.setText(String.valueOf(model.getRefreshNum()));
        ivSwitch.setChecked(model.getOnState() == 1);
        ivTip.setText(model.getTips());
        // startTime is copied only here, after the early return. A model with no interval and no
        // count therefore does not seed the picker or the submission.
        startTime = data.getStartTime();
    }

    private void chooseTime() {
        Date date = new Date();
        long currentTime = System.currentTimeMillis();
        // The picker opens at the later of now and the chosen start, so an old schedule never
        // opens below the allowed minimum.
        long currentStartTime = Math.max(currentTime, startTime);
        // Selectable times run from now to 365 days ahead (1000 × 60 × 60 × 24 × 365 ms).
        // Confirming a time overwrites startTime and shows it formatted by DateUtil.
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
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
                .setMinMillseconds(currentTime)
                .setMaxMillseconds(currentTime + (1000L * 60 * 60 * 24 * 365L))
                .setCurrentMillseconds(currentStartTime)
                .setThemeColor(getResources().getColor(R.color.colorDefaultTheme, null))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color, null))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg, null))
                .setWheelItemTextSize(12).build();
        mDialogAll.show(getChildFragmentManager(), "tagg");
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage(id);
            }
        });
        // The first page request is sent from initView. The reload listener repeats it with the
        // same id after a failure.
        presenter.getPage(id);
    }

    @Override
    public WealRefreshTwoPresenter newPresenter() {
        return new WealRefreshTwoPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_weal_refresh_two;
    }
}
