/*
 * Shows the signed-in user's saved publishing drafts as a list, or a hint when there are none. A
 * login is required first: initView sends the user to the login screen with request code 1, and
 * onActivityResult closes the screen unless that login returns OK. Each load reads the user's
 * draft rows and converts each one to a WealDraftModel for the adapter.
 */
package com.solraro.ys.ran.ui.weal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.database.WealDraftTable;
import com.solraro.ys.ran.model.weal.WealDraftModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.weal.adapter.WealDraftAdapter;
import com.solraro.ys.ran.ui.weal.presenter.WealDraftPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class WealDraftActivity extends BaseActivity<WealDraftPresenter> {
    /**
     * Stays null while no drafts are shown; getPage and initRecycler use that to know whether a
     * list is attached.
     */
    WealDraftAdapter adapter;

    @BindView(R.id.iv_hint)
    TextView ivHint;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, 1);
        } else {
            // 去做业务
            getPage();
        }
    }

    private void initRecycler() {
        // Builds the adapter only once, so later loads reuse it and only refresh its data.
        if (adapter != null) return;
        adapter = new WealDraftAdapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
    }

    /**
     * 获取数据
     */
    private void getPage() {
        List<WealDraftTable> tables = WealDraftTable.getTables(AppUser.getUserEntity().getUid());
        // A null or empty result shows the hint and detaches any adapter, so the next non-empty
        // load builds a fresh one.
        if (tables == null || tables.size() == 0) {
            ivHint.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter = null;
                ivRecycler.setAdapter(null);
            }
            return;
        }
        if (ivHint.getVisibility() != View.GONE) {
            ivHint.setVisibility(View.GONE);
        }
        List<WealDraftModel> list = new ArrayList<>();
        for (int i = 0; i < tables.size(); i++) {
            list.add(WealDraftModel.getInstance(tables.get(i)));
        }
        // 初始化列表
        initRecycler();
        // Replaces the adapter's content with every draft at once; there is no paging here.
        adapter.onRefresh(list);
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public WealDraftPresenter newPresenter() {
        return new WealDraftPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_weal_draft;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the login request from initView; any result other than OK closes the
        // screen.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                finish();
            } else {
                // 去做业务
                getPage();
            }
        }
    }
}
