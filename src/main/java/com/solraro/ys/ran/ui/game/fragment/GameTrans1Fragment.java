/*
 * Shows the feed consignment page. An embedded web view loads the page from DealType.GAME_JS, and
 * the presenter fetches a GameJsModel holding the sell price, the feed needed to sell and the feed
 * held. The first onResume calls presenter.getPage, and its reply arrives in resultPage, which
 * stores the model and fills the three labels, or marks the loading layout failed when the reply
 * is null. Submitting checks the held feed against the required amount, asks for confirmation and
 * calls presenter.postData. On success, resultPost shows a dialog, and dismissing it finishes the
 * activity.
 */
package com.solraro.ys.ran.ui.game.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.game.GameJsModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.game.fragment.presenter.GameTrans1Presenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

public class GameTrans1Fragment extends BaseFragment<GameTrans1Presenter> {
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_must)
    TextView ivMust;
    @BindView(R.id.iv_wo)
    TextView ivWo;

    /**
     * Set only by a non-null resultPage, and the submit check reads it, so it stays null until the
     * first page load succeeds.
     */
    GameJsModel model;
    /**
     * Guards onResume so the page is requested once per fragment instance, not on every return to
     * the foreground; any later load comes only from the retry listener.
     */
    private boolean isPage;

    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    WebContentView ivWeb;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Checked here as well as on the server so a short balance is reported without a
                // request; model is set by resultPage, so the click is ignored until it has loaded.
                if (model == null){
                    return;
                }
                // Example: 40 feed held against 50 required shows the shortage toast and no
                // dialog, while 50 against 50 goes on to confirmation.
                if (model.getFoodNum() < model.getSellMustFoodNum()){
                    ToastUtil.show(getActivity(), "当前饲料不足");
                    return;
                }
                NormalDialog normalDialog = new NormalDialog(getActivity());
                normalDialog.setDialogTitle("提示").setDialogContent("确定寄售吗？ ")
                        .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                normalDialog.dismiss();
                                presenter.postData();
                            }
                        }).showWithCancel();
            }
        });
    }

    public void resultPage(GameJsModel gameJsModel) {
        if (gameJsModel == null){
            ivLoading.finishFail();
            return;
        }
        this.model = gameJsModel;
        ivLoading.finishOk();
        ivPrice.setText(gameJsModel.getSellPrice() + "JF");
        ivMust.setText(gameJsModel.getSellMustFoodNum() + "颗");
        ivWo.setText(gameJsModel.getFoodNum() + "颗");
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivWeb = new WebContentView(getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the web view spans the
        // container's width and grows with its content.
        ivContainer.addView(ivWeb, -1, -2);
        ivWeb.setUrl(DealType.GAME_JS.getWebUrl());

        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null){
                    return;
                }
                // Puts the layout back into its loading state before the retry request, whose
                // reply then ends in finishOk or finishFail through resultPage.
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPage){
            return;
        }
        isPage = true;
        presenter.getPage();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_game_trans_1;
    }

    @Override
    public GameTrans1Presenter newPresenter() {
        return new GameTrans1Presenter();
    }

    @Override
    public void destory() {
        // ivWeb is assigned only in initView, so the null check covers teardown without it, and
        // nulling it makes a second call do nothing.
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
    }

    public void resultPost() {
        // The listener is installed before successDialog shows, so however the success dialog is
        // dismissed, the host activity finishes.
        presenter.getAct().setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finish();
            }
        });
        presenter.getAct().successDialog("寄售成功");
    }
}
