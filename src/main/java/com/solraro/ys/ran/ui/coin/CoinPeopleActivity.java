/*
 * Reads the tipped item from the intent extras, shows its image, title and name, and pages the
 * list of tippers through SmartRefreshLayout. A refresh resets page to 0 and a load-more asks for
 * the current page; both go to presenter.getPage with the sex and catId from the extras.
 * resultPage ends whichever pull is active, replaces or appends the adapter's data and moves page
 * on only after a successful reply.
 */
package com.solraro.ys.ran.ui.coin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.coin.CoinPeopleModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.adapter.CoinPeopleAdapter;
import com.solraro.ys.ran.ui.coin.presenter.CoinPeoplePresenter;
import com.solraro.ys.ran.widget.PageBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Everyone who tipped a reward: extras TYPE (sex), ID (the reward/cat id), IMG, TITLE and NAME of
 * the tipped item; paged list of tippers.
 */
public class CoinPeopleActivity extends BaseActivity<CoinPeoplePresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_name)
    TextView ivName;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    private CoinPeopleAdapter adapter;
    /**
     * From the TYPE extra, 0 when it is missing.
     */
    private int sex;
    private String catId;
    /**
     * Zero-based index of the next page to ask for; it equals the number of pages received since
     * the last refresh.
     */
    private int page;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_people;
    }

    @Override
    public CoinPeoplePresenter newPresenter() {
        return new CoinPeoplePresenter();
    }

    /**
     * All listeners are set in initView once the adapter exists.
     */
    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivBar.setIvTitle("打赏记录");
        sex = intent.getIntExtra("TYPE", 0);
        catId = intent.getStringExtra("ID");
        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(intent.getStringExtra("IMG")))
                .setImageView(ivAvatar)
                .builder());
        ivTitle.setText(intent.getStringExtra("TITLE"));
        ivName.setText(intent.getStringExtra("NAME"));

        adapter = new CoinPeopleAdapter();
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        ivRecycler.setAdapter(adapter);
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                // Resetting before the request makes resultPage treat the reply as the first page
                // and replace the list.
                page = 0;
                presenter.getPage(sex, catId, page);
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                // page was already advanced by the last successful reply, so this asks for the
                // following page.
                presenter.getPage(sex, catId, page);
            }
        });
        // Starts the refresh listener, which loads the first page.
        ivRefresh.autoRefresh();
    }

    /**
     * On failure page stays, so the next pull asks for the same page again.
     */
    public void resultPage(List<CoinPeopleModel> data, boolean ok) {
        // A reply that comes back once no presenter is set is ignored.
        if (presenter == null) return;
        if (!ok) {
            // Only the pull that is running is ended, with a failed state.
            if (ivRefresh.isRefreshing())
                ivRefresh.finishRefresh(false);
            if (ivRefresh.isLoading())
                ivRefresh.finishLoadMore(false);
            return;
        }
        // A short page is the last one.
        if (data == null || data.size() < AppConfig.getPageNum()) {
            // With a page size of 20, a reply of 7 rows (or null) is last: after a refresh the
            // refresh ends with no more data, after a load-more the load ends that way.
            if (page == 0)
                ivRefresh.finishRefreshWithNoMoreData();
            else
                ivRefresh.finishLoadMoreWithNoMoreData();
        } else {
            // A full page may have a successor, so the pull ends normally and load-more stays
            // available.
            if (ivRefresh.isRefreshing())
                ivRefresh.finishRefresh(true);
            if (ivRefresh.isLoading())
                ivRefresh.finishLoadMore(true);
        }
        // The first page replaces the list; later pages are appended.
        if (page == 0) {
            adapter.onRefresh(data);
        } else {
            adapter.onLoad(data);
        }
        // After a refresh page becomes 1, so the next load-more asks for page 1.
        page++;
    }
}
