/*
 * Edits one scheduled-refresh entry: an hour and minute from a 24-hour TimePicker plus a week
 * pattern from a four-column grid adapter. Without an "ID" extra it starts as a new entry with a
 * default pattern. With an ID it retitles the bar, loads the entry through presenter.getPage, and
 * fills the controls in resultPage, or shows a failure state that can be retried. Submit reads the
 * controls and sends them with syncData; resultSuccess then returns the id, whether the entry was
 * new, and the saved values once its dialog is dismissed. A WebContentView below the form loads
 * DealType.MEAL_TIMER's URL and is released in destory.
 */
package com.solraro.ys.ran.ui.meal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.meal.MealTimeDetailModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.meal.adapter.MealChiAddAdapter;
import com.solraro.ys.ran.ui.meal.presenter.MealChiAddPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

/**
 * 定时刷新
 */
public class MealChiAddActivity extends BaseActivity<MealChiAddPresenter> implements View.OnClickListener{
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_time)
    TimePicker ivTime;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private MealChiAddAdapter addAdapter;
    private long rewardId;
    /**
     * Id of the entry being edited; null or empty means a new entry is being created.
     */
    private String id;


    WebContentView ivWeb ;
    @Override
    public void onClick(View v) {
        if(v == ivSubmit){
            // The values are copied into fields because resultSuccess later packs these same
            // values into the result. Changes made to the picker after tapping submit therefore do
            // not alter what is returned.
            weekNum = addAdapter.getWeekNum();
            hoerNum = ivTime.getHour();
            minuteNum = ivTime.getMinute();
            presenter.syncData(rewardId,id,hoerNum,minuteNum,weekNum);

        }
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this,new View[]{ivSubmit});
    }

    private int weekNum;
    private int hoerNum;
    private int minuteNum;
    public void resultSuccess(String reId){
        final Intent intent = new Intent();
        intent.putExtra("ID",reId);
        // TYPE is 1 when the entry was created and 0 when an existing one was edited.
        intent.putExtra("TYPE",TextUtils.isEmpty(id)?1:0);
        MealTimeDetailModel detailModel = new MealTimeDetailModel();
        detailModel.setHourNum(hoerNum);
        detailModel.setMinuteNum(minuteNum);
        detailModel.setWeekDay(weekNum);
        intent.putExtra("DATA_APP",detailModel);
        // The result is set and the screen finished only when the success dialog is dismissed, not
        // when it appears.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        successDialog("保存成功");
    }

    public void resultPage(MealTimeDetailModel model){
        // A null model means the load failed. The failure state's reload listener, registered in
        // initView, repeats the request.
        if(model == null){
            ivLoading.finishFail();
            return;
        }
        ivTime.setHour(model.getHourNum());
        ivTime.setMinute(model.getMinuteNum());
        addAdapter.setDataInt(model.getWeekDay());
        ivLoading.finishOk();
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if(intent!=null){
            rewardId = intent.getLongExtra("REWARD_ID",0);
            id = intent.getStringExtra("ID");
        }
        // Blocks focus on the picker's child views, so none of its inner fields can take focus for
        // typed input.
        ivTime.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ivTime.setIs24HourView(true);
        ivTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

            }
        });
        addAdapter = new MealChiAddAdapter(this);
        ivRecycler.setLayoutManager(new GridLayoutManager(this,4));
        ivRecycler.setAdapter(addAdapter);
        if(TextUtils.isEmpty(id)){
            ivLoading.finishOk();
            // Default week pattern for a new entry, in the same int form that setDataInt receives
            // from getWeekDay when editing.
            addAdapter.setDataInt(0b01111111);
        }else {
            ivBar.setIvTitle("修改定时刷新");
            // Retrying puts the layout back into its loading state and repeats the same getPage
            // request.
            ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    ivLoading.onLoading();
                    presenter.getPage(id);
                }
            });
            presenter.getPage(id);
        }

        ivWeb = new WebContentView(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        ivContainer.addView(ivWeb,-1,-2);
        ivWeb.setUrl(DealType.MEAL_TIMER.getWebUrl());
    }

    @Override
    public MealChiAddPresenter newPresenter() {
        return new MealChiAddPresenter();
    }

    @Override
    public void destory() {
        // The web view is cleared and its reference dropped before the base class cleanup runs.
        if(ivWeb!=null){
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_meal_chi_add;
    }
}
