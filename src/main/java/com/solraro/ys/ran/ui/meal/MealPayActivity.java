/*
 * Lists the purchasable packages of one type, tracks which one is picked and starts payment for
 * it. initView reads the type and current balance from the launching intent, sets the title and
 * balance text, and asks the presenter for the package list. resultList fills the shared dataList
 * and creates a MealPayAdapter, which reports picks back through onSelect. onClick then checks the
 * adapter's selected position against dataList to open a PayWayDialog, so submitting does nothing
 * until resultList has succeeded.
 */
package com.solraro.ys.ran.ui.meal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.MealPackageEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.meal.adapter.MealPayAdapter;
import com.solraro.ys.ran.ui.meal.presenter.MealPayPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

import java.util.List;

public class MealPayActivity extends BaseActivity<MealPayPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_history)
    RounTextView ivHistory;
    @BindView(R.id.iv_balance)
    TextView ivBalacnce;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    MealPayAdapter adapter;

    /**
     * Dialog title for the current type. It stays null for any type other than 1, 2, 3 or 11.
     */
    private String title;
    private int type;
    private int balance;

    /**
     * Set only by a non-null result and null until then, which onClick checks.
     */
    private List<MealPackageEntity> dataList;

    /**
     * A null list is treated as a failed load. The price shown starts at item 0 because a new
     * adapter's selection also starts at 0, so rebuilding on reload keeps the two in step.
     */
    public void resultList(List<MealPackageEntity> dataList) {
        if (dataList == null) {
            ivLoading.finishAll(false);
            return;
        }
        this.dataList = dataList;
        ivLoading.finishAll(true);
        // Only set when the list has at least one package, since get(0) needs an element.
        if (!dataList.isEmpty()) {
            ivPrice.setText(NumberUtil.formatMoney(dataList.get(0).getPackagePrice()));
        }
        adapter = new MealPayAdapter(dataList, type, this);
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * pos comes from MealPayAdapter's click handler and indexes the same list the adapter was
     * built with.
     */
    public void onSelect(int pos) {
        ivPrice.setText(NumberUtil.formatMoney(dataList.get(pos).getPackagePrice()));
    }

    @Override
    public void onClick(View v) {
        // The history page gets the same type extra key this screen reads, so it opens on the same
        // package type.
        if (v == ivHistory) {
            Intent intent = new Intent(this, MealHistoryActivity.class);
            intent.putExtra("MEAL_TYPE", type);
            startActivity(intent);
        } else if (v == ivSubmit) {
            // The null check also covers adapter, which resultList assigns only after dataList.
            // With an empty list the selection 0 is not below size 0, so nothing happens.
            if (dataList == null || adapter.getSelectPos() >= dataList.size()) {
                return;
            }
            MealPackageEntity mealPackageEntity = dataList.get(adapter.getSelectPos());
            new PayWayDialog(this)
                    .setTitle(title)
                    .setEnableCoin(true)
                    .setPrice(mealPackageEntity.getPackagePrice())
                    .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                        @Override
                        public void onChoose(int payWay) {
                            // The package captured here is the one selected when the dialog
                            // opened, even if the selection changes later.
                            presenter.purchasePackage(type, mealPackageEntity.getPackageId(), payWay);
                        }
                    })
                    .payShow(presenter);
        }
    }

    @Override
    public void setEventListener() {
        // Routes clicks on both views to onClick above.
        ActivityUtil.setViewClicks(this, new View[]{ivHistory, ivSubmit});
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            // Defaults of 1 and 0 apply when the extras are missing. MealMyAdapter supplies both.
            type = intent.getIntExtra("MEAL_TYPE", 1);
            balance = intent.getIntExtra("MEAL_BALANCE", 0);
        }
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toDeal(MealPayActivity.this, DealType.MEAL);
            }
        });
        // Types 1 and 2 show the balance with one suffix, and types 3 and 11 with another.
        if (type == 1) {
            title = "推荐包购买";
            ivBalacnce.setText(balance + "小时");
        }
        if (type == 2) {
            title = "头条包购买";
            ivBalacnce.setText(balance + "小时");
        }
        if (type == 3) {
            title = "刷新包购买";
            ivBalacnce.setText(balance + "次");
        }
        if (type == 11) {
            title = "套餐购买";
            ivBalacnce.setText(balance + "次");
        }
        ivBar.setIvTitle(title);
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getMealList(type);
            }
        });
        presenter.getMealList(type);
    }

    @Override
    public MealPayPresenter newPresenter() {
        return new MealPayPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_meal_pay;
    }
}
