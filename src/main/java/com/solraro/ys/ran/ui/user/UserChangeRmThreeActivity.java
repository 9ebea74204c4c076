/*
 * Shows the condition text and the price passed in by the intent, then checks the new id the user
 * types. A valid id opens PayWayDialog with that price, coin payment enabled and shop payment
 * disabled. The chosen pay type and the id go to presenter.changePlatformNo.
 */
package com.solraro.ys.ran.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.user.presenter.UserChangeRmThreePresenter;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.utils.RegexUtils;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

public class UserChangeRmThreeActivity extends BaseActivity<UserChangeRmThreePresenter> implements View.OnClickListener {

    @BindView(R.id.iv_condition)
    TextView ivCondition;
    @BindView(R.id.iv_rmh_edit)
    EditText ivRmh;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    /**
     * Taken from the PRICE extra; it is 0 when the extra or the intent is missing, and it goes to
     * the dialog both raw and formatted by formatMoney for the hint.
     */
    private long price;

    @Override
    public void onClick(View v) {
        if (v == ivSubmit){
            String rmh = ivRmh.getText().toString();
            // One ASCII letter followed by 3 to 15 word characters, 4 to 16 in all: "a_12" passes,
            // "1abc" fails on its first character and "abc" is too short.
            if (!RegexUtils.isMatch("^[a-zA-Z]\\w{3,15}$", rmh)){
                // An invalid id puts an error on the field and moves focus there; no dialog opens.
                ivRmh.setError("4-16\u4f4d,\u5b57\u6bcd\u5f00\u5934,\u53ef\u4ee5\u5b57\u6bcd\u6570\u5b57\u4e0b\u5212\u7ebf");
                ivRmh.requestFocus();
                return;
            }
            new PayWayDialog(this).setTitle("\u4fee\u6539UID").setPrice(price).setEnableCoin(true).setEnableShop(false)
                    .setHintText("\u987b\u652f\u4ed8\uff1a"+ NumberUtil.formatMoney(price)+"\u5143").setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                @Override
                public void onChoose(int payType) {
                    // Uses the id as read when submit was pressed, not the field's current text.
                    presenter.changePlatformNo(rmh, payType);
                }
            }).payShow(presenter);
        }
    }

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(this);
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        // A null intent leaves the condition text empty and the price at 0.
        if (intent == null) return;
        String conditionText = intent.getStringExtra("SOLRARO_CONDITION");
        ivCondition.setText(conditionText);
        this.price = intent.getLongExtra("PRICE", 0);
    }
    @Override
    public UserChangeRmThreePresenter newPresenter() {
        return new UserChangeRmThreePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_change_rm_three;
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }
}
