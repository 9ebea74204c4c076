/*
 * Loads the refresh details for one item id and lets the user pay for a single immediate refresh.
 * initView requests the page, and resultPage fills in the title, unit price and tips and keeps the
 * model. The submit button opens a payment dialog priced from that model, and the chosen payment
 * method is sent with the id to presenter.toRefresh. resultRefresh then shows a success dialog
 * whose dismissal finishes the host activity, which is cast to BaseActivity.
 */
package com.solraro.ys.ran.ui.weal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.weal.WealRefreshModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.weal.fragment.presenter.WealRefreshOnePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

public class WealRefreshOneFragment extends BaseFragment<WealRefreshOnePresenter> implements View.OnClickListener {
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_unit_price)
    TextView ivUnitPrice;
    @BindView(R.id.iv_tip)
    TextView ivTip;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    private WealRefreshModel model;
    private String id;

    /**
     * The id is taken in the constructor and used for every page request and every refresh
     * request.
     */
    public WealRefreshOneFragment(String id) {
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // model is set only after a successful page load, so submitting before that does
        // nothing.
        if (v == ivSubmit) {
            if (model == null) return;
            PayWayDialog dialog = new PayWayDialog(getActivity());
            dialog.setTitle("立即刷新")
                    .setEnableUser(true)
                    .setPrice(model.getRefreshPrice())
                    .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                        @Override
                        public void onChoose(int position) {
                            presenter.toRefresh(id,position);
                        }
                    })
                    .payShow(getPresenter());
        }
    }

    @Override
    public void setEventListener() {
        // Registers this fragment as the click handler for the submit button, which onClick then
        // matches by identity.
        ActivityUtil.setViewClicks(this, ivSubmit);
    }

    public void resultRefresh() {
        BaseActivity activity = (BaseActivity) getActivity();
        // The dismiss listener is installed before the success dialog is shown, so closing that
        // dialog finishes the activity.
        activity.setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
        activity.successDialog("刷新成功");
    }

    public void resultPage(WealRefreshModel data) {
        // A null result marks the loading layout as failed and leaves model null, which keeps
        // submit doing nothing until a retry succeeds.
        if (data == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        model = data;
        ivTitle.setText(data.getDynamicDesc());
        // The price is formatted by NumberUtil.formatMoney and followed by a fixed unit suffix.
        ivUnitPrice.setText(NumberUtil.formatMoney(data.getRefreshPrice()) + "元/次");
        ivTip.setText(data.getTips());
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retrying puts the layout back into its loading state before asking again for the
                // same id.
                ivLoading.onLoading();
                presenter.getPage(id);
            }
        });
        presenter.getPage(id);
    }

    @Override
    public WealRefreshOnePresenter newPresenter() {
        return new WealRefreshOnePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_weal_refresh_one;
    }
}
