/*
 * Shows the user's invitation code, earnings and a ranking list, and offers sharing, copying and
 * links to related screens. It requires login first. After login, pageInit builds the list and
 * asks the presenter for the detail, and getPai asks for the ranking. The presenter answers
 * through resultDetail and resultEarn, which store their results in data and eranModel. The type
 * field picks which of the two ranking lists in eranModel the adapter shows: the ivZhuan and ivTui
 * tabs change it, and changeType applies it.
 */
package com.solraro.ys.ran.ui.spread;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.ExtensionInfoEntity;
import com.solraro.ys.ran.model.HomeBannerEntity;
import com.solraro.ys.ran.model.SpreadEranModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.spread.adapter.SpreadAdapter;
import com.solraro.ys.ran.ui.spread.presenter.SpreadPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.utils.PageUtils;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.UpDownItemView;
import com.solraro.ys.ran.widget.dialog.LinkDialog;
import com.solraro.ys.ran.widget.dialog.ShareDialog;

import java.util.List;

/**
 * 推广赚钱
 */
public class SpreadActivity extends BaseActivity<SpreadPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_invitation_code)
    TextView ivInvitationCode;
    @BindView(R.id.iv_copy)
    TextView ivCopy;
    @BindView(R.id.iv_back_img)
    ImageView ivBackImg;
    @BindView(R.id.iv_label)
    TextView ivLabel;
    @BindView(R.id.iv_invitation_num)
    TextView ivInvitationNum;
    @BindView(R.id.iv_earn_30)
    TextView ivEarn30;
    @BindView(R.id.iv_earn_all)
    TextView ivEarnAll;
    @BindView(R.id.iv_wechat)
    UpDownItemView ivWechat;
    @BindView(R.id.iv_qq)
    UpDownItemView ivQQ;
    @BindView(R.id.iv_link)
    UpDownItemView ivLink;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_zhuan)
    TextView ivZhuan;
    @BindView(R.id.iv_tui)
    TextView ivTui;
    @BindView(R.id.iv_pull)
    TextView ivPull;
    @BindView(R.id.iv_more_pai)
    TextView ivMorePai;
    @BindView(R.id.iv_record)
    RounTextView ivRecord;

    @BindView(R.id.iv_qr)
    UpDownItemView ivQr;

    @BindView(R.id.iv_banner)
    BGABanner ivBanner;

    /**
     * Holds the detail entity, which is null until resultDetail gets a non-null entity; the copy
     * and share branches of onClick rely on it.
     */
    private ExtensionInfoEntity data;
    /**
     * Holds the ranking model, which is null until resultEarn succeeds with a non-null model;
     * while it is null, changeType only updates the tabs.
     */
    private SpreadEranModel eranModel;
    private SpreadAdapter adapter;

    @Override
    public SpreadPresenter newPresenter() {
        return new SpreadPresenter();
    }

    /**
     * Selects the ranking tab: 0 shows getEarnedRanks and 1 shows getRecommendRanks. It defaults
     * to 0, so the first changeType selects ivZhuan, and it is passed as "TYPE" to
     * SpreadRankActivity.
     */
    private int type;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        // The bar listener is set before the login check, so it works even while the login screen
        // is pending.
        this.ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                ActivityUtil.toDeal(SpreadActivity.this, DealType.SPREAD);
            }
        });


        // When the user is not logged in, pageInit is skipped here and run from onActivityResult
        // once login succeeds, so the adapter does not exist until then.
        if (!ActivityUtil.isLogin()) {
            ActivityUtil.toLogin(this, loginCode);
            return;
        }

        pageInit();
        // The ranking request goes out here, after login in onActivityResult, and from the retry
        // on ivPull.
        presenter.getPai();

    }


    /**
     * The order matters: initRecycler must create the adapter before changeType calls
     * adapter.setType, or that call fails on a null adapter. The reload listener on the loading
     * layout repeats only getDetail; the ranking has its own retry on ivPull.
     */
    private void pageInit() {

        initRecycler();
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getDetail();
            }
        });

        changeType();
        presenter.getDetail();
    }

    /**
     * On failure, ivPull shows retry text and becomes clickable. Its click clears the listener
     * before calling getPai, so further taps send nothing until the next result arrives. A
     * successful call with a null model shows the no-data text and keeps ivPull visible. Otherwise
     * ivPull is hidden, the model is stored and changeType refreshes the list for the current tab.
     */
    public void resultEarn(SpreadEranModel model, boolean isOk) {

        if (!isOk) {
            ivPull.setText("加载失败，点击重新加载");
            ivPull.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (presenter == null) {
                        return;
                    }
                    ivPull.setText("加载中");
                    ivPull.setOnClickListener(null);
                    presenter.getPai();
                }
            });
            return;
        }

        if (model == null) {
            ivPull.setText("无排行数据");
            return;
        }

        ivPull.setVisibility(View.GONE);
        this.eranModel = model;
        changeType();
    }


    @Override
    public void setEventListener() {
        // These seven views are routed to onClick.
        ActivityUtil.setViewClicks(this, ivWechat, ivQQ, ivLink, ivQr, ivMorePai, ivRecord, ivCopy);


        // A tap on the tab that is already active (type 0) does nothing; otherwise it switches the
        // label and the list to earned ranks.
        ivZhuan.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (type == 0) {
                    return;
                }
                if (ivLabel == null) {
                    return;
                }
                ivLabel.setText("累计已赚");
                type = 0;
                changeType();
            }
        });

        // Unlike ivZhuan, this tab sets the label before the same-tab check, so it rewrites the
        // label even when type is already 1.
        ivTui.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (ivLabel == null) {
                    return;
                }
                ivLabel.setText("累计已推");
                if (type == 1) {
                    return;
                }
                type = 1;
                changeType();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // data is set only by a non-null resultDetail. Until the detail has loaded, copying and
        // sharing do nothing.
        if (data == null && (v == ivWechat || v == ivQQ || v == ivLink || v == ivCopy)) {
            return;
        }
        // Each share branch returns at once; the later branches are plain ifs, and at most one of
        // them matches v.
        if (v == ivWechat) {
            shareWechat();
            return;
        }

        if (v == ivQQ) {
            shareQQ();
            return;
        }

        if (v == ivLink) {

            shareText();
            return;
        }
        if (v == ivQr) {
            startActivity(new Intent(this, SpreadMoreQrActivity.class));
        }

        if (v == ivMorePai) {
            Intent intent = new Intent(this, SpreadRankActivity.class);
            // Passes the current tab, so the ranking screen opens on the same list.
            intent.putExtra("TYPE", this.type);
            startActivity(intent);
        }

        if (v == ivRecord) {
            launchActivity(SpreadRecordActivity.class);
        }

        if (v == ivCopy) {
            // data cannot be null here, because of the guard at the top of onClick.
            MyUtil.copy(data.getInvitationCode());
            ToastUtil.show(this, "复制成功");
        }
    }

    /**
     * A null entity puts the loading layout into its failure state, whose reload listener calls
     * getDetail again. The background image path goes through AppConfig.getImagePath, while the
     * banner URLs in onBanner are used unchanged.
     */
    public void resultDetail(ExtensionInfoEntity entity) {
        if (entity == null) {
            ivLoading.finishAll(false);
            return;
        }
        ivLoading.finishAll(true);
        this.data = entity;
        ivInvitationCode.setText(entity.getInvitationCode());
        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(this.data.getBackUrl())).setImageView(this.ivBackImg).builder());
        ivInvitationNum.setText(String.valueOf(data.getInvitationNum()));
        ivEarn30.setText(NumberUtil.formatMoney(this.data.getRecentlyEarned()));
        ivEarnAll.setText(NumberUtil.formatMoney(data.getAccumulatedEarned()));
        onBanner(this.data.getBanners());

    }

    /**
     * A null or empty list leaves the banner as it was; otherwise the adapter, the click delegate
     * and the data are replaced.
     */
    public void onBanner(List<HomeBannerEntity> objects) {
        if (objects == null || objects.size() == 0) {
            return;
        }
        ivBanner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerEntity>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerEntity model, int position) {
                ImageLoader.getInstance().loadImage(SpreadActivity.this, GlideOptions.Builder.newInstance()
                        .setUrl(model.getBackPageUrl()).setImageView(itemView).builder());
            }
        });
        ivBanner.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerEntity>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerEntity model, int position) {

                // Each banner click goes to the page named by the item's jump path, parsed as a
                // Uri; a banner without one does nothing.
                if (model.getJumpPath() == null) return;
                PageUtils.toPage(Uri.parse(model.getJumpPath()), SpreadActivity.this);
            }
        });
        ivBanner.setData(objects, null);
    }


    /**
     * Sets the adapter type and the tab selection even before any ranking data exists. The list
     * itself is refreshed only once eranModel is set, and a type other than 0 or 1 changes only
     * the adapter type.
     */
    private void changeType() {
        adapter.setType(type);
        if (type == 0) {
            ivZhuan.setSelected(true);
            ivTui.setSelected(false);
            if (eranModel == null) {
                return;
            }
            adapter.onRefresh(eranModel.getEarnedRanks());
        }

        if (type == 1) {
            ivZhuan.setSelected(false);
            ivTui.setSelected(true);
            if (eranModel == null) {
                return;
            }
            adapter.onRefresh(eranModel.getRecommendRanks());
        }

    }

    private void shareWechat() {
        // Shares the invitation URL with the share_title string through MyUtil.shareMsg.
        MyUtil.shareMsg(this, null, getString(R.string.share_title), data.getInvitationUrl(), null);
    }

    private void shareQQ() {

        MyUtil.shareMsg(this, null, getString(R.string.share_title), data.getInvitationUrl(), null);
    }

    /**
     * Opens a share dialog with a single item. Tapping it cancels the dialog and then shows the
     * invitation URL in a LinkDialog.
     */
    private void shareText() {
        ShareDialog dialog = new ShareDialog(this);
        dialog.addItem(R.drawable.ic_lianjie, "复制链接", new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.setCancel();

                new LinkDialog(SpreadActivity.this)
                        .setDvTitle("链接")
                        .setContext(data.getInvitationUrl())
                        .show();
            }
        });
        dialog.show();
    }

    private void initRecycler() {
        adapter = new SpreadAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * This is the request code for the login screen, matched in onActivityResult.
     */
    private final int loginCode = 1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginCode) {
            // Any result other than RESULT_OK closes the screen. On success, the setup skipped in
            // initView runs and the ranking is requested.
            if (resultCode != Activity.RESULT_OK) {
                finish();
                return;
            }
            pageInit();
            presenter.getPai();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_spread;
    }
}
