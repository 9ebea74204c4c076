/*
 * Long-pressing the view this listener is attached to opens a dialog that switches the saved app
 * variant between the 正式版 and 测试版 choices. Each button dismisses the dialog, stores the variant
 * through AppCacheInfo.saveVariant and shows a toast that asks for a restart.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.view.View;

import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

class VersionSwitchLongClickListener implements View.OnLongClickListener {
    final HomeFirstFragment fragment;

    VersionSwitchLongClickListener(HomeFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        NormalDialog dialog = new NormalDialog(fragment.getContext());
        dialog.setDialogTitle("切换版本").setDialogContent("是否切换版本")
                .setOkButton("正式版", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // 正式版 saves 1 and 测试版 below saves 0. Nothing here reloads the app, which
                        // is why the toast asks for a restart.
                        AppCacheInfo.saveVariant(1);
                        ToastUtil.show(fragment.getActivity(),"切换为正式版成功请重启");
                    }
                }).setCancelButton("测试版本", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppCacheInfo.saveVariant(0);
                ToastUtil.show(fragment.getActivity(),"切换为测试版成功请重启");
            }
        }).show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
