/*
 * Edits the user's nickname. The text box is prefilled from AppUser's entity, and the bar button
 * is enabled only for non-empty text that differs from the stored nickname. Tapping the bar sends
 * the text to LooksNicknamePresenter.updateNickName.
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
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.looks.presenter.LooksNicknamePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

/**
 * 修改昵称
 */
public class LooksNicknameActivity extends BaseActivity<LooksNicknamePresenter> {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_nickname)
    EditText ivNickname;

    UserEntity userEntity;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_looks_nickname;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The entity is read once here and kept for the comparison in the text watcher.
        userEntity = AppUser.getUserEntity();
        // The text is set before initEdit adds the watcher, so this prefill does not run the
        // enable check.
        ivNickname.setText(userEntity.getNickName());
        initEdit();
        ivBar.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps are ignored once the screen is finishing.
                if (isFinishing()) {
                    return;
                }
                if (TextUtils.isEmpty(ivNickname.getText().toString())) {
                    ToastUtil.show(presenter.getView(), "昵称不能为空");
                    return;
                }
                presenter.updateNickName(ivNickname.getText().toString());
            }
        });
    }

    private void initEdit() {

        ivNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text equal to the stored nickname disables the button even though it is
                // non-empty. With "Tom" stored, typing "Tom" keeps the button disabled and "Tom2"
                // enables it.
                if (s.toString().equals(userEntity.getNickName())) {
                    ivBar.enButton(false);
                } else {
                    if (TextUtils.isEmpty(s.toString())) {
                        ivBar.enButton(false);
                    } else {
                        ivBar.enButton(true);
                    }
                }
            }
        });
    }

    @Override
    public LooksNicknamePresenter newPresenter() {
        return new LooksNicknamePresenter();
    }
}
