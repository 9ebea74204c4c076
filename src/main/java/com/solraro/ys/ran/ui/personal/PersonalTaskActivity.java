/*
 * Sets up a linear task list with a PersonalTaskAdapter and a pass-rate ring that starts at
 * progress 20; the presenter comes from newPresenter.
 */
package com.solraro.ys.ran.ui.personal;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.personal.adapter.PersonalTaskAdapter;
import com.solraro.ys.ran.ui.personal.presenter.PersonalTaskPresenter;

public class PersonalTaskActivity extends BaseActivity<PersonalTaskPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.circleProgressBar)
    QMUIProgressBar ivPro;

    PersonalTaskAdapter adapter;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initPro();
        initRecycler();
    }

    private void initRecycler() {
        adapter = new PersonalTaskAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initPro() {
        ivPro.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
            @Override
            public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                // Converts progress to a percentage of maxValue with integer division. Progress 20
                // of a maximum of 100 gives 20, and of 200 gives 10, followed by the pass-rate
                // label.
                return value * 100 / maxValue + "%通过率";
            }
        });
        // Fixed starting progress, shown as text through the generator above.
        ivPro.setProgress(20);
    }

    @Override
    public PersonalTaskPresenter newPresenter() {
        return new PersonalTaskPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_personal_task;
    }

    @Override
    public void setEventListener() {

    }
}
