/*
 * Connects each annotated view field of MoneyOutActivity to its layout id and clears them again.
 * The one-argument constructor searches the activity window's decor view; the two-argument one
 * accepts any root view. Each lookup requires a view of the stated type, and the quoted field name
 * is used in the failure message. unbind drops the target and sets every bound field to null.
 */
package com.solraro.ys.ran.ui.money;

import android.view.View;
import android.widget.CheckBox;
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
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.widget.PageBarView;

public class MoneyOutActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the bindings as already cleared.
     */
    private MoneyOutActivity target;

    public MoneyOutActivity_ViewBinding(MoneyOutActivity target) {
        // The decor view is the window's root, so the search covers every id in the activity's
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public MoneyOutActivity_ViewBinding(MoneyOutActivity target, View source) {
        this.target = target;

        // Only annotated fields are bound here; ivWeb is not, because the activity creates it in
        // code.
        target.ivGard = Utils.findRequiredViewAsType(source, R.id.iv_gard, "field 'ivGard'", GridView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
        target.ivCurrentMoney = Utils.findRequiredViewAsType(source, R.id.iv_current_money, "field 'ivCurrentMoney'", TextView.class);
        target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", EditText.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", DrawableTextView.class);
        target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAliPay'", DrawableTextView.class);
        target.ivBindLabel = Utils.findRequiredViewAsType(source, R.id.iv_bind_label, "field 'ivBindLabel'", TextView.class);
        target.ivBind = Utils.findRequiredViewAsType(source, R.id.iv_bind, "field 'ivBind'", TextView.class);
        target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", TextView.class);
        target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", PageBarView.class);
        target.ivContainer = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'ivContainer'", FrameLayout.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", RounTextView.class);
        target.ivDeal = Utils.findRequiredViewAsType(source, R.id.iv_deal, "field 'ivDeal'", TextView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", CheckBox.class);
        target.ivYun = Utils.findRequiredViewAsType(source, R.id.iv_yun, "field 'ivYun'", LinearLayout.class);
        target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", TextView.class);
        target.ivOutFa = Utils.findRequiredViewAsType(source, R.id.iv_out_fa, "field 'ivOutFa'", LinearLayout.class);
        target.ivMoney = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'ivMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        MoneyOutActivity target = this.target;
        // Calling unbind a second time throws instead of silently nulling fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first, so any later unbind call hits the check above.
        this.target = null;

        target.ivGard = null;
        target.ivLoading = null;
        target.ivCurrentMoney = null;
        target.ivPrice = null;
        target.ivWechat = null;
        target.ivAliPay = null;
        target.ivBindLabel = null;
        target.ivBind = null;
        target.ivSubmit = null;
        target.ivBar = null;
        target.ivContainer = null;
        target.ivRecord = null;
        target.ivDeal = null;
        target.ivCheck = null;
        target.ivYun = null;
        target.ivLabel = null;
        target.ivOutFa = null;
        target.ivMoney = null;
    }
}
