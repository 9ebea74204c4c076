/*
 * Builds share text for one rebate item, passed as JSON in the "NAME" extra, and copies parts of
 * it to the clipboard. Four check toggles choose which optional lines changeText adds after the
 * fixed name and price lines. The copy buttons take the product link, the composed text, or a
 * command string from the presenter's answer. The presenter is only called when the item's
 * platform is TB; for other platforms the loading view is finished at once. The copy-command
 * button reads rebateSpreadModel, which is only set after resultPage succeeds.
 */
package com.solraro.ys.ran.ui.rebate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.CheckTextView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.model.rebate.RebateDetailModel;
import com.solraro.ys.ran.model.rebate.RebateSpreadModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.rebate.em.RebateChangeUtil;
import com.solraro.ys.ran.ui.rebate.presenter.RebateSpreadPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;

public class RebateSpreadActivity extends BaseActivity<RebateSpreadPresenter> implements View.OnClickListener
{
    @BindView(R.id.iv_rebate)
    TextView ivRebate;
    @BindView(R.id.iv_share_img)
    RounTextView ivShareImg;
    @BindView(R.id.iv_show_commission)
    CheckTextView ivShowCommission;
    @BindView(R.id.iv_show_href)
    CheckTextView ivShowHref;
    @BindView(R.id.iv_show_code)
    CheckTextView ivShowCode;
    @BindView(R.id.iv_show_down)
    CheckTextView ivShowDown;
    @BindView(R.id.iv_copy_href)
    RounTextView ivCopyHref;
    @BindView(R.id.iv_copy_text)
    RounTextView ivCopyText;
    @BindView(R.id.iv_cp)
    RounTextView ivCp;
    @BindView(R.id.iv_text)
    RounTextView ivText;
    @BindView(R.id.iv_tkl)
    RounTextView ivTkl;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    /**
     * The raw JSON, kept so it can be passed on unchanged to RebateSpreadImgActivity under the
     * same "NAME" key.
     */
    private String detail;//商品信息
    private RebateDetailModel detailModel;
    /**
     * Set only by resultPage with a non-null model.
     */
    private RebateSpreadModel rebateSpreadModel;

    @Override public RebateSpreadPresenter newPresenter()
    {
        return new RebateSpreadPresenter();
    }

    @Override public int getContentLayoutId()
    {
        return R.layout.activity_rebate_spread;
    }

    @Override public void setEventListener()
    {
        ActivityUtil.setViewClicks(this, ivShareImg, ivShowCommission, ivShowHref, ivShowCode
                , ivShowDown, ivCopyHref, ivCopyText, ivCp, ivTkl);
    }

    @Override public void onClick(View v)
    {
        if (v == ivShareImg)
        {
            Intent startIntent = new Intent(RebateSpreadActivity.this, RebateSpreadImgActivity.class);
            startIntent.putExtra("NAME", detail);
            startActivity(startIntent);
        }
        if (v == ivShowCommission) changeCheck(ivShowCommission);
        if (v == ivShowHref) changeCheck(ivShowHref);
        if (v == ivShowCode) changeCheck(ivShowCode);
        if (v == ivShowDown) changeCheck(ivShowDown);
        if (v == ivCopyHref)
        {
            MyUtil.copy(detailModel.getHtmlHref());
            ToastUtil.show(this, "已复制链接");
        }
        // Both buttons copy whatever ivText currently shows, so the copied text matches the
        // current toggles.
        if (v == ivCopyText || v == ivCp)
        {
            MyUtil.copy(ivText.getText().toString());
            ToastUtil.show(this, "复制成功");
        }
        if (v == ivTkl)
        {
            //复制淘口令
            MyUtil.copy(rebateSpreadModel.getTaoCommend());
            ToastUtil.show(this, "复制成功");
        }
    }

    @Override public void initView(Intent intent, Bundle saveInstance)
    {
        if (intent != null)
        {
            detail = intent.getStringExtra("NAME");
            // Gson returns null for a missing (null) extra, so detailModel stays null and the
            // screen finishes at the next check.
            detailModel = new Gson().fromJson(detail, RebateDetailModel.class);
        }
        if (detailModel == null)
        {
            finish();
            return;
        }
        ivRebate.setText(RebateChangeUtil.getRebate(detailModel.getRebateAmount()));

        // equals is called on platformId, so it has to be non-null. Only TB items show the command
        // button and fetch data from the presenter.
        if (detailModel.getPlatformId().equals(RebateShopType.TB.getCharType()))
        {
            ivTkl.setVisibility(View.VISIBLE);
            ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener()
            {
                @Override
                public void onMultiClick(View v)
                {
                    if (presenter == null) return;
                    ivLoading.onLoading();
                    presenter.getPage(detailModel.getPlatformId(), detailModel.getHtmlHref());
                }
            });
            // The first request; the reload listener above repeats the same call after a failure.
            presenter.getPage(detailModel.getPlatformId(), detailModel.getHtmlHref());
        } else
        {
            ivLoading.finishOk();
        }

        changeText();
    }


    /**
     * Flips one toggle and rebuilds the whole text from all four states.
     */
    private void changeCheck(CheckTextView selectView)
    {
        selectView.setSelected(!selectView.isSelected());
        changeText();
    }


    /**
     * Fixed layout: name, original price, price after coupon and a divider line. Then the optional
     * blocks follow in this order: commission, product link, invitation code, download link. The
     * download line, when present, is the only one without a trailing newline.
     */
    private void changeText()
    {
        boolean commission = ivShowCommission.isSelected();
        boolean href = ivShowHref.isSelected();
        boolean code = ivShowCode.isSelected();
        boolean down = ivShowDown.isSelected();

        if (detailModel == null) return;
        StringBuffer shareTxt = new StringBuffer();
        shareTxt.append(detailModel.getName());
        shareTxt.append("\n");
        shareTxt.append("【原价】" + NumberUtil.formatMoney(detailModel.getOriginalPrice()) + "元");
        shareTxt.append("\n");
        shareTxt.append("【券后价】" + NumberUtil.formatMoney(detailModel.getPrice()) + "元");
        shareTxt.append("\n");
        shareTxt.append("--------------");
        shareTxt.append("\n");

        if (commission)
        {
            // The commission line combines the app_name string resource with the formatted rebate
            // amount.
            shareTxt.append("使用【" + getResources().getString(R.string.app_name) + "】送"
                    + RebateChangeUtil.getRebate(detailModel.getRebateAmount())
                    + ",每日可分红");
            shareTxt.append("\n");
            shareTxt.append("--------------");
            shareTxt.append("\n");
        }
        if (href)
        {
            shareTxt.append("【商品链接】" + detailModel.getHtmlHref());
            shareTxt.append("\n");
        }
        if (code)
        {
            shareTxt.append("【邀请码】" + detailModel.getInvitationCode());
            shareTxt.append("\n");
        }
        if (down)
        {
            shareTxt.append("【下载链接】" + detailModel.getAppHref());

        }
        ivText.setText(shareTxt);
    }

    public void resultPage(RebateSpreadModel model)
    {
        // A null model counts as failure and shows the fail state, from which the reload listener
        // can retry.
        if (model == null)
        {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        rebateSpreadModel = model;
    }


}
