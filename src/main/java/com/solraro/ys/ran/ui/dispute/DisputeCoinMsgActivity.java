/*
 * Form for sending dispute text with images against a trade order. initView reads the order id and
 * a mode from the intent and titles the page by mode. The submit click checks the text length,
 * then passes the text, chosen images, id and mode to the presenter. When the presenter reports
 * success through resultPost, the activity sets RESULT_OK with the new record's id and finishes
 * when a dialog is dismissed.
 */
package com.solraro.ys.ran.ui.dispute;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.dispute.presenter.DisputeCoinMsgPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

//提交投诉信息
public class DisputeCoinMsgActivity extends BaseActivity<DisputeCoinMsgPresenter> {
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_value)
    EditText ivValue;
    @BindView(R.id.iv_choose)
    ImageRecyclerView ivChoose;
    @BindView(R.id.iv_task_id)
    TextView ivTaskId;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    private long taskId;
    private int type;//1 发起投诉 2 投诉交互 3申请客户介入
    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                String msg = ivValue.getText().toString();
                // Fewer than 5 characters blocks the submit and shows an inline error on the
                // field: "abcd" is rejected, "abcde" passes.
                if (msg == null || msg.length() < 5) {
                    ivValue.setError("最低5个字符");
                    ivValue.requestFocus();
                    return;
                }

                // The images chosen in ivChoose go to the presenter together with the text, order
                // id and mode.
                List<ImageRecyclerView.ImageData> imgs = ivChoose.getFiles();
                presenter.complainTask(taskId, msg, imgs,type);
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_dispute_coin_msg;
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        if (intent != null) {
            taskId = intent.getLongExtra("ID", 0);
            // The mode defaults to 1 when the extra is absent; any value other than 1 or 2 gets
            // the third title.
            type = intent.getIntExtra("TYPE",1);

        }
        if (type == 1) {
            ivBar.setIvTitle("发起投诉");
        } else if (type == 2) {
            ivBar.setIvTitle("投诉交互");
        } else {
            ivBar.setIvTitle("申请客户介入");
        }
        ivTaskId.setText("交易订单号："+taskId);
    }

    @Override
    public DisputeCoinMsgPresenter newPresenter() {
        return new DisputeCoinMsgPresenter();
    }
    public void resultPost(Long comId) {
        Intent intent = new Intent();
        // The new record's id goes back to the caller under the same "ID" key this activity reads
        // its own input from.
        intent.putExtra("ID", comId);
        setResult(RESULT_OK, intent);

        // The listener is set before successDialog is called, and finish runs only from onDismiss,
        // so the screen stays open until a dialog is dismissed.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("提交成功");
    }
    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }
}
