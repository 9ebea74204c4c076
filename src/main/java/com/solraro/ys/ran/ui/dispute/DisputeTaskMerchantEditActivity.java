/*
 * Collects the merchant's reason for rejecting a complaint, at least five characters, plus chosen
 * images, and passes them with the task id to the presenter. resultPost returns RESULT_OK and
 * closes, which the merchant complaint screen takes as its cue to reload.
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
import com.solraro.ys.ran.ui.dispute.presenter.DisputeTaskMerchantEditPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class DisputeTaskMerchantEditActivity extends BaseActivity<DisputeTaskMerchantEditPresenter> {

    @BindView(R.id.iv_task_id)
    TextView ivTaskId;
    @BindView(R.id.iv_value)
    EditText ivValue;
    @BindView(R.id.iv_choose)
    ImageRecyclerView ivChoose;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    private long taskId;

    @Override
    public void setEventListener() {
        // Submit validates locally first: "abcd" sets an error and focuses the field, while
        // "abcde" goes to the presenter with the image list.
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String msg = ivValue.getText().toString();
                if (msg == null || msg.length() < 5) {
                    ivValue.setError("最低5个字符");
                    ivValue.requestFocus();
                } else {
                    List<ImageRecyclerView.ImageData> files = ivChoose.getFiles();
                    presenter.complainTask(taskId, msg, files);
                }
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            // Task id from "TASK_ID", 0 if missing; shown in the header and sent with the
            // submission.
            taskId = intent.getLongExtra("TASK_ID", 0);
        }
        ivTaskId.setText("任务号" + taskId);
    }

    /**
     * Called after a successful submission; RESULT_OK lets the launching screen refresh.
     */
    public void resultPost() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public DisputeTaskMerchantEditPresenter newPresenter() {
        return new DisputeTaskMerchantEditPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_dispute_task_merchant_edit;
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }
}
