/*
 * Lists welfare entries and lets the user claim them through the presenter. The page is fetched on
 * each onResume while logged in, on pull-to-refresh, from the reload button, after a successful
 * login and after the claim-success dialog is dismissed. resultPage is the presenter's callback:
 * it stops the refresh spinner, sets the loading state and builds the list on its first success. A
 * screen opened without a login sends the user to log in and closes if that fails.
 */
package com.solraro.ys.ran.ui.spread;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.WelfareInfoResultEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.spread.adapter.SpreadAwardContentAdapter;
import com.solraro.ys.ran.ui.spread.presenter.SpreadAwardPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.List;

/**
 * 福利金
 */
public class SpreadAwardActivity extends BaseActivity<SpreadAwardPresenter> {


    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout ivRefresh;


    @Override
    public void setEventListener() {

    }

    @Override
    public SpreadAwardPresenter newPresenter() {
        return new SpreadAwardPresenter();
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        // The two-argument getColor with a null theme needs API 23 or later.
        ivRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary, null));

        ivRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isFinishing()) {
                    return;
                }
                presenter.getPage();
            }
        });

        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
        // initView loads nothing itself; onResume does, and only while logged in.
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, loginCode);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppUser.isIsLogin()) {
            return;
        }
        presenter.getPage();
    }


    private SpreadAwardContentAdapter adapter;

    /**
     * The refresh spinner is stopped first on every result, so it stops on failure too; a failure
     * shows the loading layout's failure state.
     */
    public void resultPage(List<WelfareInfoResultEntity> dataList, boolean isOk) {
        ivRefresh.setRefreshing(false);
        if (!isOk) {
            ivLoading.finishAll(false);
            return;
        }
        ivLoading.finishAll(true);
        // The layout manager, adapter and item decoration are set up once. Later results only
        // refresh the data, so decorations do not stack up.
        if (adapter == null) {
            // Gives every item a 10dp top inset through the decoration's Rect.
            int px = SizeUtil.dp2px(10);
            adapter = new SpreadAwardContentAdapter(this);
            ivRecycler.setLayoutManager(new LinearLayoutManager(this));
            ivRecycler.setAdapter(adapter);
            ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(0, px, 0, 0)));
        }
        adapter.onRefresh(dataList);
    }


    /**
     * Claims the welfare entry with the given id; the call is ignored while the presenter is null.
     */
    public void receiveWelfare(long welfareId) {
        if (presenter == null) {
            return;
        }
        presenter.receiveWelfare(welfareId);
    }


    public void successWelfare() {
        // The listener is set before the dialog is shown, so dismissing it reloads the list and
        // the claimed state appears.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (presenter == null) {
                    return;
                }
                presenter.getPage();
            }
        });
        successDialog("领取成功");
    }


    private final int loginCode = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginCode) {
            // A login that was cancelled, or that still leaves the user logged out, closes the
            // screen.
            if (resultCode != Activity.RESULT_OK || !AppUser.isIsLogin()) {
                finish();
                return;
            }
            presenter.getPage();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_spread_award;
    }
}
