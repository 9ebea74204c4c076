/*
 * Runs a product search for rebate shops and pages its results into a list. The search keyword,
 * platform tab, sort mode and coupon-only toggle are stored in fields, and every request is built
 * from them in searchPage. A change to any of them goes through reSearch and then searchPage.
 * reSearch cancels the presenter's work, resets paging and empties the list so the search starts
 * again from page 0. The presenter answers through resultSearch, which closes the loading and
 * refresh indicators, fills or extends the adapter and advances the page counter. An item that
 * needs authorization opens a dialog and then a web page; a successful return reloads the first
 * page.
 */
package com.solraro.ys.ran.ui.rebate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.model.rebate.RebateShopModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.other.OtherWebActivity;
import com.solraro.ys.ran.ui.rebate.adapter.RebateHolder;
import com.solraro.ys.ran.ui.rebate.adapter.RebateSearchAdapter;
import com.solraro.ys.ran.ui.rebate.presenter.RebateSearchPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.SearchView;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.solraro.ys.ran.widget.search.SearchFlexView;
import com.solraro.ys.ran.widget.search.SearchKeyManger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RebateSearchActivity extends BaseActivity<RebateSearchPresenter> implements View.OnClickListener
{
    @BindView(R.id.iv_search)
    SearchView ivSearch;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_com)
    TextView ivCom;
    @BindView(R.id.iv_rebate)
    TextView ivRebate;
    @BindView(R.id.iv_sale)
    TextView ivSale;
    @BindView(R.id.iv_price)
    LinearLayout ivPrice;
    @BindView(R.id.iv_price_img)
    ImageView ivPriceImg;
    @BindView(R.id.iv_coupon_fa)
    LinearLayout ivCouponFa;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_container)
    LinearLayout ivContainer;
    @BindView(R.id.iv_flex)
    SearchFlexView ivFlex;

    private SearchKeyManger keyManger;
    private RebateSearchAdapter adapter;
    private int shortType;//排序类型：0综合排序 1返点排序 2销量排序 3、4价格排序
    private String searchKey;//搜索关键词
    /**
     * Tab position, mapped to a platform through RebateShopType.getMyByType when a request is
     * built; only the tab listener changes it.
     */
    private int platTab = 0;
    /**
     * Zero-based index of the next page to request. It is incremented only by a successful
     * resultSearch. reSearch, pull-to-refresh and a successful authorization return reset it to 0.
     */
    private int page;//页码
    /**
     * Cached list for the search key manager; resultFins only stores non-empty lists, so while it
     * is null or empty each onFinds asks the presenter again.
     */
    private List<String> jxs;

    @Override public RebateSearchPresenter newPresenter()
    {
        return new RebateSearchPresenter();
    }

    @Override public int getContentLayoutId()
    {
        return R.layout.activity_rebate_search;
    }


    @Override public void setEventListener()
    {
        ActivityUtil.setViewClicks(this, ivCom, ivRebate, ivSale, ivPrice, ivCouponFa);
    }


    /**
     * The checks are separate ifs rather than an else chain; since v is one view, at most one
     * branch runs per click.
     */
    @Override public void onClick(View v)
    {
        if (v == ivCom)
        {
            shortType = 0;
            changeShort();
        }
        if (v == ivRebate)
        {
            shortType = 1;
            changeShort();
        }
        if (v == ivSale)
        {
            shortType = 2;
            changeShort();
        }
        if (v == ivPrice)
        {
            // The price button alternates between the two price sorts: from any other mode it
            // gives 3, then 4, then 3 again (for example 1 -> 3 -> 4 -> 3).
            if (shortType != 3) shortType = 3;
            else shortType = 4;
            changeShort();
        }
        if (v == ivCouponFa)
        {
            // The coupon filter changes no sort highlight, so it skips changeShort; searchPage
            // reads ivCheck's selected state as a 1/0 flag.
            ivCheck.setSelected(!ivCheck.isSelected());
            reSearch();
            searchPage();
        }
    }

    @Override public void initView(Intent intent, Bundle saveInstance)
    {
        // The adapter calls onToUrl when an item needs authorization; resultRecord turns the url
        // into a dialog.
        adapter = new RebateSearchAdapter(new RebateHolder.OnAuthorize()
        {
            @Override
            public void onToUrl(String recordUrl)
            {
                resultRecord(recordUrl);
            }
        });
        ivRecycler.setLayoutManager(new MyLayoutManager(this));
        ivRecycler.setAdapter(adapter);

        initTab();
        initRefresh();

        keyManger = new SearchKeyManger();
        keyManger.setmContentView(ivContainer);
        keyManger.setSearchView(ivSearch);
        keyManger.setFlexView(ivFlex);
        keyManger.setOnSearchViewListener(new SearchKeyManger.OnSearchViewListener()
        {
            @Override
            public void onFinds(int type)
            {
                if (presenter == null) return;
                // Serves the cached list if there is one; otherwise the presenter's answer comes
                // back through resultFins.
                if (jxs == null || jxs.size() == 0) presenter.getSearchFins();
                else keyManger.onResultFind(jxs);
            }

            @Override
            public void onSearch(String key, int type)
            {
                if (presenter == null) return;
                // A new keyword resets the sort to 0, and changeShort refreshes the highlights and
                // restarts the search from page 0.
                searchKey = key;
                shortType = 0;
                changeShort();
            }
        });

        keyManger.onResultFind(null);

        if (intent != null)
        {
            String searchKey = intent.getStringExtra("SEARCH_KEY");
            int searchType = intent.getIntExtra("SEARCH_TYPE", -1);
            // SEARCH_TYPE defaults to -1, meaning no tab is chosen. Any other value must be a
            // valid tab index. Selecting a different tab runs the tab listener, which sets
            // platTab; reselecting the current tab calls onTabReselected, which does nothing.
            if (searchType >= 0)
            {
                ivTab.getTabAt(searchType).select();
                if (!TextUtils.isEmpty(searchKey))
                    ivSearch.setEditText(searchKey, false);

            }

        }

    }


    private void initRefresh()
    {
        // Retries after a failed load without resetting page, so the page that failed is requested
        // again.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View v)
            {
                if (presenter == null) return;
                ivLoading.onLoading();
                searchPage();
            }
        });
        ivRefresh.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                if (presenter == null) return;
                // Pull-to-refresh restarts at page 0; searchPage clears the adapter because page
                // is 0.
                page = 0;
                searchPage();
            }
        });

        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                if (presenter == null) return;
                // Requests the current value of page, which the last successful resultSearch has
                // already advanced.
                searchPage();
            }
        });
    }


    private void initTab()
    {
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                platTab = tab.getPosition();
                // The search only reruns while the result container is visible; otherwise the tab
                // is just recorded for the next search.
                if (ivContainer.getVisibility() == View.VISIBLE)
                {
                    reSearch();
                    searchPage();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });

    }

    /**
     * The three text sorts are shown by selection state. The price icon uses drawable levels: 0
     * for no price sort, 1 for shortType 3 and 2 for shortType 4.
     */
    private void changeShort()
    {
        ivCom.setSelected(shortType == 0);
        ivRebate.setSelected(shortType == 1);
        ivSale.setSelected(shortType == 2);

        int priceType = 0;
        if (shortType == 3) priceType = 1;
        else if (shortType == 4) priceType = 2;
        ivPriceImg.getDrawable().setLevel(priceType);

        reSearch();
        searchPage();
    }

    private void reSearch()
    {
        // Shows the loading state and calls presenter.dispose(). It then ends any open refresh or
        // load-more animation and resets page and the no-more-data flag, so searchPage starts
        // again from an empty first page.
        ivLoading.onLoading();
        presenter.dispose();

        if (ivRefresh.isRefreshing()) ivRefresh.finishRefresh(true);
        if (ivRefresh.isLoading()) ivRefresh.finishLoadMore(true);
        page = 0;
        ivRefresh.resetNoMoreData();
        adapter.clearData();
    }


    private void searchPage()
    {
        // The refresh and authorization paths reach page 0 without reSearch, so the list is
        // cleared here as well.
        if (page == 0) adapter.clearData();
        presenter.getPage(page, RebateShopType.getMyByType(platTab).getCharType()
                , shortType, ivCheck.isSelected() ? 1 : 0, searchKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the authorization page that resultRecord starts; on success the
        // first page is reloaded.
        if (requestCode == 1 && resultCode == RESULT_OK)
        {
            page = 0;
            searchPage();
        }
    }

    /**
     * Empty or null answers are ignored, which keeps any earlier cache.
     */
    public void resultFins(List<String> jxs)
    {
        if (jxs == null || jxs.size() == 0) return;
        this.jxs = jxs;
        keyManger.onResultFind(jxs);
    }

    public void resultSearch(List<RebateShopModel> list, boolean isOk)
    {
        // On failure page is not advanced, so a reload or load-more asks for the same page again.
        if (!isOk)
        {
            if (ivLoading.isLoading()) ivLoading.finishFail();

            if (ivRefresh.isRefreshing()) ivRefresh.finishRefresh(false);
            if (ivRefresh.isLoading()) ivRefresh.finishLoadMore(false);
            return;
        }
        if (ivLoading.isLoading()) ivLoading.finishOk();

        // A page shorter than AppConfig.getPageNum() is the last one. For example, with a page
        // size of 20, a response of 12 items marks no more data.
        if (list == null || list.size() < AppConfig.getPageNum())
        {
            if (page == 0) ivRefresh.finishRefreshWithNoMoreData();
            else ivRefresh.finishLoadMoreWithNoMoreData();
        } else
        {
            if (page == 0) ivRefresh.finishRefresh(true);
            else ivRefresh.finishLoadMore(true);
        }

        // Page 0 replaces the list and later pages append to it; page then moves on to the next
        // request.
        if (page == 0) adapter.onRefresh(list);
        else adapter.onLoad(list);
        page++;
    }


    public void resultRecord(String url)
    {
        NormalDialog normalDialog = new NormalDialog(this);
        // The dialog can only be closed with its buttons. The OK button opens OtherWebActivity
        // with TYPE 1 and the url, under the request code 1 that onActivityResult checks.
        normalDialog.setCancelable(false);
        normalDialog.setDialogTitle("请完成授权")
                .setDialogContent("淘宝授权后下单或分享商品可以获得收益哦")
                .setOkButton("去授权", new ActivityUtil.OnMultiClickListener()
                {
                    @Override
                    public void onMultiClick(View v)
                    {
                        normalDialog.dismiss();
                        Intent startIntent = new Intent(RebateSearchActivity.this, OtherWebActivity.class);
                        startIntent.putExtra("TYPE", 1);
                        startIntent.putExtra("WEB_URL", url);
                        startActivityForResult(startIntent, 1);
                    }
                }).setCancelButton("取消", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                normalDialog.dismiss();
            }
        }).show();
    }
}
