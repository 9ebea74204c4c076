/*
 * Shows a summary of sign-in challenge statistics and a list of monthly sign-in records. On start,
 * and on each reload tap, the screen asks its presenter for the page. resultPage receives the
 * loaded entity, or null for a failure. It fills the summary texts, adds up the amounts earned,
 * and gives the month list to a record adapter that it creates on first use.
 */
package com.solraro.ys.ran.ui.award;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.SignInMonthModel;
import com.solraro.ys.ran.model.SignInStatisticsEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.award.adapter.AwardClockRecordAdapter;
import com.solraro.ys.ran.ui.award.presenter.AwardClockRecordPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.List;

public class AwardClockRecordActivity extends BaseActivity<AwardClockRecordPresenter>  {

    @BindView(R.id.iv_all_money)
    TextView ivAllMoney;
    @BindView(R.id.iv_amount)
    TextView ivAmount;
    @BindView(R.id.iv_tiao_num)
    TextView ivTiaoNum;
    @BindView(R.id.iv_cg_num)
    TextView ivCgNum;
    @BindView(R.id.iv_bilie)
    TextView ivBilie;
    @BindView(R.id.iv_get_money)
    TextView ivGetMoney;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    private AwardClockRecordAdapter adapter;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Puts the loading layout back into its loading state before asking again, so a failed
        // load can be retried from the fail screen.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage();
            }
        });

        presenter.getPage();

    }


    /**
     * A null model switches the loading layout to its fail state and returns early. Summary texts
     * and list rows from an earlier result stay as they were.
     */
    public void resultPage(SignInStatisticsEntity model ){
        if(model == null){
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        ivAllMoney.setText(NumberUtil.formatMoney(model.getBonus()));
        ivAmount.setText(NumberUtil.formatMoney(model.getAmount()));
        ivTiaoNum.setText(String.valueOf(model.getChallengesNum()));
        ivCgNum.setText(String.valueOf(model.getSuccessNum()));
        // The success ratio is successNum over challengesNum; NumberUtil.formatPercent handles the
        // formatting.
        ivBilie.setText(NumberUtil.formatPercent(model.getSuccessNum(),model.getChallengesNum()));

        // Adds availableAmount only for months with a positive status. For example, statuses 1, 0,
        // 1 with amounts 5, 7, 3 give 8. A null or empty list leaves the total at 0.
        long data = 0L;
        List<SignInMonthModel> dataList = model.getMonthList();
        if(dataList != null && dataList.size() >0){
            for (SignInMonthModel monthModel : dataList){
                if(monthModel.getSignInStatus() > 0){
                    data+=monthModel.getAvailableAmount();
                }
            }
        }

        ivGetMoney.setText(String.format("获得奖金%sJF",NumberUtil.formatMoney(data)));

        // Creates the adapter and layout manager only on the first successful result; later
        // reloads reuse them.
        if(adapter == null){
            adapter = new AwardClockRecordAdapter();
            ivRecycler.setLayoutManager(new MyLayoutManager(this));
            ivRecycler.setAdapter(adapter);
        }
        // The adapter ignores a null or empty list, so rows from an earlier result stay visible in
        // that case.
        adapter.onRefresh(dataList);
    }

    @Override
    public AwardClockRecordPresenter newPresenter() {
        return new AwardClockRecordPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_award_clock_record;
    }

    @Override
    public void setEventListener() {

    }


}
