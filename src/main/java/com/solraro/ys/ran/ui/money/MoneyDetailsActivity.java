/*
 * Shows the user balance and a paged list of its turnover entries. initView wires the adapter and
 * calls autoLoading to start the first load; each load the adapter asks for calls
 * presenter.getTurnover with the current page, and the answer comes back through resultTurn.
 * onResume asks for the balance every time the screen comes back, answered in resultBalance, so
 * the figure follows a withdrawal made in MoneyOutActivity.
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
import com.solraro.ys.ran.ui.money.adapter.MoneyDetailAdapter;
import com.solraro.ys.ran.ui.money.presenter.MoneyDetailsPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

/**
 * 余额明细: my user balance and its paged turnover list; 提现 opens the user withdrawal.
 */
public class MoneyDetailsActivity extends BaseActivity<MoneyDetailsPresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_balance)
    TextView ivBalance;
    @BindView(R.id.iv_out)
    TextView ivOut;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    private MoneyDetailAdapter adapter;
    /**
     * Next page to ask for, starting at 0; at 0 the answer replaces the list, and higher values
     * append to it.
     */
    private int page;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_money_details;
    }

    @Override
    public MoneyDetailsPresenter newPresenter() {
        return new MoneyDetailsPresenter();
    }

    @Override
    public void setEventListener() {
        ivOut.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(MoneyDetailsActivity.this, MoneyOutActivity.class);
                // Account type 1 makes the withdrawal screen work on the user balance.
                intent.putExtra("WITHDRAW_ACCOUNT_TYPE", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivBar.setIvTitle("余额明细");
        adapter = new MoneyDetailAdapter();
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                // With no presenter no request is made, and the footer keeps its state.
                if (presenter == null) return;
                presenter.getTurnover(page);
            }
        });
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry goes through the normal load path, so the same page number is asked for
                // again.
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
        // A null entity keeps the previous text; the shop screen reads merchantsBalance from the
        // same entity instead.
        ivBalance.setText(NumberUtil.formatMoney(entity.getUserBalance()));
    }

    /**
     * A failed page is asked again from the footer; page moves on only after a success.
     */
    public void resultTurn(List<TurnoverEntity> dataList, boolean isOk) {
        if (!isOk) {
            adapter.finishLoad(false);
            return;
        }
        // A full page means more may follow; a short or null list ends paging. For example, with a
        // page size of 10, 10 rows keep the footer loading and 7 rows stop it.
        if (dataList != null && dataList.size() >= AppConfig.getPageNum()) {
            adapter.finishLoad(true);
        } else {
            adapter.finishLoadMoreWithNoMoreData();
        }
        // The first page replaces the rows, so loading from 0 again does not duplicate them; later
        // pages append.
        if (page == 0) {
            adapter.onRefresh(dataList);
        } else {
            adapter.onLoad(dataList);
        }
        // Advanced only here, after a successful answer has been shown.
        page++;
    }
}
