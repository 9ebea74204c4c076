/*
 * Shows one coin trading order's details to the seller and lets the seller accept or reject it.
 * initView reads the order id and asks the presenter for the page, and the presenter answers
 * through resultPage. resultPage stores the model in detailModel and fills in the status, the
 * payment methods, the times, the payment proof and the contact details. For status 1 it also
 * starts a countdown held in compos. Accepting or rejecting goes through presenter.submitPost, and
 * resultPost then starts a refresh, which loads the page again by the same route. Most click
 * actions read detailModel, so they expect a page to have loaded first.
 */
package com.solraro.ys.ran.ui.coin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.em.TradingType;
import com.solraro.ys.ran.model.coin.CoinTradingDetailModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.presenter.CoinTradingShopPresenter;
import com.solraro.ys.ran.ui.dispute.DisputeCoinShopActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.EditDialog;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 卖家出售、收购页面详情
 */
public class CoinTradingShopActivity extends BaseActivity<CoinTradingShopPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_status)
    TextView ivStatus;
    @BindView(R.id.iv_desc)
    TextView ivDesc;
    @BindView(R.id.iv_refuse)
    TextView ivRefuse;
    @BindView(R.id.iv_ok)
    TextView ivOk;
    @BindView(R.id.iv_look)
    TextView ivLook;
    @BindView(R.id.iv_account)
    RelativeLayout ivAccount;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_num_label)
    TextView ivNumLabel;
    @BindView(R.id.iv_num)
    TextView ivNum;
    @BindView(R.id.iv_all)
    TextView ivAll;
    @BindView(R.id.iv_wei)
    ImageView ivWei;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.iv_order)
    TextView ivOrder;
    @BindView(R.id.iv_copy_order)
    RounTextView ivCopyOrder;
    @BindView(R.id.iv_upload_img)
    ImageView ivUploadImg;
    @BindView(R.id.iv_upload_fa)
    RelativeLayout ivUploadFa;
    /**
     * Order id taken from the "ID" extra, defaulting to 0 when the extra is absent; every getPage
     * and submitPost call sends it.
     */
    private long id;
    @BindView(R.id.iv_bottom)
    FlexboxLayout ivBottom;
    @BindView(R.id.iv_contact_fa)
    RelativeLayout ivContactFa;
    @BindView(R.id.iv_contact)
    TextView ivContact;
    @BindView(R.id.iv_copy_contact)
    RounTextView ivCopyContact;
    @BindView(R.id.iv_tj_time)
    TextView ivTjTime;
    @BindView(R.id.iv_jd_time)
    TextView ivJdTime;
    @BindView(R.id.iv_tj_time_fa)
    RelativeLayout ivTjTimeFa;

    /**
     * Holds the countdown subscription. It is created only while the status is 1, and it is
     * disposed before each render and in destory so an old countdown cannot keep writing ivDesc or
     * reload the page.
     */
    private CompositeDisposable compos;
    private int complainCode = 1;

    @Override
    public void onClick(View v) {
        // The branches compare the clicked view by identity against the views registered in
        // setEventListener; the copy, chat, preview and complaint branches read detailModel, which
        // resultPage sets.
        if (v == ivCopyOrder) {
            MyUtil.copy(String.valueOf(detailModel.getOrderId()));
            ToastUtil.show(this, "复制成功");
            return;
        }
        if (v == ivAccount) {
            ActivityUtil.toChat(this, detailModel.getUid());
            return;
        }
        if (v == ivUploadImg) {
            PreviewImages.newInstance().showImage(this, PictureOptions.newInstance()
                    .setImages(AppConfig.getImagePath(detailModel.getPaidAccInfo()))
                    .setPos(0));
            return;
        }
        if (v == ivLook) {
            Intent intent = new Intent(this, DisputeCoinShopActivity.class);
            intent.putExtra("ID", detailModel.getComplainId());
            startActivity(intent);
            return;
        }
        if (v == ivRefuse) {
            // Rejecting needs a written reason; submitPost with type 2 is the reject request,
            // which matches the non-1 branch of resultPost.
            EditDialog dialog = new EditDialog((Activity) v.getContext());
            dialog.setTitle("拒绝")
                    .setHint("请输入拒绝原因，如恶意不通过将会被处罚，严重者封禁账号相关功能。")
                    .setListener(new EditDialog.OnSureListener() {
                        @Override
                        public void onSure(String text) {
                            if (presenter == null) return;
                            // A reason of 4 characters, such as "abcd", shows the error and leaves
                            // the dialog open; 5 or more characters close it and submit.
                            if (text == null || text.length() < 5) {
                                dialog.setError("至少5个字");
                                return;
                            }
                            dialog.cancelDialog();
                            presenter.submitPost(id, 2, text);
                        }
                    });
            dialog.show();
            return;
        }
        if (v == ivOk) {
            NormalDialog normalDialog = new NormalDialog(this);
            normalDialog.setDialogTitle("提示").setDialogContent("确定同意当前订单吗?")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                            // Type 1 is the accept request and sends no reason text; on success
                            // resultPost(1) shows the accept toast.
                            presenter.submitPost(id, 1, null);
                        }
                    }).show();
        }
        if (v == ivCopyContact) {
            MyUtil.copy(detailModel.getContactInformation());
            ToastUtil.show(this, "复制成功");
            return;
        }
    }

    @Override
    public void setEventListener() {
        // Only these views are routed to onClick; each one has a branch there.
        ActivityUtil.setViewClicks(this, new View[]{ivCopyOrder, ivLook, ivOk, ivRefuse,
                ivAccount, ivUploadImg, ivCopyContact});
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // When there is no intent, id stays 0 and the page is requested with 0.
        if (intent != null) {
            id = intent.getLongExtra("ID", 0);
        }
        // The reload button on the failure view switches back to the loading state and requests
        // the page again.
        ivLoading.addReLoadingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter == null) return;
                ivLoading.onLoading();
                presenter.getPage(id);
            }
        });
        // Pull-to-refresh and resultPost's autoRefresh both reload through this listener, and
        // resultPage ends the refresh.
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                presenter.getPage(id);
            }
        });
        // Makes the first page request; the result arrives in resultPage.
        presenter.getPage(id);
    }

    /**
     * Called after a submit succeeds. Type 1 shows the accept toast and any other value shows the
     * reject toast, then autoRefresh reloads the order so the status and buttons match its new
     * state.
     */
    public void resultPost(int type) {
        if (type == 1)
            ToastUtil.show(this, "同意成功");
        else
            ToastUtil.show(this, "拒绝成功");
        ivRefresh.autoRefresh();
    }

    /**
     * Last model loaded without error; a failed load leaves the previous value in place.
     */
    private CoinTradingDetailModel detailModel;

    @SuppressLint("SetTextI18n")
    public void resultPage(CoinTradingDetailModel data) {
        // A null result counts as a failed load: the refresh ends as failed and the failure view
        // is shown.
        if (data == null) {
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(false);
            }
            ivLoading.finishFail();
            return;
        }
        detailModel = data;
        ivLoading.finishOk();
        if (ivRefresh.isRefreshing()) {
            ivRefresh.finishRefresh(true);
        }
        ivOrder.setText(String.valueOf(detailModel.getOrderId()));
        int orderStatus = data.getOrderStatus();
        //是否存在投诉
        long complainId = data.getComplainId();

        // Stops any countdown left from the previous render before the new status decides whether
        // a new one starts.
        if (compos != null) {
            compos.dispose();
            compos = null;
        }
        //1 待确认 3 投诉中，或存在投诉时展示
        if (orderStatus == 1 || orderStatus == 3 || complainId > 0) {
            ivBottom.setVisibility(View.VISIBLE);
        } else {
            ivBottom.setVisibility(View.GONE);
        }
        // Status 0: the order is in progress and waiting for the user to pay.
        if (orderStatus == 0) {
            ivStatus.setText("进行中");
            ivDesc.setText("等待用户支付");
        }
        // Status 1 is the only status that shows the accept and reject buttons and runs a
        // countdown to endTime. When the countdown completes, the page is requested again.
        if (orderStatus == 1) {
            ivStatus.setText("待确认");
            ivRefuse.setVisibility(View.VISIBLE);
            ivOk.setVisibility(View.VISIBLE);

            if (compos == null) {
                compos = new CompositeDisposable();
            }
            String timeOut = detailModel.getTimeoutDescription();
            DateUtil.downTime(detailModel.getEndTime(), compos, new DateUtil.DateResultListener() {
                @Override
                public void onTime(long dd, long hh, long mm, long ss) {
                    // Ticks that arrive after the activity starts finishing are ignored.
                    if (isFinishing()) return;
                    //结束了
                    if (dd == hh && hh == mm && mm == ss && ss == 0) {
                        String s = "用户已支付，请在0分0秒内处理";
                        if (!TextUtils.isEmpty(timeOut)) {
                            s += "\n" + timeOut;
                        }
                        ivDesc.setText(s);
                    }
                    // Days and hours are folded into minutes; for example, dd=1, hh=2, mm=3, ss=4
                    // gives 1*1440 + 2*60 + 3 = 1563, so the text reads 1563分4秒.
                    String s = "用户已支付，请在" + (dd * 24 * 60 + hh * 60 + mm) + "分" + ss + "秒内处理";
                    if (!TextUtils.isEmpty(timeOut)) {
                        s = s + "\n";
                        s = s + timeOut;
                    }
                    ivDesc.setText(s);
                }

                @Override
                public void onComplete() {
                    if (isFinishing()) return;
                    // After the deadline passes, the page is reloaded to pick up the order's new
                    // status.
                    presenter.getPage(id);
                }
            });
        } else {
            ivRefuse.setVisibility(View.GONE);
            ivOk.setVisibility(View.GONE);
        }
        if (orderStatus == 2) {
            ivStatus.setText("已拒绝");
            ivDesc.setText("已拒绝，等待用户处理\n" + detailModel.getOrderStatusDesc());

        }
        if (orderStatus == 3) {
            ivStatus.setText("投诉中");
            ivDesc.setText(detailModel.getOrderStatusDesc());
        }
        // Status 4 is finished: a transactionStatus of 1 shows success, and any other value shows
        // failure.
        if (orderStatus == 4) {
            if (detailModel.getTransactionStatus() == 1) {
                ivStatus.setText("交易成功");
            } else {
                ivStatus.setText("交易失败");
            }
            ivDesc.setText(detailModel.getOrderStatusDesc());
        }

        // ivLook opens the complaint page, so it shows only when a complaint id exists.
        if (complainId > 0) {
            ivLook.setVisibility(View.VISIBLE);
        } else {
            ivLook.setVisibility(View.GONE);
        }
        // The collection type is a bit mask: bit 1 shows ivWei, bit 2 shows ivAli and bit 4 shows
        // ivBank. For example, 5 (binary 101) shows ivWei and ivBank and hides ivAli.
        int collectionType = detailModel.getCollectionType();
        if ((collectionType & 1) == 1) {
            ivWei.setVisibility(View.VISIBLE);
        } else {
            ivWei.setVisibility(View.GONE);
        }
        if ((collectionType & 2) == 2) {
            ivAli.setVisibility(View.VISIBLE);
        } else {
            ivAli.setVisibility(View.GONE);
        }
        if ((collectionType & 4) == 4) {
            ivBank.setVisibility(View.VISIBLE);
        } else {
            ivBank.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().loadImage(this,
                GlideOptions.Builder.newInstance()
                        .setUrl(AppConfig.getImagePath(detailModel.getPortraitUrl()))
                        .setImageView(ivAvatar)
                        .builder());
        ivNickname.setText(detailModel.getNickName());
        // The trading type supplies the unit name used in the quantity label.
        TradingType kitten = TradingType.getKitten(detailModel.getTransactionType());
        ivPrice.setText(NumberUtil.formatMoney(detailModel.getOrderPrice()));
        ivNumLabel.setText("数量(" + kitten.getName() + ")");
        ivNum.setText(String.valueOf(data.getOrderNum()));
        ivAll.setText(NumberUtil.formatMoney(detailModel.getOrderAmount()));
        ivJdTime.setText(DateUtil.timeToDate(detailModel.getCreateTime(), null, ""));
        // A payTime of 0 hides the pay-time row; otherwise the row is shown with the formatted
        // time.
        if (detailModel.getPayTime() == 0) {
            ivTjTimeFa.setVisibility(View.GONE);
        } else {
            ivTjTimeFa.setVisibility(View.VISIBLE);
            ivTjTime.setText(DateUtil.timeToDate(detailModel.getPayTime(), null, ""));
        }
        // The proof image shows only when its path is non-empty; clicking ivUploadImg previews
        // this same path.
        if (TextUtils.isEmpty(detailModel.getPaidAccInfo())) {
            ivUploadFa.setVisibility(View.GONE);
        } else {
            ivUploadFa.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(this,
                    GlideOptions.Builder.newInstance()
                            .setImageView(ivUploadImg)
                            .setUrl(AppConfig.getImagePath(detailModel.getPaidAccInfo()))
                            .builder());

        }
        String contactInformation = detailModel.getContactInformation();
        // Contact details are hidden once the order reaches status 4 or when none are given.
        if (orderStatus == 4 || TextUtils.isEmpty(contactInformation)) {
            ivContactFa.setVisibility(View.GONE);
        } else {
            ivContactFa.setVisibility(View.VISIBLE);
            ivContact.setText(contactInformation);
        }
    }

    @Override
    public CoinTradingShopPresenter newPresenter() {
        return new CoinTradingShopPresenter();
    }

    @Override
    public void destory() {
        // Disposes the countdown before the parent teardown so no tick or reload reaches the views
        // afterwards.
        if (compos != null) {
            compos.dispose();
            compos = null;
        }
        super.destory();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_trading_shop;
    }
}
