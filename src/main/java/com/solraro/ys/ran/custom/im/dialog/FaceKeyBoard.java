/*
 * Coordinates the soft keyboard and a custom emoji panel inside one window so that only one of
 * them fills the bottom area at a time. Builder-style setters bind the views, and bindToEditText
 * registers a layout listener that compares the window's visible frame with the full screen height
 * to track whether the keyboard is open and how tall it is. When the keyboard appears, that
 * listener hides the emoji panel. The emotion button switches between keyboard and panel, sizing
 * the panel to the last measured keyboard height and pinning the content view's height while the
 * keyboard closes. All views must be bound before the button is clicked, and removeKeyListener
 * detaches the layout listener.
 */
package com.solraro.ys.ran.custom.im.dialog;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solraro.ys.ran.utils.KeyboardUtils;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.SizeUtil;

public class FaceKeyBoard {
    private View mContentView;
    private EditText mEmotionEdit;
    private View mSend;
    private ImageView mEmotionButton;
    private View mEmotionLayout;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Last measured keyboard height in pixels; it stays 0 until the keyboard has been seen open,
     * and until then the panel keeps its layout height.
     */
    private int keyHeight;
    /**
     * Expected bottom edge of the visible frame when no keyboard is shown.
     */
    private int allHeight;
    private Window myWindow;
    private boolean keyIsShow;

    public static FaceKeyBoard with(Window window) {
        FaceKeyBoard faceKeyBoard = new FaceKeyBoard();
        faceKeyBoard.myWindow = window;
        // Screen height plus status bar height; for example 2160 + 80 = 2240, so a visible-frame
        // bottom of 1400 gives a keyboard height of 840.
        faceKeyBoard.allHeight = SizeUtil.getScreenHeight() + SizeUtil.getStatusBarHeight();
        return faceKeyBoard;
    }

    public FaceKeyBoard setEmotionView(View emotionView) {
        this.mEmotionLayout = emotionView;
        return this;
    }

    public FaceKeyBoard bindToContent(View contentView) {
        this.mContentView = contentView;
        return this;
    }

    public FaceKeyBoard bindToSend(View contentView) {
        this.mSend = contentView;
        return this;
    }

    public FaceKeyBoard setEmotionButton(ImageView emotionButtonView) {
        this.mEmotionButton = emotionButtonView;
        emotionButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus moves to the input first so showSoftInput targets it; with the panel
                // visible, the click brings the keyboard back, and the layout listener then hides
                // the panel.
                mEmotionEdit.requestFocus();
                if (mEmotionLayout.isShown()) {
                    KeyboardUtils.showSoftInput(mEmotionEdit);

                } else {
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    public FaceKeyBoard bindToEditText(EditText editText) {
        this.mEmotionEdit = editText;
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View decorView = myWindow.getDecorView();
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                // The soft keyboard is hidden when the visible frame reaches the full height
                if (r.bottom == allHeight) {
                    // keyIsShow collapses repeated layout passes, so each open or close is handled
                    // only once.
                    if (!keyIsShow) {
                        return;
                    }
                    keyIsShow = false;
                    MyUtil.log("faceInput", "关闭");
                } else {
                    // The height is refreshed on every pass that has a keyboard, even when it is
                    // already open, so later size changes are recorded.
                    keyHeight = allHeight - r.bottom;
                    if (keyIsShow) {
                        return;
                    }
                    keyIsShow = true;
                    MyUtil.log("faceInput", "打开");
                    hideEmotionLayout();
                }
            }
        };
        mEmotionEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        mEmotionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that is empty after trimming disables the send view, so whitespace alone
                // cannot be sent from it.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    mSend.setEnabled(false);
                } else {
                    mSend.setEnabled(true);
                }
            }
        });
        return this;
    }

    /**
     * Hides the panel, and asks the keyboard to hide only when it is tracked as open.
     */
    public void hideAll() {
        hideEmotionLayout();
        if (keyIsShow) {
            KeyboardUtils.hideSoftInput(myWindow);
        }
    }

    private void hideEmotionLayout() {
        // isShown also requires every ancestor to be visible, so a panel inside a hidden parent is
        // left untouched.
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            // Image level 1 marks the toggle's panel-hidden state, and showEmotionLayout sets
            // level 2.
            mEmotionButton.setImageLevel(1);
        }
    }

    private void showEmotionLayout() {
        MyUtil.log("keyBoard", "开启表情框");
        if (!mEmotionLayout.isShown()) {
            if (keyIsShow) {
                // Pinning the content height first keeps it from stretching into the space the
                // closing keyboard frees, and the pin is released 100 ms later, after the panel
                // has taken that space.
                lockContentHeight();
                KeyboardUtils.hideSoftInput(myWindow);
                unlockContentHeightDelayed();
            }
            // Without a measured keyboard height the panel keeps its layout height, and the cast
            // requires a LinearLayout parent.
            if (keyHeight > 0) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mEmotionLayout.getLayoutParams();
                linearParams.height = keyHeight;
                mEmotionLayout.setLayoutParams(linearParams);
            }
            mEmotionLayout.setVisibility(View.VISIBLE);
            mEmotionButton.setImageLevel(2);
        }
    }

    public void removeKeyListener() {
        // Returns early when nothing is bound or the listener was already removed, so repeated
        // calls do nothing.
        if (mEmotionEdit == null) {
            return;
        }
        if (onGlobalLayoutListener == null) {
            return;
        }
        mEmotionEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        onGlobalLayoutListener = null;
    }

    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // Fixes the height at its current pixel value and drops the weight, which requires the
        // content view's parent to be a LinearLayout.
        params.height = mContentView.getHeight();
        params.weight = 0.0f;
        mContentView.setLayoutParams(params);
    }

    private void unlockContentHeightDelayed() {
        // Posted through the EditText's view queue, so it runs after the keyboard-hide request has
        // been issued.
        mEmotionEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContentView == null) {
                    return;
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                // Weight 1 with height 0 lets the content view fill the remaining LinearLayout
                // space again.
                params.weight = 1.0f;
                params.height = 0;
                mContentView.setLayoutParams(params);
            }
        }, 100L);
    }
}
