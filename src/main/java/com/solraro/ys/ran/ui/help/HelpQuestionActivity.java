/*
 * Lists questions in a RecyclerView through HelpQuestionAdapter, whose rows open
 * HelpQuestionDetailActivity. An add button launches HelpAddActivity to write a new question.
 */
package com.solraro.ys.ran.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.help.adapter.HelpQuestionAdapter;
import com.solraro.ys.ran.ui.help.presenter.HelpQuestionPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

public class HelpQuestionActivity extends BaseActivity<HelpQuestionPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_add)
    TextView ivAdd;
    private HelpQuestionAdapter adapter;

    @Override
    public void setEventListener() {
        // The add button goes through ActivityUtil.OnMultiClickListener and starts HelpAddActivity
        // via launchActivity from the base class.
        ivAdd.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                launchActivity(HelpAddActivity.class);
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        // The adapter is created here with no data passed in and reports its own fixed item count.
        adapter = new HelpQuestionAdapter();
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public HelpQuestionPresenter newPresenter() {
        return new HelpQuestionPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_help_question;
    }


}
