/*
 * Lets the user edit their personal signature. The field starts with the signature from AppUser,
 * and a text watcher passes true or false to the page bar's enButton as the text changes. A click
 * on the bar sends non-empty text to the presenter's updateSign.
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
import com.solraro.ys.ran.ui.looks.presenter.LooksSignPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

public class LooksSignActivity extends BaseActivity<LooksSignPresenter>{

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_edit)
    EditText ivEdit;

    /**
     * Snapshot of the current user taken in initView; afterTextChanged compares every edit against
     * its signature, so it must be set before the watcher is attached.
     */
    UserEntity userEntity;

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        userEntity= AppUser.getUserEntity();
        ivEdit.setText(userEntity.getPersonalSignature());

        // Attached after the initial setText, so filling the field with the stored signature does
        // not run the watcher.
        initEdit();

        ivBar.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clicks that arrive while the activity is finishing are dropped, so neither a
                // toast nor a request starts on a closing screen.
                if (isFinishing()){
                    return;
                }
                String sign = ivEdit.getText().toString();
                // Only a truly empty string is caught here; text of only spaces is not empty and
                // goes to the presenter.
                if (TextUtils.isEmpty(sign)){
                    ToastUtil.show(presenter.getView(),"签名不能为空");

                }else {
                    presenter.updateSign(ivEdit.getText().toString());
                }
            }
        });
    }


    private void initEdit() {
        ivEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // enButton gets true only when the text is non-empty and differs from the stored
                // signature. For example, with stored "hi", typing "hi" or clearing the field
                // gives false, and "hi!" gives true.
                if (s.toString().equals(userEntity.getPersonalSignature())){
                    ivBar.enButton(false);
                }else{
                    if (TextUtils.isEmpty(s.toString())){
                        ivBar.enButton(false);
                    }else {
                        ivBar.enButton(true);
                    }
                }
            }
        });
    }

    @Override
    public LooksSignPresenter newPresenter() {
        return new LooksSignPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return  R.layout.activity_looks_sign;
    }
}
