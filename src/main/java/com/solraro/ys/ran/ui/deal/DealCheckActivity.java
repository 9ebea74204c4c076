/*
 * Shows an agreement page that DealCheckPresenter fetches for the kind given in the DEAL_TYPE
 * extra, and lets the user decline or accept it. Accepting requires the checkbox and triggers an
 * action only for the "merchants" kind, which asks the presenter to register the user as a
 * merchant; a successful registration arrives back in resultBecomeMerchants. Content loading
 * follows the same pattern as DealActivity, with loading states, a reload button and web view
 * cleanup in destory.
 */
package com.solraro.ys.ran.ui.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.deal.presenter.DealCheckPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.ResultDialog;

public class DealCheckActivity extends BaseActivity<DealCheckPresenter> {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_deal_check;
    }

    @Override
    public void setEventListener() {
        ivNo.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Declining only closes the screen, with no result set.
                finish();
            }
        });
        ivYes.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Ignores taps that land after finish has already been called.
                if (isFinishing()) {
                    return;
                }
                // An unchecked agreement box stops here with a prompt.
                if (!ivCheck.isChecked()) {
                    ToastUtil.show(DealCheckActivity.this, "请勾选协议");
                    return;
                }
                // Putting the constant first keeps a null type from throwing; any other kind does
                // nothing on accept.
                if ("merchants".equals(type)) {
                    presenter.becomeMerchants();
                }
            }
        });
    }

    /**
     * 入驻成功后提示并返回
     */
    public void resultBecomeMerchants() {
        // Merchant grade 1 is recorded before the dialog appears, so it is set even if the user
        // never taps the confirm button.
        AppUser.changeMerchantGrade(1);
        final ResultDialog resultDialog = new ResultDialog(this);
        resultDialog.setTitle("入驻成功")
                .setContent("恭喜你通过入驻申请")
                .setOkText("确定")
                .show(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        resultDialog.cancelDialog();
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // registration went through.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }


    String type;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    @BindView(R.id.iv_no)
    RounTextView ivNo;
    @BindView(R.id.iv_yes)
    TextView ivYes;


    WebContentView ivWeb;

    @Override
    public void initView(Intent intent, Bundle saveInstance) {
        if (intent != null) {
            type = intent.getStringExtra("DEAL_TYPE");
        }
        // Without a kind, no reload listener is set and nothing is requested, so the loading
        // layout stays as it was.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Only "merchants" gets its own title; any other kind keeps the bar's existing title.
        if (type.equals("merchants")) {
            ivBar.setIvTitle("商家入驻协议");
        }
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                // The reload reads type at tap time, so it repeats the same request made below.
                presenter.getDeal(type);
            }
        });
        presenter.getDeal(type);
    }

    /**
     * Has the same three outcomes as DealActivity.resultDeal: failure, an empty body marked as no
     * more data, or content shown in a new full-size web view.
     */
    public void resultDeal(String helps, boolean isOk) {
        if (!isOk) {
            ivLoading.finishAll(false);
        } else {
            if (TextUtils.isEmpty(helps)) {
                ivLoading.finishNoMore();
                return;
            }
            ivLoading.finishAll(true);
            ivWeb = new WebContentView(this);
            ivContainer.addView(ivWeb, -1, -1);
            ivWeb.setData(helps);
        }
    }

    @Override
    public DealCheckPresenter newPresenter() {
        return new DealCheckPresenter();
    }

    @Override
    public void destory() {
        // Releases the web view, if one was created, before the base class teardown.
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
    }
}
