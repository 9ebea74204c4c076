/*
 * Lays a white panel over page content and switches it among four states held in one int. Loading
 * shows the spinner, failure and empty show a message, and success hides the whole panel. Callers
 * drive it through onLoading, finishOk, finishFail, finishNoMore or finishAll, and each of these
 * goes through showState. showState records the state before changing any view, so the click
 * handler and isLoading see the new value. A tap reaches the retry listener only while the panel
 * is in the failed state.
 */
package com.solraro.ys.ran.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers the page content while it loads: a spinner while loading, a tap-to-retry message on
 * failure, an empty message when there is no data, and it hides itself once the data is shown.
 * It starts in the loading state.
 */
public class LoadingLayout extends FrameLayout {
    private static final int STATE_LOADING = 0;
    private static final int STATE_OK = 1;
    private static final int STATE_FAIL = 2;
    private static final int STATE_EMPTY = 3;

    /**
     * This matches the showState(STATE_LOADING) call made at the end of construction.
     */
    private int state = STATE_LOADING;
    private ProgressBar progressBar;
    private TextView msgView;
    private View.OnClickListener reLoadingListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // A background set in XML or by a style is kept; the white default stops the content
        // underneath from showing through.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Clickable so touches do not reach the content underneath while this is shown.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        msgView = new TextView(context);
        msgView.setTextColor(0xff999999);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        msgView.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels; at density 3 this gives 36 px on each side of the message.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        msgView.setPadding(pad, pad, pad, pad);
        box.addView(msgView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The box wraps its content and stays centred in the panel whatever size the panel has.
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the failure state retries.
                if (state == STATE_FAIL && reLoadingListener != null) {
                    reLoadingListener.onClick(v);
                }
            }
        });
        // This must come after the views above are created, because showState changes progressBar
        // and msgView.
        showState(STATE_LOADING);
    }

    /**
     * A new listener replaces any earlier one, and passing null turns retry off.
     */
    public void addReLoadingListener(View.OnClickListener listener) {
        this.reLoadingListener = listener;
    }

    public void onLoading() {
        showState(STATE_LOADING);
    }

    public void finishOk() {
        showState(STATE_OK);
    }

    public void finishFail() {
        showState(STATE_FAIL);
    }

    public void finishNoMore() {
        showState(STATE_EMPTY);
    }

    public void finishAll(boolean isOk) {
        if (isOk) {
            finishOk();
        } else {
            finishFail();
        }
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    /**
     * Success only hides the panel and leaves the child views as they were. Every other state sets
     * up the children and then makes the panel visible again, so calling onLoading after finishOk
     * brings the panel back.
     */
    private void showState(int state) {
        this.state = state;
        switch (state) {
            case STATE_OK:
                setVisibility(GONE);
                // Returning here skips the setVisibility(VISIBLE) at the end of the method.
                return;
            case STATE_LOADING:
                progressBar.setVisibility(VISIBLE);
                msgView.setVisibility(GONE);
                break;
            case STATE_FAIL:
                progressBar.setVisibility(GONE);
                msgView.setText("加载失败，点击重试");
                msgView.setVisibility(VISIBLE);
                break;
            case STATE_EMPTY:
                progressBar.setVisibility(GONE);
                msgView.setText("暂无数据");
                msgView.setVisibility(VISIBLE);
                break;
        }
        setVisibility(VISIBLE);
    }
}
