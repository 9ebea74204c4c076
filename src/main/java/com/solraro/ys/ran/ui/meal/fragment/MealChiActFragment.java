/*
 * Shows a count-based package for one reward and lets the user top up the balance or buy a price
 * refresh. initView reads the reward id and meal type from the activity-scoped MealDetailModel and
 * asks the presenter for the detail. The detail comes back through resultDetail and is kept in
 * data. The submit button asks the presenter for balances, and resultBalance then opens a payment
 * dialog whose choice is sent to purchaseRefresh. Returning from MealPayActivity with RESULT_OK
 * reloads the detail.
 */
package com.solraro.ys.ran.ui.meal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.MealBalanceEntity;
import com.solraro.ys.ran.model.MealChiDetailEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.meal.MealPayActivity;
import com.solraro.ys.ran.ui.meal.fragment.presenter.MealChiActPresenter;
import com.solraro.ys.ran.ui.meal.model.MealDetailModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.MealPayDialog;

//次数

/**
 * 次数
 */
public class MealChiActFragment extends BaseFragment<MealChiActPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_reward_name)
    TextView ivRewardName;
    @BindView(R.id.iv_mianfei)
    TextView ivMianFei;
    @BindView(R.id.iv_package_balance)
    TextView ivPackageBalance;
    @BindView(R.id.iv_unit_price)
    TextView ivUnitPrice;
    @BindView(R.id.iv_to_pay)
    TextView ivToPay;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_tip)
    TextView ivTip;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    /**
     * Request code matched in onActivityResult to recognise the return from MealPayActivity.
     */
    private int mealPayCode = 1;

    private int type;
    private Long rewardId;
    private MealDetailModel model;
    private MealChiDetailEntity data;
    /**
     * Price copied from the latest detail in resultDetail.
     */
    private long unitPrice;

    @Override
    public MealChiActPresenter newPresenter() {
        return new MealChiActPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_meal_chi_act;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The view model is scoped to the host activity, so the reward id and meal type are
        // whatever the activity stored there. The meal type is unboxed into an int, so it must be
        // set before this runs.
        model = new ViewModelProvider(getActivity()).get(MealDetailModel.class);
        rewardId = model.getRewardId().getValue();
        type = model.getMealType().getValue();

        // A retry from the loading layout's failure state shows loading again and repeats the same
        // detail request.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ivLoading.onLoading();
                presenter.getDetail(rewardId, type);
            }
        });

        presenter.getDetail(rewardId, type);
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivToPay, ivSubmit});
    }

    @Override
    public void onClick(View view) {
        if (view == ivToPay) {
            Intent intent = new Intent(getContext(), MealPayActivity.class);
            // Passes the remaining package count from the detail that resultDetail stored in data.
            intent.putExtra("MEAL_BALANCE", data.getRemainderPackage());
            intent.putExtra("MEAL_TYPE", type);
            startActivityForResult(intent, mealPayCode);
        } else if (view == ivSubmit) {
            // Stays disabled until resultBalance runs, which re-enables it on both its null and
            // non-null paths. This keeps repeated taps from stacking balance requests.
            ivSubmit.setEnabled(false);
            presenter.getSetMealBalance(type);
        }
    }

    public void resultDetail(MealChiDetailEntity val) {
        // A null detail puts the loading layout into its failure state, where the reload listener
        // can retry. data keeps its earlier value.
        if (val == null) {
            ivLoading.finishAll(false);
            return;
        }
        data = val;
        ivLoading.finishAll(true);
        ivRewardName.setText(data.getRewardName());
        ivMianFei.setText(data.getFreePackage() + "次");
        ivPackageBalance.setText(data.getRemainderPackage() + "次");
        unitPrice = data.getPrice();
        ivUnitPrice.setText(NumberUtil.formatMoney(unitPrice) + "元/次");
        ivTip.setText(data.getTips());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the pay screen triggers a reload. Any other result leaves
        // the shown detail as it is.
        if (requestCode == mealPayCode && resultCode == Activity.RESULT_OK) {
            ivLoading.onLoading();
            presenter.getDetail(rewardId, type);
        }
    }

    public void resultBalance(MealBalanceEntity entity) {
        if (entity == null) {
            ivSubmit.setEnabled(true);
            return;
        }
        ivSubmit.setEnabled(true);
        // The dialog charges for one refresh at the current unit price and shows the merchant,
        // user and coin balances from entity. Choosing a payment method closes the dialog and
        // passes that method to purchaseRefresh.
        MealPayDialog dialog = new MealPayDialog(getActivity());
        dialog.setTitleText("确认刷新").setShuTab("刷新单价")
                .setType(1).setPrice(data.getPrice(), NumberUtil.formatMoney(data.getPrice()) + "元")
                .setUnit(data.getPrice()).setRewardName(data.getRewardName())
                .setShop(entity.getMerchantsBalance()).setUser(entity.getUserBalance())
                .setCoin(entity.getCoinBalance(), entity.getExchangeRate())
                .setAmount(1, entity.getRemainder()).setShuChi(NumberUtil.formatMoney(data.getPrice()) + "元/次")
                .setChoosePayListener(new MealPayDialog.ChoosePayListener() {
                    @Override
                    public void onChoose(int choosePay) {
                        dialog.dismiss();
                        presenter.purchaseRefresh(rewardId, choosePay);
                    }
                }).show();
    }

}
