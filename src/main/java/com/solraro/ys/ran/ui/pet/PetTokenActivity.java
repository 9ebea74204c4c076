/*
 * Shows the user's token count and a claim control, and embeds a web page under them. initView
 * asks the presenter for the page; resultPage stores the model and calls initLing, which decides
 * whether the claim image is shown and animated. A claim goes to presenter.receiveToken, and
 * resultLing then updates the stored model and the count locally, without fetching the page again.
 * destory releases the web view and stops the animation.
 */
package com.solraro.ys.ran.ui.pet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.pet.PetTokenModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.pet.presenter.PetTokenPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

public class PetTokenActivity extends BaseActivity<PetTokenPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_mao_pa)
    RelativeLayout ivMaoPa;
    @BindView(R.id.iv_ling_img)
    ImageView ivLingImg;
    @BindView(R.id.iv_token_num)
    TextView ivTokenNum;
    @BindView(R.id.iv_ling)
    RounTextView ivLing;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    /**
     * Null until resultPage receives a non-null model. onClick, resultLing and initLing read it
     * without checking, so they depend on a page having loaded first.
     */
    PetTokenModel data;
    WebContentView ivWeb;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // A reload shows the loading state again and repeats the fetch. The next resultPage call
        // then ends that state with finishOk or finishFail.
        ivLoading.addReLoadingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
        presenter.getPage();
        ivWeb = new WebContentView(this);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the web view fills the
        // container's width and grows to fit its content.
        ivContainer.addView(ivWeb, -1, -2);
        ivWeb.setUrl(DealType.CAT_ORDER.getWebUrl());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pet_token;
    }

    @Override
    public void onClick(View v) {
        if (v == ivLing) {
            // With anything to claim, the text button claims it. Otherwise it opens the trading
            // floor with TYPE 1, which that screen passes to setCurrentItem, so it opens on its
            // second tab.
            if (data.getReceiveTokenNum() > 0) {
                lingqu();
            } else {
                Intent intent = new Intent(this, PetTradingFloorActivity.class);
                intent.putExtra("TYPE", 1);
                startActivity(intent);
            }
        } else if (v == ivLingImg) {
            lingqu();
        }
    }

    @Override
    public void setEventListener() {
        ivMaoPa.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                launchActivity(PetTokenRecordActivity.class);
            }
        });
        ActivityUtil.setViewClicks(this, ivLingImg, ivLing);
    }

    private void lingqu() {
        presenter.receiveToken();
    }

    public void resultLing() {
        // Moves the claimed amount into the held count. For example, 3 held and 2 claimable become
        // 5, shown as "5个". The claimable count is then zeroed, so initLing takes its else branch
        // and hides the image.
        data.setCatOrderNum(data.getCatOrderNum() + data.getReceiveTokenNum());
        data.setReceiveTokenNum(0);
        ivTokenNum.setText(data.getCatOrderNum() + "个");
        initLing();
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setDialogTitle("领取成功")
                .setDialogContent("恭喜你成功领取猪儿令")
                .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                    }
                }).show();

    }

    /**
     * A null model counts as a failed load, and the loading layout shows its failure state. Any
     * model already stored is kept.
     */
    public void resultPage(PetTokenModel data) {
        if (data == null) {
            ivLoading.finishFail();
            return;
        }
        this.data = data;
        ivLoading.finishOk();

        ivTokenNum.setText(data.getCatOrderNum() + "个");
        initLing();
    }

    private void initLing() {
        // A count above zero shows the claim image and starts its animation. Zero or below clears
        // the animation before hiding the image, so it does not keep running while the image is
        // gone.
        if (data.getReceiveTokenNum() > 0) {
            ivLing.setText("可领取");
            Animation lingqu = AnimationUtils.loadAnimation(this, R.anim.pet_lingqu);
            ivLingImg.setVisibility(View.VISIBLE);
            ivLingImg.startAnimation(lingqu);
        } else {
            ivLing.setText("去获取");
            ivLingImg.clearAnimation();
            ivLingImg.setVisibility(View.GONE);
        }
    }

    @Override
    public PetTokenPresenter newPresenter() {
        return new PetTokenPresenter();
    }


    @Override
    public void destory() {
        // The web view is nulled after clearSelf, so a second destory call skips it.
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        if (ivLingImg != null) {
            ivLingImg.clearAnimation();
        }
        super.destory();
    }
}
