/*
 * Shows one coin trade order from the user's side and lets the user act on it according to its
 * status. initView reads the order id and asks the presenter for the page; the presenter calls
 * back into resultPage, resultSubmit, resultCancel and setImageUrl, and a successful submit or
 * cancel triggers a pull-refresh that loads the page again. resultPage stores the model that every
 * click handler and changeChoose read, so those handlers expect a page to have loaded first. A
 * countdown subscription kept in compos is rebuilt on each load and disposed on reload and on
 * destory.
 */
package com.solraro.ys.ran.ui.coin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solraro.ys.ran.custom.view.CheckTextView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.em.TradingType;
import com.solraro.ys.ran.model.coin.CoinTradingDetailModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.presenter.CoinTradingUserPresenter;
import com.solraro.ys.ran.ui.dispute.DisputeCoinMsgActivity;
import com.solraro.ys.ran.ui.dispute.DisputeCoinUserActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class CoinTradingUserActivity extends BaseActivity<CoinTradingUserPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_status)
    TextView ivStatus;
    @BindView(R.id.iv_desc)
    TextView ivDesc;

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_account)
    RelativeLayout ivAccount;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_copy_price)
    RounTextView ivCopyPrice;
    @BindView(R.id.iv_num_label)
    TextView ivNumLabel;
    @BindView(R.id.iv_num)
    TextView ivNum;
    @BindView(R.id.iv_all)
    TextView ivAll;
    @BindView(R.id.iv_order)
    TextView ivOrder;
    @BindView(R.id.iv_copy_order)
    RounTextView ivCopyOrder;
    @BindView(R.id.iv_name)
    TextView ivName;
    @BindView(R.id.iv_copy_name)
    RounTextView ivCopyName;
    @BindView(R.id.iv_bank_name)
    TextView ivBankName;
    @BindView(R.id.iv_copy_bank_name)
    TextView ivCopyBankName;
    @BindView(R.id.iv_bank)
    TextView ivBank;
    @BindView(R.id.iv_copy_bank)
    RounTextView ivCopyBank;
    @BindView(R.id.iv_jd_time)
    TextView ivJdTime;
    @BindView(R.id.iv_tj_time)
    TextView ivTjTime;
    @BindView(R.id.iv_tj_time_fa)
    RelativeLayout ivTjTimeFa;
    @BindView(R.id.iv_contact)
    TextView ivContact;
    @BindView(R.id.iv_copy_contact)
    RounTextView ivCopyContact;
    @BindView(R.id.iv_contact_fa)
    RelativeLayout ivContactFa;

    @BindView(R.id.iv_upload)
    ImageRecyclerView ivUpload;
    @BindView(R.id.iv_upload_img)
    ImageView ivUploadImg;
    @BindView(R.id.iv_upload_fa)
    RelativeLayout ivUploadFa;

    @BindView(R.id.iv_choose_ali)
    CheckTextView ivChooseAli;
    @BindView(R.id.iv_choose_wei)
    CheckTextView ivChooseWei;
    @BindView(R.id.iv_choose_bank)
    CheckTextView ivChooseBank;
    @BindView(R.id.iv_receive_img)
    ImageView ivReceiveImg;
    @BindView(R.id.iv_receive_fa)
    RelativeLayout ivReceiveFa;

    @BindView(R.id.iv_bank_fa)
    LinearLayout ivBankFa;

    @BindView(R.id.iv_cancel)
    TextView ivCancel;
    @BindView(R.id.iv_ok)
    TextView ivOk;
    @BindView(R.id.iv_bottom)
    FlexboxLayout ivBottom;

    @BindView(R.id.iv_sure)
    TextView ivSure;
    @BindView(R.id.iv_complain)
    TextView ivComplain;
    @BindView(R.id.iv_look)
    TextView ivLook;

    /**
     * Last model delivered to resultPage; null until the first successful load, and read by the
     * copy, preview, dispute and payment-method handlers.
     */
    private CoinTradingDetailModel detailModel;
    /**
     * Holds the running countdown for statuses 0 and 2; null when no countdown is active.
     */
    private CompositeDisposable compos;
    /**
     * Selected payment method: 0 none, 1 WeChat, 2 Alipay, 3 bank, matching the bits of the
     * collection type.
     */
    private int chooseType;
    /**
     * Order id taken from the "ID" extra; sent with every page load, submit and cancel call.
     */
    private long id;

    @Override
    public void onClick(View v) {
        // Dispatches on view identity; every branch that reads detailModel depends on resultPage
        // having run.
        if (v == ivCopyOrder) {
            MyUtil.copy(String.valueOf(detailModel.getOrderId()));
            ToastUtil.show(this, "复制成功");

        } else if (v == ivCopyPrice) {
            MyUtil.copy(NumberUtil.formatMoney(detailModel.getOrderAmount()));
            ToastUtil.show(this, "复制成功");

        } else if (v == ivChooseWei) {
            // Clicking the already selected method does nothing, so the QR image is not reloaded.
            if (chooseType == 1) {
                return;
            }

            chooseType = 1;
            changeChoose();

        } else if (v == ivChooseAli) {
            if (chooseType == 2) {
                return;
            }

            chooseType = 2;
            changeChoose();

        } else if (v == ivChooseBank) {
            if (chooseType == 3) {
                return;
            }

            chooseType = 3;
            changeChoose();

        } else if (v == ivCopyName) {
            MyUtil.copy(detailModel.getTransacUserName());
            ToastUtil.show(this, "复制成功");

        } else if (v == ivCopyBankName) {
            MyUtil.copy(detailModel.getBankName());
            ToastUtil.show(this, "复制成功");

        } else if (v == ivCopyBank) {
            MyUtil.copy(detailModel.getBankAcc());
            ToastUtil.show(this, "复制成功");

        } else if (v == ivReceiveImg) {
            // Chooses the WeChat code for type 1 and the Alipay code otherwise; the bank type
            // never gets here because changeChoose hides this image for type 3.
            String s = chooseType == 1 ? detailModel.getWeChatUrl() : detailModel.getAlipayUrl();
            PreviewImages.newInstance().showImage(this, PictureOptions.newInstance()
                    .setImages(AppConfig.getImagePath(s))
                    .setPos(0));

        } else if (v == ivAccount) {
            ActivityUtil.toChat(this, detailModel.getUid());

        } else if (v == ivUploadImg) {
            PreviewImages.newInstance().showImage(this, PictureOptions.newInstance()
                    .setImages(AppConfig.getImagePath(detailModel.getPaidAccInfo()))
                    .setPos(0));

        } else if (v == ivCancel) {
            // Cancel runs only after the user confirms; argument 1 goes to the presenter's
            // cancelOrder and the result comes back through resultCancel.
            NormalDialog normalDialog = new NormalDialog(this);
            normalDialog.setDialogTitle("提示").setDialogContent("确定取消当前订单吗?").setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    normalDialog.dismiss();
                    presenter.cancelOrder(id, 1);
                }
            }).showWithCancel();

        } else if (v == ivOk) {
            // Payment proof comes from the upload picker; submitting stops with a toast when no
            // image was picked.
            List<ImageRecyclerView.ImageData> bitmaps = ivUpload.getBitmaps();
            if (bitmaps == null || bitmaps.size() == 0) {
                ToastUtil.show(this, "请上次支付截图");
                return;
            }

            ImageRecyclerView.ImageData data = bitmaps.get(0);
            // Type 1 marks an entry whose URL setImageUrl has already filled in, so the URL is
            // sent; otherwise the local file path is sent and no URL.
            if (data.getType() == 1) {
                presenter.toSubmit(id, null, data.getUrl());
            } else {
                presenter.toSubmit(id, data.getFile().getAbsolutePath(), null);
            }

        } else if (v == ivLook) {
            // Opens the existing dispute by the complaint id held in the model.
            Intent intent = new Intent(this, DisputeCoinUserActivity.class);
            intent.putExtra("ID", detailModel.getComplainId());
            startActivity(intent);

        } else if (v == ivComplain) {
            // Starts the complaint screen for this order with TYPE 1 and waits for its result in
            // onActivityResult under complainCode.
            Intent intent = new Intent(this, DisputeCoinMsgActivity.class);
            intent.putExtra("ID", detailModel.getOrderId());
            intent.putExtra("TYPE", 1);
            startActivityForResult(intent, complainCode);

        } if (v == ivSure) {
            NormalDialog normalDialog = new NormalDialog(this);
            normalDialog.setDialogTitle("提示").setDialogContent("确定取消当前订单吗?").setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    normalDialog.dismiss();
                    // Same confirm-then-cancel flow as ivCancel, but passes 2 as the second
                    // argument to cancelOrder.
                    presenter.cancelOrder(id, 2);
                }
            }).showWithCancel();

        } else if (v == ivCopyContact) {
            MyUtil.copy(detailModel.getContactInformation());
            ToastUtil.show(this, "复制成功");

        }
    }

    @Override
    public void setEventListener() {
        // Sends clicks from every listed view to onClick, which tells them apart by reference.
        ActivityUtil.setViewClicks(this, ivCopyOrder, ivCopyPrice, ivChooseWei, ivChooseWei, ivChooseBank, ivCopyName, ivCopyBankName, ivCopyBank,
                ivReceiveImg, ivAccount, ivCancel, ivOk, ivComplain, ivLook, ivUploadImg, ivSure, ivChooseAli, ivCopyContact);

    }

    /**
     * Called after a successful submit; autoRefresh triggers the refresh listener, which reloads
     * the page so the new status is shown.
     */
    public void resultSubmit() {
        ToastUtil.show(this, "提交成功");
        ivRefresh.autoRefresh();
    }

    public void resultCancel() {
        ToastUtil.show(this, "取消成功");
        ivRefresh.autoRefresh();
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            // With no "ID" extra the id stays 0 and is still sent to the presenter.
            id = intent.getLongExtra("ID", 0);
        }

        // The retry on the loading layout and pull-to-refresh both go back through getPage, which
        // ends in resultPage.
        ivLoading.addReLoadingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter == null) {
                    return;
                }

                presenter.getPage(id);
            }
        });
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter == null) {
                    return;
                }

                presenter.getPage(id);
            }
        });

        presenter.getPage(id);
    }

    /**
     * A null result means the load failed: the refresh ends as failed, the loading layout shows
     * its error state, and the previous model and views stay as they were.
     */
    public void resultPage(CoinTradingDetailModel data) {
        if (data == null) {
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(false);
            }

            ivLoading.finishFail();
            return;
        }
        this.detailModel = data;

        ivLoading.finishOk();
        if (ivRefresh.isRefreshing()) {
            ivRefresh.finishRefresh(true);
        }

        int orderStatus = data.getOrderStatus();//0待支付 1待确认 2未通过 3投诉中 4已完成
        long complainId = data.getComplainId();

        // Stops any countdown from an earlier load so two timers never write to ivDesc at once.
        if (compos != null) {
            compos.dispose();
            compos = null;
        }

        // All five action buttons start hidden; each status below turns on only its own buttons.
        ivCancel.setVisibility(View.GONE);
        ivOk.setVisibility(View.GONE);
        ivComplain.setVisibility(View.GONE);
        ivLook.setVisibility(View.GONE);
        ivSure.setVisibility(View.GONE);

        if (orderStatus == 0) {
            if (compos == null) {
                compos = new CompositeDisposable();
            }
            ivStatus.setText("待支付");

            // Counts down to the model's end time; onComplete reloads the page so the status the
            // server reports after the deadline replaces this one.
            DateUtil.downTime(detailModel.getEndTime(), compos, new DateUtil.DateResultListener() {
                @Override
                public void onTime(long dd, long hh, long mm, long ss) {
                    if (isFinishing()) {
                        return;
                    }
                    // When the count reaches zero this text is set, but the lines below overwrite
                    // it with the same result from the general formula.
                    if (dd == hh && hh == mm && mm == ss && ss == 0) {
                        ivDesc.setText("下单成功，请在0分0秒内支付并提交");
                    }

                    // Folds days, hours and minutes into whole minutes, e.g. dd=1, hh=2, mm=3
                    // gives 1440+120+3 = 1563, shown with the remaining seconds.
                    long times = dd * 60 * 24 + hh * 60 + mm;
                    ivDesc.setText("下单成功，请在" + times + "分" + ss + "秒内支付并提交");
                }

                @Override
                public void onComplete() {
                    if (isFinishing()) {
                        return;
                    }
                    presenter.getPage(id);
                }
            });

            ivOk.setVisibility(View.VISIBLE);
            ivCancel.setVisibility(View.VISIBLE);


        } else if (orderStatus == 1) {

            ivStatus.setText("待确认");
            ivDesc.setText("支付成功，等待商家确认订单");
            ivBottom.setVisibility(View.GONE);

        } else if (orderStatus == 2) {

            ivStatus.setText("未通过");
            if (compos == null) {
                compos = new CompositeDisposable();
            }
            // Read once before the countdown starts, so each tick appends the same extra line when
            // it is not empty.
            final String timeOut = detailModel.getTimeoutDescription();
            DateUtil.downTime(detailModel.getEndTime(), compos, new DateUtil.DateResultListener() {
                @Override
                public void onTime(long dd, long hh, long mm, long ss) {
                    if (isFinishing()) {
                        return;
                    }
                    if (dd == hh && hh == mm && mm == ss && ss == 0) {
                        String sd = "商家拒绝，请在0分0秒内处理";
                        if (!TextUtils.isEmpty(timeOut)) {
                            sd += "\n" + timeOut;
                        }
                        ivDesc.setText(sd);
                    }

                    // Same minute conversion as in status 0: dd=0, hh=1, mm=5 gives 65 minutes.
                    long times = dd * 60 * 24 + hh * 60 + mm;
                    String sd = "商家拒绝，请在" + times + "分" + ss + "秒内处理";
                    if (!TextUtils.isEmpty(timeOut)) {
                        sd += "\n" + timeOut;
                    }
                    ivDesc.setText(sd);
                }

                @Override
                public void onComplete() {
                    if (isFinishing()) {
                        return;
                    }
                    presenter.getPage(id);
                }
            });
            ivBottom.setVisibility(View.VISIBLE);
            ivSure.setVisibility(View.VISIBLE);
            ivComplain.setVisibility(View.VISIBLE);
        } else if (orderStatus == 3) {
            ivStatus.setText("投诉中");

            ivDesc.setText(data.getOrderStatusDesc());

            ivBottom.setVisibility(View.VISIBLE);
            ivLook.setVisibility(View.VISIBLE);

        } else if (orderStatus == 4) {
            // A finished order is shown as a success only when the transaction status is 1; any
            // other value counts as a failure.
            if (detailModel.getTransactionStatus() == 1) {
                ivStatus.setText("交易成功");
            } else {
                ivStatus.setText("交易失败");
            }
            ivDesc.setText(data.getOrderStatusDesc());

            // A finished order keeps the dispute button only if a complaint exists (id above 0);
            // otherwise the whole bottom bar is hidden.
            if (complainId > 0) {
                ivBottom.setVisibility(View.VISIBLE);
                ivLook.setVisibility(View.VISIBLE);
            } else {
                ivBottom.setVisibility(View.GONE);
            }
        }

        // Only an unpaid order shows the picker for a payment screenshot; any other status shows
        // the uploaded proof image, or hides the section when there is none.
        if (orderStatus == 0) {
            ivUpload.setVisibility(View.VISIBLE);
            ivUploadImg.setVisibility(View.GONE);
            ivUploadFa.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(detailModel.getPaidAccInfo())) {
                ivUploadFa.setVisibility(View.GONE);
            } else {
                ivUploadFa.setVisibility(View.VISIBLE);
                ivUpload.setVisibility(View.GONE);
                ivUploadImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                        .setImageView(ivUploadImg).setUrl(AppConfig.getImagePath(detailModel.getPaidAccInfo())).builder());
            }
        }

        String contactInformation = detailModel.getContactInformation();
        // Contact details are hidden on finished orders and when the model has none.
        if (orderStatus == 4 || TextUtils.isEmpty(contactInformation)) {
            ivContactFa.setVisibility(View.GONE);
        } else {
            ivContactFa.setVisibility(View.VISIBLE);
            ivContact.setText(contactInformation);
        }

        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance().setUrl(AppConfig.getImagePath(detailModel.getPortraitUrl())).
                setImageView(ivAvatar).builder());
        ivNickname.setText(detailModel.getNickName());

        // The trading type code picks the unit name shown in the quantity label.
        TradingType kitten = TradingType.getKitten(detailModel.getTransactionType());
        ivPrice.setText(NumberUtil.formatMoney(detailModel.getOrderPrice()));
        ivNumLabel.setText("数量(" + kitten.getName() + ")");
        ivNum.setText(String.valueOf(data.getOrderNum()));

        ivAll.setText(NumberUtil.formatMoney(detailModel.getOrderAmount()));

        ivOrder.setText(String.valueOf(detailModel.getOrderId()));
        ivName.setText(detailModel.getTransacUserName());
        ivBankName.setText(detailModel.getBankName());
        ivBank.setText(detailModel.getBankAcc());

        ivJdTime.setText(DateUtil.timeToDate(detailModel.getCreateTime(), null, ""));
        // A pay time of 0 means not paid yet, so the submit-time row is hidden.
        if (detailModel.getPayTime() == 0) {
            ivTjTimeFa.setVisibility(View.GONE);
        } else {
            ivTjTimeFa.setVisibility(View.VISIBLE);
            ivTjTime.setText(DateUtil.timeToDate(detailModel.getPayTime(), null, ""));
        }

        // The collection type is a bit mask: bit 0 WeChat, bit 1 Alipay, bit 2 bank; each set bit
        // shows its option.
        int collectionType = detailModel.getCollectionType();
        if ((collectionType & 1) == 1) {
            ivChooseWei.setVisibility(View.VISIBLE);
            // WeChat always wins when offered; the other two take the selection only if chooseType
            // is still 0, so a choice from an earlier load can carry over. For mask 6 (binary 110)
            // on first load WeChat is hidden and Alipay becomes selected.
            chooseType = 1;
        } else {
            ivChooseWei.setVisibility(View.GONE);
        }
        if (((collectionType >> 1) & 1) == 1) {
            ivChooseAli.setVisibility(View.VISIBLE);
            if (chooseType == 0) {
                chooseType = 2;
            }
        } else {
            ivChooseAli.setVisibility(View.GONE);
        }
        if (((collectionType >> 2) & 1) == 1) {
            ivChooseBank.setVisibility(View.VISIBLE);
            if (chooseType == 0) {
                chooseType = 3;
            }
        } else {
            ivChooseBank.setVisibility(View.GONE);
        }

        // Applies the selection; with no bit set chooseType stays 0 and the Alipay branch of
        // changeChoose runs.
        changeChoose();
    }

    /**
     * Syncs the three option states with chooseType and shows the matching details: bank account
     * fields for type 3, otherwise the QR image, WeChat for type 1 and Alipay for any other value.
     */
    private void changeChoose() {
        ivChooseWei.setSelected(chooseType == 1);
        ivChooseAli.setSelected(chooseType == 2);
        ivChooseBank.setSelected(chooseType == 3);

        if (chooseType == 3) {
            ivBankFa.setVisibility(View.VISIBLE);
            ivReceiveFa.setVisibility(View.GONE);

        } else {
            ivBankFa.setVisibility(View.GONE);
            ivReceiveFa.setVisibility(View.VISIBLE);

            String s = chooseType == 1 ? detailModel.getWeChatUrl() : detailModel.getAlipayUrl();
            ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance().setImageView(ivReceiveImg)
                    .setUrl(AppConfig.getImagePath(s)).builder());
        }
    }

    @Override
    public CoinTradingUserPresenter newPresenter() {
        return new CoinTradingUserPresenter();
    }

    @Override
    public void destory() {
        if (compos != null) {
            compos.dispose();
            compos = null;
        }
        super.destory();
    }

    /**
     * Marks the first picked image as uploaded by storing its URL and type 1, so the ivOk handler
     * sends the URL; it assumes the picker list holds at least one entry.
     */
    public void setImageUrl(String url) {
        List<ImageRecyclerView.ImageData> files = ivUpload.getFiles();
        files.get(0).setUrl(url);
        files.get(0).setType(1);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_trading_user;
    }

    /**
     * Request code that pairs the complaint screen launch with its result.
     */
    private int complainCode = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the complaint screen returns the new complaint id under "ID"; the dispute
        // view opens for it and the page reloads so the order shows its complaint state.
        if (requestCode == complainCode && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, DisputeCoinUserActivity.class);
            intent.putExtra("ID", data.getLongExtra("ID", 0));
            startActivity(intent);
            ivRefresh.autoRefresh();
        }
    }
}
