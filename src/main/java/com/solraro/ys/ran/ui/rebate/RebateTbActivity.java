/*
 * Rebate home screen for the TB shop type. Once the user is logged in, it asks the presenter for
 * page data, and resultPage fills the banner, tappable search tips and icon shortcuts from the
 * returned model and decides whether authorization is still needed. Below that, a tab bar drives a
 * pager of category fragments built once in initTab from the TB category list. Authorization and
 * channel application both open a web screen for a result, and onActivityResult answers a
 * successful one by reloading the page and refreshing each category fragment. The login screen is
 * also launched for a result, and a cancelled login closes this screen.
 */
package com.solraro.ys.ran.ui.rebate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.communication.TaobaoManger;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.RoundView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.em.ShopCategory;
import com.solraro.ys.ran.model.HomeBannerEntity;
import com.solraro.ys.ran.model.rebate.RebateTbModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.other.OtherWebActivity;
import com.solraro.ys.ran.ui.rebate.fragment.RebateCategoryFragment;
import com.solraro.ys.ran.ui.rebate.presenter.RebateTbPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.UpDownItemView;
import com.solraro.ys.ran.widget.dialog.ConditionDialog;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class RebateTbActivity extends BaseActivity<RebateTbPresenter> {

    @BindView(R.id.iv_search)
    RoundView ivSearchBack;
    @BindView(R.id.iv_top_zw)
    View ivTopZw;
    @BindView(R.id.iv_apply)
    TextView ivApply;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_banner)
    BGABanner ivBanner;
    @BindView(R.id.iv_tips)
    LinearLayout ivTips;
    @BindView(R.id.iv_tabs)
    GridView ivTabs;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    @BindView(R.id.iv_pager)
    ViewPager ivPager;

    /**
     * These are the same instances added to the pager adapter, kept so onActivityResult can call
     * onRefresh on each category after authorization.
     */
    private List<RebateCategoryFragment> fragments = new ArrayList<>();
    /**
     * Holds the last non-null page data from resultPage. It is null until the first successful
     * load, and both authorization handlers read the record URL from it.
     */
    private RebateTbModel model;
    /**
     * Created only when resultPage finds the user not yet authorized; it is dismissed after a
     * successful authorization result and in destory.
     */
    private NormalDialog normalDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_rebate_tb;
    }

    @Override
    public void setEventListener() {
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toDeal(RebateTbActivity.this, DealType.REBATE_HS);
            }
        });
        ivSearchBack.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(RebateTbActivity.this, RebateSearchActivity.class);
                intent.putExtra("SEARCH_TYPE", RebateShopType.TB.getType());
                startActivity(intent);
            }
        });

        ivApply.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toChannelApply();
            }
        });
    }

    private void toChannelApply() {
        // The ok listener opens the model's record URL in the web screen under request code 2,
        // which onActivityResult answers with a reload. showCondition is handed the presenter and
        // the name of a presenter method.
        ConditionDialog conditionDialog = new ConditionDialog(this);
        conditionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionDialog.dismiss();
                if (presenter == null) {
                    return;
                }
                Intent intent = new Intent(RebateTbActivity.this, OtherWebActivity.class);
                // TYPE 1 is passed to the web screen on both authorization paths, requests 1 and
                // 2.
                intent.putExtra("TYPE", 1);
                // model is only set by resultPage, so nothing is opened until the page data has
                // loaded.
                if (model == null) {
                    return;
                }
                intent.putExtra("WEB_URL", model.getRecordUrl());
                startActivityForResult(intent, 2);
            }
        }).showCondition(presenter, "getBecomeTaobaoChannel");
    }

    @Override
    public RebateTbPresenter newPresenter() {
        return new RebateTbPresenter();
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        // Sizes the top placeholder to the status bar height plus 45 dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivTopZw.getLayoutParams();
        layoutParams.height = SizeUtil.getStatusBarHeight() + SizeUtil.dp2px(45);
        ivTopZw.setLayoutParams(layoutParams);
        initTab();
        // Retry from the loading layout's failure state shows the spinner again and repeats the
        // page request; resultPage ends it with finishOk or finishFail.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
        // Without a login the page is not requested. The login screen returns through request
        // 65501 in onActivityResult, which loads the page on success or closes this screen.
        if (!AppUser.getIsLogin()) {
            ActivityUtil.toLogin(this, 65501);
        } else {
            presenter.getPage();
        }
    }

    private void initTab() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        List<ShopCategory> categories = ShopCategory.getTbCategory();
        for (int i = 0; i < categories.size(); i++) {
            ShopCategory shopCategory = categories.get(i);
            RebateCategoryFragment rebateFragment = new RebateCategoryFragment(shopCategory.getCaId(), RebateShopType.TB.getCharType());
            fragments.add(rebateFragment);
            adapter.addFragment(shopCategory.getName(), rebateFragment);
        }

        ivPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so all category pages are kept built rather
        // than recreated as the user swipes.
        ivPager.setOffscreenPageLimit(adapter.getCount());
        ivTab.setupWithViewPager(ivPager);
    }

    /**
     * Receives the loaded page data, or null on failure, which leaves the loading layout in its
     * failure state with retry. Tips and icons are cleared with removeAllViews before being
     * refilled, so a reload after authorization replaces them instead of adding duplicates.
     */
    public void resultPage(RebateTbModel data) {
        dismissLoadingDialog();
        if (data == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        model = data;
        onBanner(data.getBanners());
        // One dp in pixels; sizes below are multiples of it, e.g. tip margins of 5 dp and icons of
        // 40 dp with 5 dp spacing.
        int dp02 = SizeUtil.dp2px((float) 1);
        ivTips.removeAllViews();
        List<String> tips = data.getTips();
        if (tips != null && tips.size() > 0) {
            for (String tip : tips) {
                RounTextView roundView = new RounTextView(RebateTbActivity.this);
                roundView.setText(tip);
                roundView.setTextColor(getColor(R.color.white));
                roundView.setTextCenterLine(2);
                roundView.setTextLineSpace(dp02 * 2f);
                roundView.setTextLineWidth(dp02 * 2f);
                roundView.setPadding(0, 0, 0, dp02 * 2);

                // Layout params exist only once the view is added to the LinearLayout, so the
                // margins are set after addView; the cast relies on that parent being a
                // LinearLayout.
                ivTips.addView(roundView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roundView.getLayoutParams();
                layoutParams.leftMargin = dp02 * 5;
                layoutParams.rightMargin = layoutParams.leftMargin;
                roundView.setLayoutParams(layoutParams);
                roundView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent(RebateTbActivity.this, RebateSearchActivity.class);
                        // Tapping a tip opens the search screen with that tip as the keyword,
                        // limited to the TB shop type.
                        intent.putExtra("SEARCH_KEY", tip);
                        intent.putExtra("SEARCH_TYPE", RebateShopType.TB.getType());
                        startActivity(intent);
                    }
                });
            }
        }

        List<HomeBannerEntity> jdIconTabs = data.getTabs();
        ivTabs.removeAllViews();
        if (jdIconTabs != null && jdIconTabs.size() > 0) {
            for (HomeBannerEntity jdIconTab : jdIconTabs) {
                UpDownItemView itemView = new UpDownItemView(RebateTbActivity.this);
                itemView.setIconSizeWithSpace(40 * dp02, dp02 * 5);
                itemView.setImageSrc(jdIconTab.getBackPageUrl());
                itemView.setTextSize(dp02 * 14);
                itemView.setTextColor(getColor(R.color.text_hei));
                itemView.setSt(jdIconTab.getTitle());
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                ivTabs.addView(itemView, -1, -2);
                itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        TaobaoManger.startLogin(RebateTbActivity.this, jdIconTab.getJumpPath(), null);

                    }
                });
            }
        }
        // There are three outcomes. isChannel 0 with a record URL shows a non-cancelable
        // authorization dialog whose cancel button closes the screen. isChannel 1 with a record
        // URL leaves the apply button visible. Any other case hides the apply button; for example,
        // isChannel 0 with an empty URL fails the first test and hides the button in the second
        // branch.
        if (data.getIsChannel() == 0 && !TextUtils.isEmpty(data.getRecordUrl())) {
            normalDialog = new NormalDialog(this);
            normalDialog.setCancelable(false);

            normalDialog.setDialogTitle("请完成授权")
                    .setDialogContent("淘宝授权后下单或分享商品可以获得收益哦")
                    .setOkButton("去授权", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            Intent intent = new Intent(RebateTbActivity.this, OtherWebActivity.class);
                            intent.putExtra("TYPE", 1);
                            intent.putExtra("WEB_URL", model.getRecordUrl());
                            // Request code 1 marks this authorization path in onActivityResult.
                            startActivityForResult(intent, 1);
                        }
                    })
                    .setCancelButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            normalDialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        } else if (data.getIsChannel() != 1 ||
                TextUtils.isEmpty(data.getRecordUrl())) {
            ivApply.setVisibility(View.GONE);
        }
    }


    public void onBanner(List<HomeBannerEntity> list) {
        // An empty or missing list leaves the banner untouched.
        if (list == null || list.size() == 0) {
            return;
        }
        ivBanner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerEntity>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerEntity model, int position) {
                if (presenter == null) return;
                // Image paths from the model are turned into full URLs by AppConfig.getImagePath
                // before loading.
                ImageLoader.getInstance().loadImage(ivBanner.getContext(),
                        GlideOptions.Builder.newInstance()
                                .setUrl(AppConfig.getImagePath(model.getBackPageUrl()))
                                .setImageView(itemView)
                                .builder());
            }
        });
        ivBanner.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerEntity>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerEntity model, int position) {
                TaobaoManger.startLogin(RebateTbActivity.this, model.getJumpPath(), null);

            }
        });
        // Only the entity list is passed, with no tips; the adapter above maps each entity to its
        // image, and the delegate maps a tap to its jump path.
        ivBanner.setData(list, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive with no presenter are ignored, including the login result.
        if (presenter == null) {
            return;
        }
        // 65501 is the login request from initView.
        if (requestCode == 65501) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.getPage();
            } else {
                finish();
            }
        }
        // Request 1 always returns here, successful or not. Only success reloads the page, shows
        // the loading dialog and refreshes each category fragment.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // normalDialog is only created on the path that launches request 1, but a recreated
                // screen may not have built it yet.
                if (normalDialog != null) {
                    normalDialog.dismiss();
                }
                showLoadingDialog("请稍等");
                presenter.getPage();
                for (RebateCategoryFragment f : fragments) {
                    f.onRefresh();
                }
            }
            return;
        }
        // Request 2 comes from the apply dialog's web screen and gets the same reload and fragment
        // refresh, with no dialog to dismiss.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            showLoadingDialog("请稍等");
            presenter.getPage();
            for (RebateCategoryFragment f : fragments) {
                f.onRefresh();
            }
        }
    }

    @Override
    public void destory() {
        super.destory();
        // A still-showing dialog is dismissed here so it does not outlive the activity's window,
        // and the field is cleared afterwards.
        if (normalDialog != null) {
            if (normalDialog.isShowing()) {
                normalDialog.dismiss();
            }
            normalDialog = null;
        }
    }
}
