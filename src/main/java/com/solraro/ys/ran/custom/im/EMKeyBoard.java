/*
 * Keeps the soft keyboard, the emoji panel and the tool panel from showing together under the
 * input bar. An instance comes from with() and is configured through chained setters that store
 * views and attach click and text listeners. Those listeners read the other stored views, so every
 * setter must have run before the user interacts. When the soft keyboard appears, its change
 * listener hides both panels. When a panel opens while the keyboard is up, the content view's
 * height stays fixed until 100 ms later, and the content view's onChange runs 110 ms after a
 * change.
 */
package com.solraro.ys.ran.custom.im;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solraro.ys.ran.utils.KeyboardUtils;

public class EMKeyBoard {
    private Activity mActivity;
    private EditText mEmotionEdit;
    private ImageView mEmotionButton;
    private View mEmotionLayout;
    private InputMethodManager mInputManager;// 软件盘管理类
    private EMContentView  mContentView; // 内容布局view,即除了表情布局或者软件盘布局以外的布局，用于固定bar的高度，防止跳闪
     private View mSend,mTool;
    private View mToolFa;

    /**
     * The activity is used for the input method service and for every KeyboardUtils call.
     */
    public static EMKeyBoard with(Activity activity) {
        EMKeyBoard emKeyBoard = new EMKeyBoard();
        emKeyBoard.mActivity = activity;
        emKeyBoard.mInputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return emKeyBoard;
    }

    /**
     * 绑定内容 contentView
     */
    public EMKeyBoard bindToContent(EMContentView contentView) {
        this.mContentView = contentView;
        // Gives the content view a back reference so it can reach this helper.
        contentView.setKeyBoard(this);
        return this;
    }

    public EMKeyBoard bindToSend(View view){
        this.mSend = view;
        return this;
    }

    public EMKeyBoard bindToTool(View view){
        this.mTool = view;
        this.mTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while the tool panel is visible switches to the soft keyboard; the panel
                // is then hidden by the soft input listener in bindToEditText, not here.
                if(mToolFa.isShown()){
                    mEmotionEdit.requestFocus();
                    KeyboardUtils.showSoftInput(mActivity); // 显示软件盘
                }else {
                    showToolLayout();
                }
            }
        });
        return this;
    }

    public EMKeyBoard bindToToolFa(View view){
        this.mToolFa = view;
        return this;
    }

    /**
     * 绑定编辑框
     */
    public EMKeyBoard bindToEditText(EditText bar) {
        this.mEmotionEdit = bar;

        KeyboardUtils.registerSoftInputChangedListener(mActivity, new com.blankj.utilcode.util.KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Only a keyboard appearing (non-zero height) closes the panels; a height of 0
                // means it hid and leaves them as they are.
                if (height != 0) {
                    hideEmotionLayout();
                    hideToolLayout();
                    if (mContentView == null) {
                        return;
                    }
                    // Delayed so onChange runs after the layout has settled; the panels are still
                    // hidden above even when no content view is bound.
                    mContentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mContentView.onChange();
                        }
                    }, 110);
                }
            }
        });

        mEmotionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so whitespace-only text keeps the tool button showing; the
                // isShown checks avoid repeating a visibility change already in place.
                String str = editable.toString().trim();
                if(TextUtils.isEmpty(str)){
                    if(mSend.isShown()){
                        mSend.setVisibility(View.GONE);
                        mTool.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(!mSend.isShown()){
                        mSend.setVisibility(View.VISIBLE);
                        mTool.setVisibility(View.GONE);
                    }
                }
            }
        });

        return this;
    }

    /**
     * 隐藏全部
     */
    public void hideAll(){
        hideEmotionLayout();
        hideToolLayout();
        // The panels close first, and the soft keyboard is hidden only if it is currently up.
        if(KeyboardUtils.isSoftInputVisible(mActivity)){
            KeyboardUtils.hideSoftInput(mActivity);
        }
    }

    /**
     * 设置表情按钮
     */
    public EMKeyBoard setEmotionButton(ImageView emotionButton) {
        this.mEmotionButton = emotionButton;
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus moves to the edit box first so a soft keyboard shown next targets it.
                mEmotionEdit.requestFocus();
                // Tapping while the emoji panel shows brings the keyboard back, which closes the
                // panel through the soft input listener.
                if (mEmotionLayout.isShown()) {
                    KeyboardUtils.showSoftInput(mActivity); // 显示软件盘
                } else {
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    /**
     * 设置表情框
     */
    public EMKeyBoard setEmotionView(View emotionLayout) {
        this.mEmotionLayout = emotionLayout;
        return this;
    }

    /**
     * 隐藏工具布局
     */
    private void hideToolLayout() {
        // This checks the panel's own visibility, while hideEmotionLayout uses isShown, which is
        // also false when an ancestor is hidden.
        if (mToolFa.getVisibility() == View.VISIBLE) {
            mToolFa.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏表情布局
     */
    private void hideEmotionLayout() {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            // Level 1 is the emoji button's closed state; showEmotionLayout sets level 2 while the
            // panel is open.
            mEmotionButton.setImageLevel(1);
        }
    }

    /**
     * 显示工具布局
     */
    private void showToolLayout() {
        if(!mToolFa.isShown()){
            // The keyboard hides while the content height is locked, so the content does not
            // stretch into the freed space before the panel takes it.
            if (KeyboardUtils.isSoftInputVisible(mActivity)) {
                // 隐藏软键盘，并显示工具布局
                lockContentHeight();
                KeyboardUtils.hideSoftInput(mActivity);
                unlockContentHeightDelayed();
            }
            hideEmotionLayout();
            mToolFa.setVisibility(View.VISIBLE);
            mContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContentView.onChange();
                }
            }, 110);
        }
    }

    /**
     * 显示表情布局
     */
    private void showEmotionLayout() {
        if (!mEmotionLayout.isShown()) {
            if (KeyboardUtils.isSoftInputVisible(mActivity)) {
                // 隐藏软键盘，并显示表情布局
                lockContentHeight();
                KeyboardUtils.hideSoftInput(mActivity);
                unlockContentHeightDelayed();
            }else{
                // With no keyboard up the tool panel may be open, so it is closed here; in the
                // keyboard branch the soft input listener closed it when the keyboard appeared.
                if(mToolFa.isShown()){
                    mToolFa.setVisibility(View.GONE);
                }
            }
            mEmotionLayout.setVisibility(View.VISIBLE);
            mEmotionButton.setImageLevel(2);
            mContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContentView.onChange();
                }
            }, 110);
        }
    }

    /**
     * 隐藏软件盘时，锁定内容高度，防止跳闪。
     */
    private void lockContentHeight() {
        // The content view must sit in a LinearLayout; its current pixel height replaces the
        // weight, e.g. 1200 px stays 1200 px while the keyboard goes away.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
        mContentView.setLayoutParams(params);
    }

    /**
     * 在显示表情布局后或显示软件盘后，释放内容高度
     */
    private void unlockContentHeightDelayed() {
        // Runs 100 ms later so the keyboard has hidden and the panel is in place; weight 1 with
        // height 0 lets the view fill the remaining space again.
        mEmotionEdit.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mContentView == null){
                    return;
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.weight = 1.0F;
                params.height = 0;
                mContentView.setLayoutParams(params);
            }
        }, 100L);
    }
}
