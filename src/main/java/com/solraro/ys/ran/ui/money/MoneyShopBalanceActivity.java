/*
 * Shows the shop balance and a paged list of its turnover entries. initView wires the adapter and
 * calls autoLoading for the first load; each load the adapter asks for calls presenter.getTurnover
 * with the current page, answered in resultTurn. onResume asks for the balance each time the
 * screen comes back. The withdraw button and the bar link both pass account type 2, opening the
 * shop withdrawal and its records.
 */
package com.solraro.ys.ran.ui.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.model.BalanceEntity;
import com.solraro.ys.ran.model.TurnoverEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.money.adapter.MoneyShopBalanceAdapter;
import com.solraro.ys.ran.ui.money.presenter.MoneyShopBalancePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

/**
 * 商户余额: my shop (JF) balance and its paged turnover list; 提现 opens the JF withdrawal and
 * the bar link its records.
 */
public class MoneyShopBalanceActivity extends BaseActivity<MoneyShopBalancePresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_balance)
    TextView ivBalance;
    @BindView(R.id.iv_out)
    TextView ivOut;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    private MoneyShopBalanceAdapter adapter;
    /**
     * Next page to ask for, from 0; 0 replaces the list, larger values append.
     */
    private int page;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_money_shop_balance;
    }

    @Override
    public MoneyShopBalancePresenter newPresenter() {
        return new MoneyShopBalancePresenter();
    }

    @Override
    public void setEventListener() {
        ivOut.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(MoneyShopBalanceActivity.this, MoneyOutActivity.class);
                // Account type 2 makes the withdrawal screen work on the shop balance.
                intent.putExtra("WITHDRAW_ACCOUNT_TYPE", 2);
                startActivity(intent);
            }
        });
        // The bar's link opens the withdrawal records filtered to the same shop account.
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(MoneyShopBalanceActivity.this, MoneyCashRecordActivity.class);
                intent.putExtra("WITHDRAW_ACCOUNT_TYPE", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivBar.setIvTitle("商户余额");
        adapter = new MoneyShopBalanceAdapter();
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                // With no presenter no request is made.
                if (presenter == null) return;
                presenter.getTurnover(page);
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry reuses the normal load path, so the page that failed is asked for again.
                adapter.autoLoading();
            }
        });
        ivRecycler.setAdapter(adapter);
        adapter.autoLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is fetched again after a withdrawal.
        if (presenter != null) {
            presenter.getBalance();
        }
    }

    public void resultBalance(BalanceEntity entity) {
        if (entity == null) return;
        // Reads merchantsBalance, the shop figure; a null entity leaves the old text in place.
        ivBalance.setText(NumberUtil.formatMoney(entity.getMerchantsBalance()));
    }

    /**
     * A failed page is asked again from the footer; page moves on only after a success.
     */
    public void resultTurn(List<TurnoverEntity> dataList, boolean isOk) {
        if (!isOk) {
            adapter.finishLoad(false);
            return;
        }
        // At least getPageNum() rows keeps paging open; fewer, or a null list, stops it. For
        // example, with 10 per page, an answer of 4 rows shows no more data.
        if (dataList != null && dataList.size() >= AppConfig.getPageNum()) {
            adapter.finishLoad(true);
        } else {
            adapter.finishLoadMoreWithNoMoreData();
        }
        // Page 0 replaces the rows, so a first load never doubles them; later pages append.
        if (page == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoad(dataList);
        }
        // Only a successful answer moves to the next page, so a failed page number is reused on
        // retry.
        page++;
    }
}
