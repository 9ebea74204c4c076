/*
 * Shows the user's coin balance, an embedded rules web page, and buttons that open the top-up and
 * trading screens. The presenter is asked for the data on every onResume and on a loading retry.
 * It answers through resultPage, which shows the balance and uses the openType bit flags to decide
 * which buttons to show. The rules view is built in code and released in onDestroy, and the title
 * bar opens the coin history screen.
 */
package com.solraro.ys.ran.ui.coin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.coin.CoinMyModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.presenter.CoinMyPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinMyActivity extends BaseActivity<CoinMyPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    @BindView(R.id.iv_bar)
    PageBarView ivBar;

    @BindView(R.id.iv_coin)
    TextView ivCoin;

    @BindView(R.id.iv_button)
    TextView ivButton;

    @BindView(R.id.iv_rules)
    FrameLayout ivRules;

    @BindView(R.id.iv_btn)
    TextView ivBtn;

    /**
     * Created in initView rather than bound from the layout, so it is not in the view binding and
     * is cleared by hand in onDestroy.
     */
    private WebContentView ivWebRules;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) return;
                // Puts the loading layout back into its loading state before refetching, so
                // resultPage can later switch it to ok or fail.
                ivLoading.onLoading();
                presenter.getPage();
            }
        });

        ivWebRules = new WebContentView(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the rules page fills the
        // container's width and sizes its own height.
        ivRules.addView(ivWebRules, -1, -2);
        ivWebRules.setUrl(DealType.CAT_COIN.getWebUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground, so the balance and buttons
        // reflect changes made on screens opened from here.
        presenter.getPage();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_my;
    }

    @Override
    public void setEventListener() {
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                launchActivity(CoinHistoryActivity.class);
            }
        });
        // Both buttons are routed to this activity's onClick, which tells them apart by identity.
        ActivityUtil.setViewClicks(this, new View[]{ivButton, ivBtn});
    }

    /**
     * A null model is treated as a failed fetch and shows the loading layout's failure state.
     */
    public void resultPage(CoinMyModel data) {
        if (data == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        ivCoin.setText(String.valueOf(data.getCatCoinNum()));
        // openType is a bit set: bit value 1 shows ivBtn (trading) and bit value 2 shows ivButton
        // (top-up). For example, 3 shows both, 2 shows only ivButton, and 0 hides both.
        int type = data.getOpenType();
        if ((type & 1) == 1) {
            ivBtn.setVisibility(View.VISIBLE);
        } else {
            ivBtn.setVisibility(View.GONE);
        }
        if ((type & 2) == 2) {
            ivButton.setVisibility(View.VISIBLE);
        } else {
            ivButton.setVisibility(View.GONE);
        }
    }

    @Override
    public CoinMyPresenter newPresenter() {
        return new CoinMyPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v == ivButton) {
            launchActivity(CoinUpActivity.class);
        }
        if (v == ivBtn) {
            launchActivity(CoinTradingActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 and RESULT_OK writes the NUM extra straight into the
        // balance text without waiting for a refetch.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int num = data.getIntExtra("NUM", 0);
            ivCoin.setText(String.valueOf(num));
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    /**
     * EventBus delivers posted Message objects to this subscriber on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message msg) {
        if (msg.what == 21 && msg.arg1 == 1 && presenter == null) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the code-created web view and drops the reference so the activity no longer
        // holds it after destruction.
        if (ivWebRules != null) {
            ivWebRules.clearSelf();
            ivWebRules = null;
        }
    }
}
