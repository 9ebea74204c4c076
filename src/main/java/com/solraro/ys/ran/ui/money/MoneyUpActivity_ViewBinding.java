/*
 * Binds the activity's annotated view fields: each required view is looked up by id in a source
 * view, checked against the expected class and assigned straight into the field. The one-argument
 * constructor uses the window's decor view, so the content view must already be set. unbind nulls
 * the same fields and clears target, so a second call throws. Views that the activity builds at
 * runtime are not touched here.
 */
package com.solraro.ys.ran.ui.money;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.DrawableTextView;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.LoadingLayout;

public class MoneyUpActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private MoneyUpActivity target;

    public MoneyUpActivity_ViewBinding(MoneyUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MoneyUpActivity_ViewBinding(MoneyUpActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name goes into that error message.
        target.ivGard = Utils.findRequiredViewAsType(source, R.id.iv_gard, "field 'ivGard'", GridView.class);
        target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", EditText.class);
        target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", TextView.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", DrawableTextView.class);
        target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAliPay'", DrawableTextView.class);
        target.ivContainer = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'ivContainer'", FrameLayout.class);
        target.ivLongWechat = Utils.findRequiredViewAsType(source, R.id.iv_long_wechat, "field 'ivLongWechat'", DrawableTextView.class);
        target.ivLongAlipay = Utils.findRequiredViewAsType(source, R.id.iv_long_alipay, "field 'ivLongAlipay'", DrawableTextView.class);
        target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", DrawableTextView.class);
        target.ivCurrentMoney = Utils.findRequiredViewAsType(source, R.id.iv_current_money, "field 'ivCurrentMoney'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
        target.ivRules = Utils.findRequiredViewAsType(source, R.id.iv_rules, "field 'ivRules'", FrameLayout.class);
        target.ivLongContainer = Utils.findRequiredViewAsType(source, R.id.iv_long_container, "field 'ivLongContainer'", FrameLayout.class);
        target.ivToBank = Utils.findRequiredViewAsType(source, R.id.iv_to_bank, "field 'ivToBank'", TextView.class);
        target.ivMoney = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'ivMoney'", TextView.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", DrawableTextView.class);
        target.ivUserFa = Utils.findRequiredViewAsType(source, R.id.iv_user_fa, "field 'ivUserFa'", LinearLayout.class);
        target.ivUserBalance = Utils.findRequiredViewAsType(source, R.id.iv_user_balance, "field 'ivUserBalance'", TextView.class);
    }

    @Override
    public void unbind() {
        MoneyUpActivity target = this.target;
        // Reading and clearing target first makes a second unbind fail fast instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be released; any later use of these fields in
        // the activity finds null.
        target.ivGard = null;
        target.ivPrice = null;
        target.ivSubmit = null;
        target.ivWechat = null;
        target.ivAliPay = null;
        target.ivContainer = null;
        target.ivLongWechat = null;
        target.ivLongAlipay = null;
        target.ivBank = null;
        target.ivCurrentMoney = null;
        target.ivLoading = null;
        target.ivRules = null;
        target.ivLongContainer = null;
        target.ivToBank = null;
        target.ivMoney = null;
        target.ivUser = null;
        target.ivUserFa = null;
        target.ivUserBalance = null;
    }
}
