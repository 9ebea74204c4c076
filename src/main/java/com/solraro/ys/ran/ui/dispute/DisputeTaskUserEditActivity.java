/*
 * Collects a user's complaint text and images for a task and sends them with the complaint type
 * through the presenter. On success, resultPost posts an EventBus Message carrying the type and
 * task id. When type is 1 it also opens DisputeTaskActivity for the same task. It then returns
 * RESULT_OK and finishes.
 */
package com.solraro.ys.ran.ui.dispute;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.dispute.presenter.DisputeTaskUserEditPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DisputeTaskUserEditActivity extends BaseActivity<DisputeTaskUserEditPresenter> {

    @BindView(R.id.iv_task_id)
    TextView ivTaskId;
    @BindView(R.id.iv_value)
    EditText ivValue;
    @BindView(R.id.iv_choose)
    ImageRecyclerView ivChoose;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    private long taskId;
    /**
     * Complaint type from the "TYPE" extra, 1 when absent; it is sent with the submission and
     * decides whether resultPost opens the dispute screen.
     */
    private int type;

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Ignores the click while there is no presenter.
                if (presenter == null) {
                    return;
                }
                String msg = ivValue.getText().toString();
                // Same five-character minimum as the merchant form; shorter text marks the field
                // with an error and moves focus to it.
                if (msg == null || msg.length() < 5) {
                    ivValue.setError("最低5个字符");
                    ivValue.requestFocus();
                } else {
                    List<ImageRecyclerView.ImageData> files = ivChoose.getFiles();
                    presenter.complainTask(taskId, type, msg, files);
                }
            }
        });
    }

    public void resultPost() {
        // Posted on the default EventBus with what 5, arg1 the type and obj the task id boxed as a
        // Long, so subscribers can tell which task and type changed.
        Message message = new Message();
        message.what = 5;
        message.arg1 = type;
        message.obj = taskId;
        EventBus.getDefault().post(message);
        // Only type 1 goes on to the dispute screen for this task; other types just return to the
        // caller.
        if (type == 1) {
            Intent intent = new Intent(this, DisputeTaskActivity.class);
            intent.putExtra("TASK_ID", taskId);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            taskId = intent.getLongExtra("TASK_ID", 0);
            type = intent.getIntExtra("TYPE", 1);
        }
        ivTaskId.setText("任务号" + taskId);
    }

    @Override
    public DisputeTaskUserEditPresenter newPresenter() {
        return new DisputeTaskUserEditPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_dispute_task_user_edit;
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }
}
