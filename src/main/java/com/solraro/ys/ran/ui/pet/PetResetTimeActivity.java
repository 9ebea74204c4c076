/*
 * Counts down to the time returned by getDetectPetTime and lets the user reset that time by
 * spending one of two token kinds. initView calls presenter.getPage, and the presenter answers
 * through resultPage, which stores the PetTimeModel, starts the countdown text and fills both
 * remaining counts; pull-to-refresh and the loading layout's reload repeat the same request.
 * Clicks store the chosen kind in the shared type field, and submit checks the stored counts, asks
 * for confirmation, then calls presenter.resetTime(type); resultTime shows a success dialog whose
 * dismissal closes the screen.
 */
package com.solraro.ys.ran.ui.pet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.pet.PetTimeModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.home.fragment.adapter.PetMaoZaiAdapter;
import com.solraro.ys.ran.ui.pet.presenter.PetResetTimePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

public class PetResetTimeActivity extends BaseActivity<PetResetTimePresenter> implements View.OnClickListener {
    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout ivRefresh;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_time)
    TextView ivTime;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_ka_fa)
    RelativeLayout ivKaFa;
    @BindView(R.id.iv_ka_ok)
    ImageView ivKaOk;
    @BindView(R.id.iv_num)
    TextView ivNum;
    @BindView(R.id.iv_maoling_fa)
    RelativeLayout ivMaolingFa;
    @BindView(R.id.iv_ling_num)
    TextView ivLingNum;
    @BindView(R.id.iv_ling_ok)
    ImageView ivLingOk;
    @BindView(R.id.iv_ling_get)
    RounTextView ivLingGet;

    /**
     * Set only by resultPage after a non-null load; onClick reads its counts for the submit
     * checks.
     */
    private PetTimeModel data;

    // 0 使用重置卡，1 使用猪儿令
    private int type = 1;

    private PetMaoZaiAdapter adapter;

    @Override
    public PetResetTimePresenter newPresenter() {
        return new PetResetTimePresenter();
    }

    @Override
    public void initView(Intent starter, Bundle savedInstanceState) {
        ivRefresh.setColorSchemeResources(R.color.colorDefaultTheme);
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Does nothing while there is no presenter, so the loading layout keeps its
                // current state.
                if(presenter == null)return;
                ivLoading.onLoading();
                // The answer comes back through resultPage, which calls finishOk or finishFail on
                // the loading layout.
                presenter.getPage();
            }
        });
        ivRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped in resultPage, whether or not the result is null.
                presenter.getPage();
            }
        });
        presenter.getPage();
    }

    @Override
    public void setEventListener() {
        // Sends clicks on these four views to onClick.
        ActivityUtil.setViewClicks(this, ivSubmit,ivKaFa, ivMaolingFa,ivLingGet);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pet_reset_time;
    }

    @Override
    public void onClick(View v) {
        if (v == ivSubmit) {
            // Checks only the count for the current type against the last loaded page; with type
            // 1, for example, a getCatOrderNum of 0 shows a toast and no dialog.
            if (type == 0 && data.getResetToken() <= 0) {
                ToastUtil.show(this, "重置卡不足");
                return;
            }
            if (type == 1 && data.getCatOrderNum() <= 0) {
                ToastUtil.show(this, "猪儿令不足");
                return;
            }
            String tip = type == 1 ? "确定使用猪儿令重置损毁时间吗" : "确定使用重置卡重置损毁时间吗";
            NormalDialog normalDialog = new NormalDialog(this);
            normalDialog.setDialogTitle("重置损毁时间")
                    .setDialogContent(tip).setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    normalDialog.dismiss();
                    // Sends the type held when OK is tapped; on success the presenter calls
                    // resultTime.
                    presenter.resetTime(type);
                }
            }).showWithCancel();
        }

        // The two choices exclude each other: each one sets type, and changeType shows only its
        // tick.
        if (v == ivKaFa) {
            type = 0;
            changeType();
        }
        if (v == ivMaolingFa) {
            type = 1;
            changeType();
        }
        if (v == ivLingGet) {
            launchActivity(PetTokenActivity.class);
        }
    }

    /**
     * Each of the values 0 and 1 makes exactly one tick visible.
     */
    private void changeType() {
        ivLingOk.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ivKaOk.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }

    public void resultTime() {
        // The listener is registered before successDialog so that dismissing the success dialog
        // finishes the activity.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("重置成功");
    }

    public void resultPage(PetTimeModel pageEntity) {
        // Stops the pull-to-refresh spinner however the load ends.
        if (ivRefresh.isRefreshing()) {
            ivRefresh.setRefreshing(false);
        }
        // A null page marks the load as failed and leaves the earlier data and texts unchanged.
        if (pageEntity == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        this.data = pageEntity;
        // Each tick renders its four parts in order; for example 1, 2, 3, 4 becomes "1天2小时3分4秒".
        // onComplete does nothing, so the last text stays.
        DateUtil.countDownTime(pageEntity.getDetectPetTime(), new DateUtil.DateResultListener() {
            @Override
            public void onTime(long day, long hour, long minute, long second) {
                ivTime.setText(day + "天" + hour + "小时" + minute + "分" + second + "秒");
            }

            @Override
            public void onComplete() {

            }
        });
        ivNum.setText("剩余数量：" + pageEntity.getResetToken());
        ivLingNum.setText("剩余数量：" + pageEntity.getCatOrderNum());
        // Reapplies the tick for the current type; after the first load this shows the default
        // type-1 tick.
        changeType();

    }
}
