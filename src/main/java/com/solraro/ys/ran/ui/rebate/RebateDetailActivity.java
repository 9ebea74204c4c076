/*
 * Shows one rebate product's detail page: a banner of images, price, sales, rebate, an optional
 * coupon block, a column of detail pictures and a paged grid of recommended products. The product
 * arrives as a JSON RebateShopModel in the "ID" extra. initView parses it, wires the views and
 * calls getPage, which asks RebateDetailPresenter for the detail. resultPage fills the page from
 * that answer and then requests recommendations, whose answer arrives through resultRecommends,
 * which updates the grid and advances page. A three-tab strip follows the scroll position and
 * scrolls to a section when tapped.
 */
package com.solraro.ys.ran.ui.rebate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.communication.TaobaoManger;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.model.rebate.RebateDetailModel;
import com.solraro.ys.ran.model.rebate.RebateShopModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.rebate.adapter.RebateDetailAdapter;
import com.solraro.ys.ran.ui.rebate.em.RebateChangeUtil;
import com.solraro.ys.ran.ui.rebate.presenter.RebateDetailPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.utils.PageUtils;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.TabItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RebateDetailActivity extends BaseActivity<RebateDetailPresenter> implements View.OnClickListener {

    /**
     * Static counter shared by every instance; onClick raises it by one each time a TB product is
     * opened, and only setTbLook resets it.
     */
    public static int tbLook=0;
    public static int getTbLook() {
        return tbLook;
    }

    public static void setTbLook(int tbLook) {
        RebateDetailActivity.tbLook = tbLook;
    }

    @BindView(R.id.iv_bar)
    FrameLayout ivBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_scroll)
    NestedScrollView ivScroll;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_banner)
    BGABanner ivBanner;
    @BindView(R.id.iv_pointer)
    RounTextView ivPointer;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_yuan)
    RounTextView ivYuan;
    @BindView(R.id.iv_sales)
    TextView ivSales;
    @BindView(R.id.iv_rebate)
    TextView ivRebate;
    @BindView(R.id.iv_coupon_fa)
    LinearLayout ivCouponFa;
    @BindView(R.id.iv_quan_price)
    TextView ivQuanPrice;
    @BindView(R.id.iv_coupon_title)
    TextView ivCouponTitle;
    @BindView(R.id.iv_coupon_desc)
    TextView ivCouponDesc;
    @BindView(R.id.iv_coupon_btn)
    TextView ivCouponBtn;
    @BindView(R.id.iv_shop_hint)
    TextView ivShopHint;
    @BindView(R.id.iv_figures)
    LinearLayout ivFigures;
    @BindView(R.id.iv_spread)
    TextView ivSpread;
    @BindView(R.id.iv_recommend_hint)
    LinearLayout ivRecommendHint;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_get)
    TextView ivGet;

    /**
     * goodId and platId come from the parsed shop model; platId is compared with the
     * RebateShopType char types to choose per-platform behaviour throughout the class.
     */
    private String goodId;
    private String platId;
    /**
     * Index of the next recommendation page to request; pull-to-refresh resets it to 0, and it
     * rises by one after each successful recommendation result.
     */
    private int page;
    /**
     * Index of the tab currently shown as selected; it starts at 0, matching the tab that initTab
     * marks as selected.
     */
    private int tabPos;
    private RebateDetailModel detailModel;
    private RebateShopModel shopModel;
    private RebateDetailAdapter adapter;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public RebateDetailPresenter newPresenter() {
        return new RebateDetailPresenter();
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        CacheActivity.finishMore(getClass(),4);
        // The "ID" extra carries a RebateShopModel as JSON; when it is empty, the activity closes
        // and returns at once, so no views are wired and no requests are made.
        if(intent!=null){
            String id = intent.getStringExtra("ID");
            if(TextUtils.isEmpty(id)){
                finish();
                return;
            }
            shopModel = new Gson().fromJson(id,RebateShopModel.class);
            goodId = shopModel.getGoodsSign();
            platId = shopModel.getPlatformId();
        }
        initBar();
        initTab();
        adapter = new RebateDetailAdapter();
        ivRecycler.setLayoutManager(new GridLayoutManager(this,2));
        ivRecycler.setAdapter(adapter);
        // Tapping reload in the failed state shows the loading state again and repeats the detail
        // request.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(presenter==null){
                    return;
                }
                ivLoading.onLoading();
                getPage();
            }
        });
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(presenter==null){
                    return;
                }
                // Refresh restarts paging, so the recommendations requested after the new detail
                // replace the grid through adapter.onRefresh instead of being appended.
                page=0;
                getPage();
            }
        });
        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(presenter==null){
                    return;
                }
                // Load-more requests only the recommendations for the current page; the detail
                // itself is not reloaded.
                presenter.getRecommends(platId,goodId,page);
            }
        });
        // Each banner item is a model string that AppConfig.getImagePath turns into a full image
        // path before loading.
        ivBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                ImageLoader.getInstance().loadImage(RebateDetailActivity.this,
                        GlideOptions.Builder.newInstance()
                                .setUrl(AppConfig.getImagePath(model))
                                .setImageView(itemView)
                                .builder());
            }
        });
        ivBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageSelected(int position) {
                if(presenter==null){
                    return;
                }
                if(detailModel != null && detailModel.getImgs() !=null && detailModel.getImgs().size()!=0){
                    int size = detailModel.getImgs().size();
                    // The counter is one-based, so position 0 of a five-image banner shows 1/5.
                    ivPointer.setText((position + 1)+"/"+size);
                }
            }
        });
        // Starts the first detail request as soon as the views are wired.
        getPage();
    }

    public void getPage(){
        if(presenter==null){
            return;
        }
        // Only JD requests send the coupon and commodity links from the shop model; every other
        // platform passes null for both.
        if(platId.equals(RebateShopType.JD.getCharType())){
            presenter.getPage(platId,goodId,shopModel.getCouponHref(),shopModel.getCommodityHref());
        }else{
            presenter.getPage(platId,goodId,null,null);
        }
    }

    /**
     * Handles a page of recommendations. Load-more is re-enabled first because resultPage turns it
     * off while the request is pending. On failure, load-more is closed as failed and page is left
     * unchanged, so the next load-more asks for the same page.
     */
    public void resultRecommends(List<RebateShopModel>list,boolean success){
        ivRefresh.setEnableLoadMore(true);
        if(!success){
            ivRefresh.finishLoadMore(false);
            return;
        }
        // The end of the list is detected in two ways. JD stops only on an empty page, while other
        // platforms stop on any page shorter than AppConfig.getPageNum(); with a page size of 20,
        // for example, a page of 12 items marks no more data.
        if(platId.equals(RebateShopType.JD.getCharType())){
            if(list==null || list.size()==0){
                ivRefresh.finishLoadMoreWithNoMoreData();
            }else{
                ivRefresh.finishLoadMore(true);
            }
        }else{
            if(list==null || list.size()<AppConfig.getPageNum()){
                ivRefresh.finishLoadMoreWithNoMoreData();
            }else{
                ivRefresh.finishLoadMore(true);
            }
        }
        // page is 0 on the first request and after a refresh, so those results replace the grid;
        // later pages are appended.
        if(page==0){
            adapter.onRefresh(list);
        }else{
            adapter.onLoad(list);
        }
        // page advances after every successful result, even a null or empty one, once the adapter
        // has been updated.
        page++;
    }

    /**
     * Fills the page from a detail answer. Null data means the request failed, and only closes
     * whichever of the loading layout or the refresh indicator is active.
     */
    public void resultPage(RebateDetailModel data){
        if(data == null){
            if(ivLoading.isLoading()){
                ivLoading.finishFail();
            }
            if(ivRefresh.isRefreshing()){
                ivRefresh.finishRefresh(false);
            }
            return;
        }
        if(ivLoading.isLoading()){
            ivLoading.finishOk();
        }
        if(ivRefresh.isRefreshing()){
            ivRefresh.finishRefresh(true);
        }
        // For TB and JD, the prices, coupon and rebate shown come from the shop model in the
        // intent and override those in the detail answer. TB also takes its HTML link from the
        // shop model's coupon link, and JD takes its trading volume.
        if(platId.equals(RebateShopType.TB.getCharType())){
            data.setHtmlHref(shopModel.getCouponHref());
            data.setRebateAmount(shopModel.getRebateAmount());
            data.setCouponPrice(shopModel.getCouponPrice());
            data.setCouponTime(shopModel.getCouponTime());
            data.setHasCoupon(shopModel.isHasCoupon());
            data.setPrice(shopModel.getPrice());
            data.setOriginalPrice(shopModel.getOriginalPrice());
        }
        if(platId.equals(RebateShopType.JD.getCharType())){
            data.setCouponPrice(shopModel.getCouponPrice());
            data.setCouponTime(shopModel.getCouponTime());
            data.setPrice(shopModel.getPrice());
            data.setRebateAmount(shopModel.getRebateAmount());
            data.setHasCoupon(shopModel.isHasCoupon());
            data.setOriginalPrice(shopModel.getOriginalPrice());
            data.setTradingVolume(shopModel.getTradingVolume());
        }
        detailModel = data;
        // The banner and its 1/N counter are set only when there is at least one image; otherwise
        // the banner keeps whatever it showed before.
        if(detailModel.getImgs()!=null&&detailModel.getImgs().size()>0){
            ivBanner.setData(data.getImgs(), null);
            int size = detailModel.getImgs().size();
            ivPointer.setText("1/"+size);
        }
        ivTitle.setText(detailModel.getName());
        ivPrice.setText(NumberUtil.formatMoney(detailModel.getPrice()));
        ivYuan.setText(NumberUtil.formatMoney(detailModel.getOriginalPrice()));
        ivSales.setText("已售 "+detailModel.getTradingVolume());
        ivRebate.setText(RebateChangeUtil.getRebate(detailModel.getRebateAmount()));
        if(detailModel.isHasCoupon()){
            ivCouponFa.setVisibility(View.VISIBLE);
            // couponTime is compared with the current time in epoch milliseconds. A coupon whose
            // time has passed is shown as expired, with a zero amount and no button.
            if(detailModel.getCouponTime() < System.currentTimeMillis()){
                ivCouponFa.setBackgroundResource(R.mipmap.cps_commodity_be_overdue_bg);
                ivQuanPrice.setText("0");
                ivCouponTitle.setText("优惠券已过期");
                ivCouponDesc.setText("购买无券商品仍有收益哦");
                ivCouponBtn.setVisibility(View.GONE);
            }else{
                ivCouponFa.setBackgroundResource(R.mipmap.cps_commodity_bg);
                ivQuanPrice.setText(NumberUtil.formatMoney(detailModel.getCouponPrice()));
                ivCouponTitle.setText("隐藏优惠券");
                ivCouponDesc.setText(DateUtil.timeToDate(detailModel.getCouponTime(),null,"")+"过期");
                ivCouponBtn.setVisibility(View.VISIBLE);
            }
        }else{
            ivCouponFa.setVisibility(View.GONE);
        }
        // Old picture views are removed first, because a refresh calls this method again and would
        // otherwise stack a second set.
        ivFigures.removeAllViews();

        List<String> urls = new ArrayList<>();
        if(detailModel.getFigures()!=null && detailModel.getFigures().size()!=0){
            urls.addAll(detailModel.getFigures());
        }else if(detailModel.getImgs()!=null){
            // Falls back to the banner images when there are no figures and getImgs() is not
            // null.
            urls.addAll(detailModel.getImgs());
        }

        // Each URL gets one full-width ImageView with adjusted bounds, so each picture keeps its
        // aspect ratio at wrap-content height.
        if(urls.size()>0){
            for (int i=0;i<urls.size();i++){
                String url = urls.get(i);
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                ivFigures.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ImageLoader.getInstance().loadImage(this,
                        GlideOptions.Builder.newInstance()
                                .setUrl(AppConfig.getImagePath(url))
                                .setImageView(imageView)
                                .builder());
            }
        }
        // Load-more stays disabled until resultRecommends answers, so it cannot start while this
        // request is pending. Recommendations are requested after every successful detail, using
        // the current page value.
        ivRefresh.setEnableLoadMore(false);
        presenter.getRecommends(platId,goodId,page);
    }

    /**
     * Makes the title bar 45 dp plus the status bar height and pads its top by the status bar
     * height, so the bar content sits below the status bar. ivBar must sit in a LinearLayout,
     * because its params are cast to LinearLayout.LayoutParams.
     */
    private void initBar(){
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) ivBar.getLayoutParams();
        int status = SizeUtil.getStatusBarHeight();
        params.height = SizeUtil.dp2px(45)+status;
        ivBar.setLayoutParams(params);
        ivBar.setPadding(0,status,0,0);
    }

    /**
     * Moves the selection mark from the previous tab to pos. It returns early when pos is already
     * selected, so repeated scroll events within the same section do nothing.
     */
    private void changeTab(int pos){
        if (pos == tabPos) {
            return;
        }
        int pre = tabPos;
        tabPos = pos;
        setTabSelected(ivTab.getTabAt(tabPos),tabPos,true);
        setTabSelected(ivTab.getTabAt(pre),tabPos,false);
    }

    /**
     * The tab's custom view must be a TabItemView, as created in initTab; only a tab being
     * selected is also selected in the TabLayout itself.
     */
    private void setTabSelected(TabLayout.Tab tab, int position, boolean selected) {
        View view = tab.getCustomView();
        TabItemView itemView = (TabItemView) view;
        itemView.setTabSelected(selected);
        if (selected) {
            tab.select();
        }
    }

    private void initTab(){
        String items []=new String[]{"商品","详情","推荐"};
        for(int i = 0;i<items.length;i++){
            TabItemView itemView = new TabItemView(this);
            itemView.setSelectSize(18f);
            itemView.setNormalSize(18f);
            itemView.setText(items[i]);
            itemView.setTextColor(R.color.tab_hei_bai);
            TabLayout.Tab newTab = ivTab.newTab();
            newTab.setCustomView(itemView);
            if(newTab.getCustomView()!=null){
                // The click listener goes on the parent tab view, with the tab index as its tag,
                // which tabListener reads back to find the tapped tab.
                View partentView = (View) newTab.getCustomView().getParent();
                partentView.setTag(i);
                partentView.setOnClickListener(tabListener);
            }
            ivTab.addTab(newTab);
            if(i==0){
                setTabSelected(newTab,0,true);
            }
        }
        // Keep the selected tab in sync with the section currently scrolled into view
        ivScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(presenter == null){
                    return;
                }
                // The tab follows the section tops with a 50 px margin. With shopTop 800 and
                // recomTop 2000, scrollY 700 selects tab 0, 900 selects tab 1 and 1960 selects tab
                // 2. From 750 to 850 no branch matches, and the tab is left as it is.
                int shopTop = ivShopHint.getTop();
                int recomTop = ivRecommendHint.getTop();
                if(scrollY+50<shopTop&&tabPos!=0){
                    changeTab(0);
                }else if(scrollY+50<recomTop&&scrollY-50>shopTop){
                    changeTab(1);
                }else if(scrollY+50>recomTop){
                    changeTab(2);
                }
            }
        });
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this,ivSpread,ivCouponFa,ivGet,ivBack);
    }

    private View.OnClickListener tabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tapped tab is marked selected first, then the view scrolls to the top, the shop
            // hint or the recommend hint, using their current top positions.
            int pos = (int) v.getTag();
            if (pos == tabPos){
                return;
            }
            changeTab(pos);
            int shopTop = ivShopHint.getTop();
            int recomTop = ivRecommendHint.getTop();
            if(pos == 0){
                ivScroll.scrollTo(0,0);
            }else if(pos == 1){
                ivScroll.scrollTo(0,shopTop);
            }else{
                ivScroll.scrollTo(0,recomTop);
            }
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_rebate_detail;
    }

    @Override
    public void onClick(View v) {
        // Opens RebateSpreadActivity with the whole detail model as JSON in the "NAME" extra;
        // nothing happens before the detail has loaded.
        if(v == ivSpread){
            if(detailModel==null){
                return;
            }
            String json = new Gson().toJson(detailModel);
            Intent intent = new Intent(this,RebateSpreadActivity.class);
            intent.putExtra("NAME",json);
            startActivity(intent);
        }
        if(v == ivCouponFa ||v == ivGet){
            if(detailModel == null){
                return;
            }
            String url = detailModel.getHtmlHref();
            // TB products open through TaobaoManger.toGood with the goods sign and raise tbLook;
            // every other platform opens the detail's HTML link with PageUtils.toPage.
            if(platId.equals(RebateShopType.TB.getCharType())){
                TaobaoManger.toGood(this,detailModel.getGoodsSign());
                tbLook++;
                return;
            }
            PageUtils.toPage(url,this);
        }
        if(v == ivBack){
            finish();
        }
    }

}
