/*
 * Shows a rebate shopping page for the PDD shop type, with a search entry, a banner, four shortcut
 * tiles and a tabbed pager of category lists. initView sizes the top spacer, creates one
 * RebateCategoryFragment per category and asks the presenter for the page. resultPage keeps the
 * returned model, which the tiles and the banner read. Until a non-null model arrives the four
 * tiles ignore taps, and the loading layout offers a retry that requests the page again.
 */
package com.solraro.ys.ran.ui.rebate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.em.ShopCategory;
import com.solraro.ys.ran.model.HomeBannerEntity;
import com.solraro.ys.ran.model.rebate.RebateDuoModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.rebate.fragment.RebateCategoryFragment;
import com.solraro.ys.ran.ui.rebate.presenter.RebateDuoDuoPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.PageUtils;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

public class RebateDuoDuoActivity extends BaseActivity<RebateDuoDuoPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_search_back)
    View ivSearchBack;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_pager)
    ViewPager  ivPager;
    @BindView(R.id.iv_top_zw)
    View       ivTopZw;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_banner)
    BGABanner ivBanner;
    @BindView(R.id.iv_miao_sha)
    LinearLayout ivMiaoSha;
    @BindView(R.id.iv_lijing)
    LinearLayout ivLiJing;
    @BindView(R.id.iv_dijia)
    LinearLayout ivDiJia;
    @BindView(R.id.iv_quan)
    LinearLayout ivQuan;

    /**
     * Page data from the last successful load; it is null before that, and onClick uses this to
     * ignore tile taps.
     */
    RebateDuoModel duoModel;
    @Override
    public void onClick(View v) {
        // Search opens whatever the load state; none of the later checks match this view, so
        // nothing else runs for it.
        if (v==ivSearchBack){
            launchActivity(RebateSearchActivity.class);
        }
        // Shortcut taps are ignored until the page data has loaded.
        if (duoModel==null){
            return;
        }
        // Each tile opens its own URL from the model, passed to PageUtils.toPage with this
        // activity as the context.
        if (v==ivMiaoSha){
            PageUtils.toPage(duoModel.getSeckillUrl(),this);
        }
        if (v==ivLiJing){
            PageUtils.toPage(duoModel.getSubsidyUrl(),this);
        }
        if (v==ivDiJia){
            PageUtils.toPage(duoModel.getLowPriceUrl(),this);
        }
        if (v==ivQuan){
            PageUtils.toPage(duoModel.getCouponUrl(),this);
        }
    }

    @Override
    public void setEventListener() {
        // Makes this activity the click listener of the search view and the four tiles; every view
        // onClick compares against must be listed here.
        ActivityUtil.setViewClicks(this,ivSearchBack,ivMiaoSha,ivLiJing,ivDiJia,ivQuan);
        // A tap on the bar opens the deal screen for DealType.REBATE_HS, whether or not the model
        // has loaded.
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toDeal(RebateDuoDuoActivity.this, DealType.REBATE_HS);
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The cast needs the spacer's parent to be a LinearLayout. Its height is the status bar
        // plus 45dp, e.g. a 72px status bar at density 3 gives 72 + 135 = 207px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivTopZw.getLayoutParams();
        params.height = SizeUtil.getStatusBarHeight() + SizeUtil.dp2px(45);
        ivTopZw.setLayoutParams(params);
        initTab();
        // The retry on the loading layout asks for the page again, and returns early if the
        // presenter has been cleared.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(presenter==null){
                   return;
                }
                presenter.getPage();
            }
        });
        // First page request; the presenter must already exist here, because it is used without a
        // null check.
        presenter.getPage();
    }

    /**
     * A null model means the load failed: the failure state with its retry is shown, and any
     * earlier duoModel is kept.
     */
    public void resultPage(RebateDuoModel model){
        if (model==null){
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        // Stored before the banner is built, so the tiles work even when the banner list is empty.
        this.duoModel = model;
        onBanner(model.getBanners());
    }

    /**
     * Leaves the banner as it is for a null or empty list. Otherwise it sets an adapter that loads
     * each item's image and a delegate that handles taps.
     */
    public void onBanner(final List<HomeBannerEntity> list) {
        if(list==null||list.size()==0){
            return;
        }
        ivBanner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerEntity>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerEntity model, int position) {
                // Image loading is skipped once the presenter is gone.
                if(presenter==null){
                    return;
                }
                // The image address is the entry's back page URL passed through
                // AppConfig.getImagePath.
                ImageLoader.getInstance().loadImage(ivBanner.getContext(), GlideOptions.Builder.newInstance()
                        .setUrl(AppConfig.getImagePath(model.getBackPageUrl()))
                        .setImageView(itemView)
                        .builder());
            }
        });
        ivBanner.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerEntity>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerEntity model, int position) {
                // getJumpPath is passed to Uri.parse, so a banner with no jump path does nothing.
                if(model.getJumpPath()==null)return;
                PageUtils.toPage(Uri.parse(model.getJumpPath()),RebateDuoDuoActivity.this);
            }
        });
        //设置数据
        ivBanner.setData(list, null);
    }

    @Override
    public RebateDuoDuoPresenter newPresenter() {
        return new RebateDuoDuoPresenter();
    }

    /**
     * Adds one page per category from ShopCategory.getDuoDuoCategory, titled with the category
     * name and listing items for its id and the PDD shop char type.
     */
    private void initTab() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        List<ShopCategory> categories = ShopCategory.getDuoDuoCategory();
        ShopCategory shopCategory;
        for (int i = 0; i < categories.size(); i++) {
            shopCategory = categories.get(i);
            adapter.addFragment(shopCategory.getName(),new RebateCategoryFragment(shopCategory.getCaId(), RebateShopType.PDD.getCharType()));
        }
        ivPager.setAdapter(adapter);
        // The limit equals the page count, so every category fragment stays created while swiping;
        // with 6 categories the limit is 6 and none are torn down.
        ivPager.setOffscreenPageLimit(adapter.getCount());
        // The tabs are built from the pager's adapter, so the adapter must be set first.
        ivTab.setupWithViewPager(ivPager);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_rebate_duo_duo;
    }
}
