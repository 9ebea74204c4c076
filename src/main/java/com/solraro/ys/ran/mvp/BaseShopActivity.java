/*
 * Activity base for merchant screens that replaces initView with a gate: only a logged-in user
 * whose merchant type is not 0 reaches initChildView, which subclasses implement instead of
 * initView.
 */
package com.solraro.ys.ran.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

public abstract class BaseShopActivity<P extends BasePresenter> extends BaseActivity<P> {

    @Override
    public void initView(Intent intent, Bundle saved) {
        if (AppUser.isIsLogin() && AppUser.getUserEntity().getMerchantsType() != 0) {
            initChildView(intent, saved);
        } else {
            // Otherwise a notice that cannot be cancelled is shown, and its only button finishes
            // the activity. The base onCreate still goes on to call setEventListener.
            NormalDialog dialog = new NormalDialog(this);
            dialog.setCancelable(false);
            dialog.setOkButton("返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).setDialogTitle("提示").setDialogContent("你还未登录或不是商户！").show();
        }
    }

    protected abstract void initChildView(Intent intent, Bundle saved);
}
