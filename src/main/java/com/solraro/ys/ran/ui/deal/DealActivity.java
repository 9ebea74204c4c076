/*
 * Shows a rules or detail page as web content. It reads the page kind, an item ID and an optional
 * title from the launching intent, asks DealPresenter for the content, and renders the reply into
 * a WebContentView added to a container. The loading layout reflects the failed, empty or loaded
 * state, and its reload button repeats the same request. The web view is released in destory
 * before the base teardown.
 */
package com.solraro.ys.ran.ui.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.model.work.WorkHelps;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.deal.presenter.DealPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

public class DealActivity extends BaseActivity<DealPresenter> {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_deal;
    }

    @Override
    public void setEventListener() {

    }

    String type;
    private String id;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private WebContentView ivWeb;

    @Override
    public void initView(Intent intent, Bundle saveInstance) {
        if (intent != null) {
            String temp = intent.getStringExtra("TITLE");
            // A missing or empty title falls back to a fixed default.
            if (TextUtils.isEmpty(temp)) {
                temp = "详情";
            }
            ivBar.setIvTitle(temp);
            // type and id stay null when the intent lacks them, and they are still sent to the
            // presenter as they are.
            type = intent.getStringExtra("TYPE");
            id = intent.getStringExtra("ID");
        }
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getRules(type, id);
            }
        });
        presenter.getRules(type, id);
    }

    /**
     * Handles a response carrying a title and content, where null means the load failed.
     */
    public void resultCms(WorkHelps helps) {
        if (helps == null) {
            ivLoading.finishFail();
        } else {
            ivLoading.finishOk();
            // The web view is created only after content arrives; -1 for width and height is
            // MATCH_PARENT, so it fills the container.
            ivWeb = new WebContentView(this);
            ivContainer.addView(ivWeb, -1, -1);
            ivWeb.setData(helps.getContent());
            // The title from the response replaces the one taken from the intent.
            ivBar.setIvTitle(helps.getTitle());
        }
    }

    public void resultDeal(String helps, boolean isOk) {
        // Covers three outcomes: a failed request, a successful but empty body shown as no more
        // data, and content rendered into a new web view.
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
    public DealPresenter newPresenter() {
        return new DealPresenter();
    }

    @Override
    public void destory() {
        // The null check lets teardown run when no content ever loaded, and clearing the field
        // keeps a second call from clearing it again.
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
    }
}
