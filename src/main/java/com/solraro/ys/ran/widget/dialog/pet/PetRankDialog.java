/*
 * Displays a dialog 85% of the screen wide, with a title, a list and a toggle. show(presenter)
 * first asks the server for the current display setting. The dialog appears only after a
 * successful response, with the toggle selected when the returned value is 1. Tapping the toggle
 * flips it and sends a change request through the same presenter. Dismissing drops the presenter
 * reference. setDialogTitle and setDialogAdapter return the dialog, so they can be chained before
 * show(presenter).
 */
package com.solraro.ys.ran.widget.dialog.pet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.CheckTextView;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.utils.ActivityUtil;

public class PetRankDialog extends Dialog {
    private TextView ivTitle;
    private RecyclerView ivRecycler;
    private BasePresenter presenter;
    private CheckTextView ivCheck;
    private boolean isDestory;

    public PetRankDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_pet_rank, null);
        setContentView(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Layout params are read only after setContentView has attached the inflated view. A 1080
        // px wide screen gives 918 px.
        params.width = (int) (metrics.widthPixels * 0.85f);
        contentView.setLayoutParams(params);
        ivTitle = findViewById(R.id.dl_title);
        ivCheck = findViewById(R.id.dl_bang);
        ivRecycler = findViewById(R.id.dl_recycler);
        // The adapter is supplied later through setDialogAdapter, so only the layout manager is
        // set here.
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));

        ivCheck.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The selected state flips locally before the change request is sent, so the
                // toggle updates without waiting for a response.
                ivCheck.setSelected(!ivCheck.isSelected());
                toSyncPai();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Releasing the presenter on dismiss means later toggle requests go out with a
                // null presenter.
                presenter = null;
                isDestory = true;
            }
        });

    }

    private void toSyncPai() {
        // Reuses the presenter stored by show(presenter). All three callbacks are empty, so the
        // outcome does not change the toggle.
        HttpApi2.changePetRanksShowType(presenter, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object o) {
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
            }

            @Override
            public void onComplete(int requestCode) {
            }
        });
    }

    /**
     * Returns this so it can be chained with setDialogAdapter before show(presenter).
     */
    public PetRankDialog setDialogTitle(String title) {
        ivTitle.setText(title);
        return this;
    }

    public PetRankDialog setDialogAdapter(RecyclerView.Adapter adapter) {
        ivRecycler.setAdapter(adapter);
        return this;
    }

    public void show(BasePresenter presenter) {
        // Stored so that toggle clicks can send their change request through the same presenter.
        this.presenter = presenter;
        // The dialog only becomes visible inside onSuccess. If the request fails, or the response
        // is not true, nothing is shown.
        HttpApi2.getPetRanksShowType(presenter, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object o) {
                ResponseEntity<Integer> result = (ResponseEntity<Integer>) o;
                if (result.isTrue()) {
                    // The null check comes first because comparing a null Integer with 1 would
                    // unbox it and throw. A value of 1 selects the toggle, while 0 or null leaves
                    // it unselected.
                    boolean show = result.getData() != null && result.getData() == 1;
                    ivCheck.setSelected(show);
                    // Calls the inherited no-argument Dialog.show(), not this overload, so no
                    // second request is made.
                    show();
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
            }

            @Override
            public void onComplete(int requestCode) {
            }
        });
    }
}
