/*
 * Feedback form where the user types text and attaches images. The submit button checks the text
 * length, then hands the text and images to the presenter's toIdea. Nothing is loaded at start.
 */
package com.solraro.ys.ran.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.other.presenter.OtherIdeaPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class OtherIdeaActivity extends BaseActivity<OtherIdeaPresenter> {
    @BindView(R.id.iv_value)
    EditText ivValue;
    @BindView(R.id.iv_choose)
    ImageRecyclerView ivChoose;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    @Override
    public void setEventListener() {
        // Returns quietly if the presenter is gone. Text shorter than 3 characters shows an inline
        // error and keeps focus on the field, so toIdea only receives text of length 3 or more.
        // The image list is passed exactly as getFiles returns it.
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (presenter == null) {
                    return;
                }
                String text = ivValue.getText().toString();
                if (text == null || text.length() < 3) {
                    ivValue.setError("最低3个字符");
                    ivValue.requestFocus();
                    return;
                }
                List<ImageRecyclerView.ImageData> list = ivChoose.getFiles();
                presenter.toIdea(text, list);
            }
        });
    }

    @Override
    public void initView(Intent savedInstanceState, Bundle data) {

    }

    @Override
    public OtherIdeaPresenter newPresenter() {
        return new OtherIdeaPresenter();
    }

    /**
     * Turns on the base class's keyboard handling for this form.
     */
    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_other_idea;
    }
}
