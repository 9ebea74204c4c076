/*
 * Shows the detail of a question as a RecyclerView list filled by HelpQuestionDetailAdapter, using
 * the custom MyLayoutManager; it registers no listeners and reads nothing from the launching
 * intent.
 */
package com.solraro.ys.ran.ui.help;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.help.adapter.HelpQuestionDetailAdapter;
import com.solraro.ys.ran.ui.help.presenter.HelpQuestionDetailPresenter;

public class HelpQuestionDetailActivity extends BaseActivity<HelpQuestionDetailPresenter> {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    private HelpQuestionDetailAdapter adapter;

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        // No data is handed to HelpQuestionDetailAdapter, so the rows it shows come from its own
        // fixed count of ten.
        adapter = new HelpQuestionDetailAdapter();
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public HelpQuestionDetailPresenter newPresenter() {
        return new HelpQuestionDetailPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_help_question_detail;
    }


}
