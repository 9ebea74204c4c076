/*
 * Sells the user's manor pet: presenter.getPage loads its weight and price and resultPage shows
 * them and keeps the model. Submit works only once a model is loaded; it opens a confirm dialog
 * whose OK closes the dialog and calls presenter.sellPet. resultSell shows a success alert, and
 * dismissing it returns RESULT_OK to the caller and finishes.
 */
package com.solraro.ys.ran.ui.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.game.GameSellModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.game.presenter.GameSellPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

/**
 * Sell my manor pet: shows its weight and the price it fetches, and sells it after a confirm.
 */
public class GameSellActivity extends BaseActivity<GameSellPresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_weight)
    TextView ivWeight;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    /**
     * Null until the first successful load; submit does nothing while it is null.
     */
    private GameSellModel model;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_game_sell;
    }

    @Override
    public GameSellPresenter newPresenter() {
        return new GameSellPresenter();
    }

    @Override
    public void setEventListener() {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) return;
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps before the page has loaded do nothing, so no sale can start without a shown
                // price.
                if (model == null) return;
                NormalDialog dialog = new NormalDialog(GameSellActivity.this);
                dialog.setDialogTitle("出售")
                        .setDialogContent("确定出售吗？出售后将不能撤回")
                        .setOkButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is closed before the request so it cannot be
                                // confirmed twice.
                                dialog.dismiss();
                                if (presenter == null) return;
                                presenter.sellPet();
                            }
                        }).showWithCancel();
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivBar.setIvTitle("出售");
        presenter.getPage();
    }

    public void resultPage(GameSellModel model) {
        // On failure the model is not replaced, so submit still works only if an earlier load
        // succeeded.
        if (model == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        // With the units noted above, a weight of 123456 stands for 12.3456 jin and a price of
        // 2500 for 25 yuan.
        this.model = model;
        // Weight comes in 1/10000 jin, the price in cents.
        ivWeight.setText(NumberUtil.formatMoney(model.getCatPeyWeight(), 4) + "斤");
        ivPrice.setText(NumberUtil.formatMoney(model.getPrice()) + "元");
    }

    public void resultSell() {
        // RESULT_OK is set just before finish, so the caller sees the sale only after the success
        // alert is closed.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK);
                finish();
            }
        });
        successDialog("出售成功");
    }
}
