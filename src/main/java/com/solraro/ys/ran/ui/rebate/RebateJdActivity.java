/*
 * Shows a rebate shopping page for the JD shop type, with a search entry, a banner, two shortcut
 * tiles and a tabbed pager of category lists. initView sizes the top spacer, creates the category
 * pages and requests the page model from the presenter. resultPage keeps the model for the tiles
 * and fills the banner. The retry on the loading layout puts it back into its loading state before
 * asking again.
 */
package com.solraro.ys.ran.ui.rebate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.solraro.ys.ran.model.rebate.RebateJdModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.rebate.fragment.RebateCategoryFragment;
import com.solraro.ys.ran.ui.rebate.presenter.RebateJdPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.PageUtils;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

public class RebateJdActivity extends BaseActivity<RebateJdPresenter> implements View.OnClickListener {


    @BindView(R.id.iv_search_back)
    View ivSearchBack;
    @BindView(R.id.iv_tab)
    TabLayout  ivTab;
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
    @BindView(R.id.iv_bu)
    RelativeLayout ivBu;
    @BindView(R.id.iv_dijia)
    RelativeLayout ivDijia;

    /**
     * Null until resultPage accepts a model; the ivBu and ivDijia handlers ignore taps until
     * then.
     */
    RebateJdModel jdModel;
    @Override
    public void onClick(View v) {
        // Search needs no loaded data and opens on any tap.
        if (v==ivSearchBack){
            launchActivity(RebateSearchActivity.class);
        }
        // A tap before a successful load is ignored, because jdModel is still null.
        if (v==ivBu&&jdModel!=null){
            // The subsidy tile opens the model's subsidy URL, and the low-price tile below opens
            // its low-price URL.
            PageUtils.toPage(jdModel.getSubsidyUrl(),this);
        }
        if (v==ivDijia&&jdModel!=null){
            PageUtils.toPage(jdModel.getLowPriceUrl(),this);
        }
    }

    @Override
    public void setEventListener() {
        // Registers the two tiles and the search view; onClick compares against exactly these
        // three.
        ActivityUtil.setViewClicks(this,ivBu,ivDijia,ivSearchBack);
        // A tap on the bar opens the deal screen for DealType.REBATE_HS whether or not data has
        // loaded.
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toDeal(RebateJdActivity.this, DealType.REBATE_HS);
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Spacer under the status bar: its height is the status bar plus 45dp, e.g. 72px + 135px =
        // 207px at density 3. The parent must be a LinearLayout for the cast to work.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivTopZw.getLayoutParams();
        params.height = SizeUtil.getStatusBarHeight() + SizeUtil.dp2px(45);
        ivTopZw.setLayoutParams(params);
        initTab();
        // Retry after a failed load; it does nothing if the presenter has been cleared.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(presenter==null){
                    return;
                }
                // Puts the layout back into its loading state, so the user sees progress while the
                // new request runs.
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
        // Initial request; the presenter is used without a check, so it must already be created.
        presenter.getPage();
    }

    /**
     * A null model means the load failed: the failure state is shown and jdModel keeps what it
     * held. Otherwise loading ends, the model is kept for the tiles and its banners are shown.
     */
    public void resultPage(RebateJdModel model){
        if (model==null){
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        this.jdModel = model;
        onBanner(model.getBanners());
    }

    /**
     * Does nothing for a null or empty list and keeps any banner already set; otherwise it
     * installs an image adapter, a tap delegate and the data.
     */
    public void onBanner(final List<HomeBannerEntity> list) {
        if(list==null||list.size()==0){
            return;
        }
        ivBanner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerEntity>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerEntity model, int position) {
                // Once the presenter is cleared, banner items are left without images.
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
                // Each banner tap opens the entry's jump path as a Uri; a banner without one does
                // nothing.
                if(model.getJumpPath()==null)return;
                PageUtils.toPage(Uri.parse(model.getJumpPath()),RebateJdActivity.this);
            }
        });
        //设置数据
        ivBanner.setData(list, null);
    }

    @Override
    public RebateJdPresenter newPresenter() {
        return new RebateJdPresenter();
    }

    /**
     * Creates one RebateCategoryFragment per entry of ShopCategory.getJdCategory, titled with the
     * category name and keyed by its id plus the JD shop char type.
     */
    private void initTab() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        List<ShopCategory> categories = ShopCategory.getJdCategory();
        ShopCategory shopCategory;
        for (int i = 0; i < categories.size(); i++) {
            shopCategory = categories.get(i);
            adapter.addFragment(shopCategory.getName(),new RebateCategoryFragment(shopCategory.getCaId(), RebateShopType.JD.getCharType()));
        }
        ivPager.setAdapter(adapter);
        // Keeps all pages alive, e.g. 5 categories give a limit of 5, so switching tabs does not
        // recreate the category lists.
        ivPager.setOffscreenPageLimit(adapter.getCount());
        // Needs the adapter set above, since the tabs are taken from it.
        ivTab.setupWithViewPager(ivPager);
    }

    @Override
    public int getContentLayoutId() {
        // Layout used for this screen; it must contain every id bound with @BindView above.
        return R.layout.activity_rebate_jd;
    }
}
