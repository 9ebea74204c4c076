/*
 * Shows a bottom-anchored, full-width dialog with a next experience value and the current
 * experience. The values stored by the chained setters are written into the labels only inside
 * show(), so the setters must run before show() to take effect.
 */
package com.solraro.ys.ran.widget.dialog.pet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.ActivityUtil;

public class CatUpgradeDialog extends Dialog {

    private Activity activity;
    private TextView ivUpgrade;
    private TextView ivHint;
    private TextView ivSubmit;

    private int nextEx;
    private int currentEx;

    public CatUpgradeDialog(Context context) {
        super(context, R.style.BottomDialog);
        // The context must be an Activity or this cast throws ClassCastException.
        activity= (Activity) context;
        init(context);
    }

    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cat_upgrade, null);
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Uses the full screen width, unlike the convert dialogs, which use 90%.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);

        ivUpgrade=view.findViewById(R.id.dg_upgrade);
        ivHint=view.findViewById(R.id.dg_hint);
        ivSubmit=view.findViewById(R.id.dg_submit);
        ImageView close=view.findViewById(R.id.dg_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Window animation and bottom gravity are set on the dialog's window after the content is
        // in place.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public CatUpgradeDialog setOnChooseListener(View.OnClickListener onClickListener){
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });
        return this;
    }

    public CatUpgradeDialog setNextEx(int nextEx){
        this.nextEx=nextEx;
        return this;
    }

    public CatUpgradeDialog setCurrentEx(int currentEx){
        this.currentEx=currentEx;
        return this;
    }

    @Override
    public void show() {
        ivUpgrade.setText(String.valueOf(nextEx));
        // Prefixes the current experience with a label, e.g. 120 shows as the label followed by
        // 120.
        ivHint.setText(String.valueOf("当前经验"+currentEx));
        super.show();
    }
}
