/*
 * Shows a single message, passed in the "MESSAGE" string extra, in a rounded text view; it has no
 * presenter and registers no listeners.
 */
package com.solraro.ys.ran.ui.mark;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.mvp.BaseActivity;

public class MarkTipActivity extends BaseActivity {
    @BindView(R.id.iv_text)
    RounTextView ivText;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // A missing extra yields null, which is passed to setText unchanged.
        String message = intent.getStringExtra("MESSAGE");
        ivText.setText(message);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mark_tip;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void setEventListener() {
    }
}
