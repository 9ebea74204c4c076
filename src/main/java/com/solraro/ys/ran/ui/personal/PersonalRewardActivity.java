/*
 * Shows a user's reward statistics and list. initView reads the user id, sets up the progress text
 * and pull-to-refresh, and asks the presenter for the page. The first load and every pull both
 * call presenter.getPage with the same uid. Results arrive in resultPage, which ends any refresh,
 * builds the list adapter on the first non-null result, and fills the pass-rate ring, the count
 * and the average review time.
 */
package com.solraro.ys.ran.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.PersonalRewardEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.personal.adapter.PersonalRewardAdapter;
import com.solraro.ys.ran.ui.personal.presenter.PersonalRewardPresenter;
import com.solraro.ys.ran.utils.DateUtil;

public class PersonalRewardActivity extends BaseActivity<PersonalRewardPresenter> {
    @BindView(R.id.iv_number)
    TextView ivNumber;
    @BindView(R.id.circleProgressBar)
    QMUIProgressBar ivPro;
    @BindView(R.id.iv_time)
    TextView ivTime;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout ivRefresh;

    PersonalRewardAdapter adapter;
    /**
     * Latest non-null page passed to resultPage.
     */
    PersonalRewardEntity data;
    private long uid;

    public void resultPage(PersonalRewardEntity data) {
        // Stops the spinner before the null check, so a failed load still ends the pull gesture.
        if (ivRefresh.isRefreshing()) {
            ivRefresh.setRefreshing(false);
        }
        if (data == null) {
            return;
        }
        this.data = data;
        // The adapter is built on first use, so the list has no adapter until the first non-null
        // page arrives.
        if (adapter == null) {
            initRecycler();
        }
        adapter.onRefresh(data.getRewards());
        // The average pass rate is set as the raw progress, and the text generator prints the
        // value as it is, so 85 shows as 85 followed by the pass-rate label.
        ivPro.setProgress(data.getAvePassRate());
        ivNumber.setText("数量:" + data.getRewardNum());
        // DateUtil turns the average completion time into minutes-or-hours text for the review
        // label.
        ivTime.setText(String.format("审核：%s", DateUtil.timeToMinOrHour(data.getAveCompletionTime())));
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null)
            uid = intent.getLongExtra("USER_ID", 0);
        initPro();
        ivRefresh.setColorSchemeColors(getResources().getColor(R.color.colorDefaultTheme, null));
        ivRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getPage(uid);
            }
        });
        presenter.getPage(uid);
    }

    private void initRecycler() {
        adapter = new PersonalRewardAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initPro() {
        ivPro.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
            @Override
            public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                return value + "%通过率";
            }
        });
    }

    @Override
    public PersonalRewardPresenter newPresenter() {
        return new PersonalRewardPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_personal_reward;
    }

    @Override
    public void setEventListener() {

    }
}
