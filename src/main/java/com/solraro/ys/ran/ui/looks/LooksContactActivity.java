/*
 * Lets the user edit a contact value. LooksContactPresenter.getPage fetches the current value, and
 * resultPage puts it in the edit box and keeps it as the baseline. The bar's button is enabled
 * only for non-empty text that differs from that baseline. Tapping the bar sends the text to
 * changeData, and on success resultChange returns the new value to the caller under the "NAME"
 * extra and closes the screen.
 */
package com.solraro.ys.ran.ui.looks;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.looks.presenter.LooksContactPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

/**
 * 联系方式
 */
public class LooksContactActivity extends BaseActivity<LooksContactPresenter> {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_edit)
    EditText ivEdit;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    /**
     * Last value loaded from the presenter and the baseline for enabling the bar button. It stays
     * null until resultPage succeeds.
     */
    String contact;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_looks_contact;
    }

    @Override
    public void setEventListener() {

        ivBar.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps are ignored once the activity is finishing, so a tap after resultChange
                // does not send the value again.
                if (isFinishing()) {
                    return;
                }
                String s = ivEdit.getText().toString();
                // Empty text is rejected with a toast and never reaches the presenter.
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.show(presenter.getView(), "联系方式不能为空");
                    return;
                }
                presenter.changeData(s);
            }
        });
    }

    public void resultChange(String editText) {

        Intent intent = new Intent();
        intent.putExtra("NAME", editText);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void resultPage(String contact, boolean isOk) {
        if (!isOk) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        // The baseline is stored before setText, because setText fires afterTextChanged, which
        // compares against contact and so disables the button for the unchanged value.
        this.contact = contact;
        ivEdit.setText(this.contact);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        ivEdit.addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldStr = s.toString();
                if (TextUtils.isEmpty(oldStr)) {
                    //编辑框为空
                    ivBar.enButton(false);
                } else {
                    // While contact is still empty, any non-empty text enables the button.
                    if (!TextUtils.isEmpty(contact) && contact.equals(oldStr)) {
                        ivBar.enButton(false);
                    } else {
                        ivBar.enButton(true);
                    }
                }
            }
        }));
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
        // First fetch. A failed result puts the loading layout into its failure state, and its
        // reload listener repeats this call.
        presenter.getPage();
    }

    @Override
    public LooksContactPresenter newPresenter() {
        return new LooksContactPresenter();
    }
}
