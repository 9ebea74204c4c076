/*
 * A header row that shows the BaseHeader state as text and shows the progress bar only while
 * refreshing (state 1). Taps call the fail listener only in the failed state 3, which is the retry
 * path.
 */
package com.solraro.ys.ran.custom.baseadapter.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solraro.ys.ran.R;

/**
 * Default header: a spinner while refreshing and a line of text for the state; tapping it after
 * a failure calls the fail listener.
 */
public class WuHeader extends BaseHeader {
    private View.OnClickListener failListener;

    @Override
    public int getContentLayoutId() {
        return R.layout.adapter_wu_header;
    }

    @Override
    public void failListener(View.OnClickListener listener) {
        // May be set before or after inflation, because the click handler reads the field at tap
        // time.
        this.failListener = listener;
    }

    @Override
    public void bindView() {
        ProgressBar progressBar = rootView.findViewById(R.id.wu_progress);
        TextView textView = rootView.findViewById(R.id.wu_text);
        // Indexed by state: 0 pull, 1 refreshing, 2 success, 3 failed, 4 no more data.
        String[] texts = {TEXT_NORMAL, TEXT_LING, TEXT_SUCCESS, TEXT_FAIL, TEXT_NO};
        textView.setText(texts[state]);
        progressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 3 && failListener != null) {
                    failListener.onClick(v);
                }
            }
        });
    }
}
