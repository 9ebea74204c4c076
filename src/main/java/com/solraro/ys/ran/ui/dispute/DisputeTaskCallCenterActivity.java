/*
 * Collects a customer-service intervention request for the task whose id arrives in the "TASK_ID"
 * extra. The request holds a description of at least 5 characters and the images chosen in the
 * ImageRecyclerView, and both go to presenter.complainTask.
 */
package com.solraro.ys.ran.ui.dispute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.dispute.presenter.DisputeTaskCallCenterPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class DisputeTaskCallCenterActivity extends BaseActivity<DisputeTaskCallCenterPresenter> {

    private long taskId;
    @BindView(R.id.iv_task_id)
    TextView ivTaskId;
    @BindView(R.id.iv_value)
    EditText ivValue;
    @BindView(R.id.iv_choose)
    ImageRecyclerView ivChoose;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_dispute_task_call_center;
    }

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String s = ivValue.getText().toString();
                // Text under 5 characters, such as "abcd", sends nothing: the field shows an error
                // and takes focus. Text of 5 or more characters sends the description with
                // whatever images are currently chosen.
                if (null != s && s.length() >= 5) {
                    List<ImageRecyclerView.ImageData> files = ivChoose.getFiles();
                    presenter.complainTask(taskId, s, files);
                } else {
                    ivValue.setError("最低5个字符");
                    ivValue.requestFocus();
                }
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle saveInstanceState) {
        if (null != intent) {
            taskId = intent.getLongExtra("TASK_ID", 0);
        }
        // If the extra was missing, the label shows 0 as the task number.
        ivTaskId.setText("任务号：" + taskId);
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }

    @Override
    public DisputeTaskCallCenterPresenter newPresenter() {
        return new DisputeTaskCallCenterPresenter();
    }
}
