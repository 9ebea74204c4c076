/*
 * Lets the user submit a question or add a follow-up to an existing one. With no "ID" extra it
 * creates a new entry, and the title must be at least 5 characters. With an ID it adds a
 * follow-up, and the title passed in stays locked. The submit click checks the input and passes
 * id, title, content and the chosen images to the presenter's toIdea. The presenter's success path
 * calls resultPost, which marks RESULT_OK and closes the screen once the success dialog is
 * dismissed.
 */
package com.solraro.ys.ran.ui.im;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.im.presenter.ImQuestionPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

public class ImQuestionActivity extends BaseActivity<ImQuestionPresenter> {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_choose)
    ImageRecyclerView ivChoose;
    @BindView(R.id.iv_value)
    EditText ivValue;
    @BindView(R.id.iv_title)
    EditText ivTitle;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    /**
     * Read once in initView; it also decides at submit time whether the title length check
     * applies.
     */
    private String id;      //工单id,为空时为新增

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null){
                    return;
                }
                String title = ivTitle.getText().toString();
                // The title is only checked when creating; a follow-up reuses the locked title
                // received from the caller.
                if (TextUtils.isEmpty(id)
                        && (title == null || title.length() < 5)){
                    ivTitle.setError("最低5个字");
                    ivTitle.requestFocus();
                    return;
                }
                String content = ivValue.getText().toString();
                // Content needs at least 3 characters in both modes, e.g. "ab" shows the error and
                // "abc" passes.
                if (content == null || content.length() < 3){
                    ivValue.setError("最低3个字符");
                    ivValue.requestFocus();
                    return;
                }
                List<ImageRecyclerView.ImageData> files = ivChoose.getFiles();
                presenter.toIdea(id, title, content, files);
            }
        });
    }

    public void resultPost(){
        // The result is set before finish, so the caller's onActivityResult sees RESULT_OK and can
        // reload.
        setResult(RESULT_OK);
        // The listener must be registered before the dialog shows, so that dismissing it is what
        // closes the screen.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("提交成功");
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            id = intent.getStringExtra("ID");
            if (!TextUtils.isEmpty(id)){
                String title = intent.getStringExtra("TITLE");
                ivBar.setIvTitle("补充回答");
                // Disabling the field keeps a follow-up's title equal to the TITLE extra sent by
                // the caller.
                ivTitle.setEnabled(false);
                ivTitle.setText(title);
            }
        }
    }

    @Override
    public ImQuestionPresenter newPresenter() {
        return new ImQuestionPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_im_question;
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }
}
