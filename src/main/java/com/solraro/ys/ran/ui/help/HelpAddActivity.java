/*
 * Lets the user write a question and attach images, then hands both to HelpAddPresenter when
 * submit is tapped, after checking that the text is long enough.
 */
package com.solraro.ys.ran.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.help.presenter.HelpAddPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

/**
 * 添加问题
 */
public class HelpAddActivity extends BaseActivity<HelpAddPresenter> {
    @BindView(R.id.iv_value)
    EditText ivValue;
    @BindView(R.id.iv_choose)
    ImageRecyclerView ivChoose;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String content = ivValue.getText().toString();
                // Text shorter than three characters, such as "ab" with length 2, shows an error
                // on the field, moves focus there and stops before anything is sent.
                if (null == content || content.length() < 3) {
                    ivValue.setError("最低3个字符");
                    ivValue.requestFocus();
                    return;
                }

                // The images currently held by the ImageRecyclerView are sent along with the text
                // to the presenter's toReport.
                List<ImageRecyclerView.ImageData> oldData = ivChoose.getFiles();
                presenter.toReport(content, oldData);
            }
        });
    }

    @Override
    public HelpAddPresenter newPresenter() {
        return new HelpAddPresenter();
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_help_add;
    }

}
