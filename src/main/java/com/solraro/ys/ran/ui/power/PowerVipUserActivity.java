/*
 * Shows the consumer VIP levels in a banner and handles buying one, with the same flow as the
 * merchant VIP screen. initView prepares the privilege list and starts the load. resultVip builds
 * the banner on the user's current level, and page changes fill the privilege title, description
 * and list. Unlike the merchant screen, it extends BaseActivity, its title bar opens the VIP_USER
 * deal page, its payment dialog turns off the user and shop options and turns on coin, and it
 * stores the bought level with changeUserVip.
 */
package com.solraro.ys.ran.ui.power;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.MerchantsGuestEntity;
import com.solraro.ys.ran.model.MerchantsGuestResultEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.power.adapter.PowerVipMerchantAdapter;
import com.solraro.ys.ran.ui.power.adapter.UserBannerAdapter;
import com.solraro.ys.ran.ui.power.presenter.PowerVipUserPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;
import com.to.aboomy.pager2banner.Banner;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消费VIP等级
 */
public class PowerVipUserActivity extends BaseActivity<PowerVipUserPresenter> {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_banner)
    Banner ivBanner;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_power)
    TextView ivPower;
    @BindView(R.id.iv_power_desc)
    TextView ivPowerDesc;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;


    /**
     * This reuses the merchant privilege adapter. It is filled from the selected level's descs
     * whenever the banner page changes.
     */
    PowerVipMerchantAdapter adapter;
    UserBannerAdapter bannerAdapter;

    /**
     * The banner page position indexes straight into this list, so it must hold one entry per
     * banner page, in the same order.
     */
    List<MerchantsGuestEntity> dataList;

    @Override
    public PowerVipUserPresenter newPresenter() {
        return new PowerVipUserPresenter();
    }

    /**
     * Same flow as the merchant screen. For type 1 or 2 the stored user VIP level is updated,
     * RESULT_OK is set and the reload waits for the success dialog. Any other type updates the
     * user VIP level too and reloads immediately.
     */
    public void paySuccess(MerchantsGuestEntity pay, int type) {
        if(type != 1 && type != 2){
            AppUser.changeUserVip(pay.getGuestLevel());
            showLoadingDialog("刷新中");
            presenter.getVieDetail();
        }else{
            setResult(RESULT_OK);
            AppUser.changeUserVip(pay.getGuestLevel());
            setDialogDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // If the screen is already closing, the reload after the success dialog is
                    // skipped.
                    if(isFinishing()) return;
                    // Removing the listener stops the loading dialog opened next, and any later
                    // dialog, from triggering the reload again.
                    setDialogDismissListener(null);
                    showLoadingDialog("刷新中");
                    presenter.getVieDetail();
                }
            });
            successDialog("购买成功");
        }
    }

    public void payVip(MerchantsGuestEntity pay) {
        new PayWayDialog(this).setPrice(pay.getGuestPrice()).setTitle("开通VIP")
                .setEnableUser(false).setEnableShop(false).setEnableCoin(true)
                .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                    @Override
                    public void onChoose(int position) {
                        // The dialog returns 100 for the option that goes to payCash. Every other
                        // position is forwarded to payVip together with the entity.
                        if(position == 100){
                            presenter.payCash(pay);
                        }else{
                            presenter.payVip(pay, position);
                        }
                    }
                }).payShow(presenter);
    }

    /**
     * On a failed load (null entity) the loading layout shows its error state, and its reload
     * listener can request again.
     */
    public void resultVip(MerchantsGuestResultEntity entity) {
        dismissLoadingDialog();
        if(entity == null){
            ivLoading.finishAll(false);
            return;
        }
        ivLoading.finishAll(true);
        // This is stored before initBanner, since onPageSelected reads dataList as soon as the
        // banner selects a page.
        dataList = entity.getGuests();
        initBanner(entity.getUserLevel());
    }

    private void initBanner(int grade) {
        bannerAdapter = new UserBannerAdapter(this, grade);
        // The start page is grade - 1. For example, user level 2 opens page 1, the second entry,
        // so the list is expected to begin at level 1 in ascending order.
        ivBanner.setPageMargin(SizeUtil.dp2px(20), SizeUtil.dp2px(20))
                .setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        MerchantsGuestEntity vip = dataList.get(position);
                        adapter.onRefresh(vip.getDescs());
                        ivPower.setText(vip.getGuestName() + "特权");
                        ivPowerDesc.setText(vip.getGuestDesc());
                    }

                }).setAutoPlay(false)
                .setAdapter(bannerAdapter, grade - 1);
        // The adapter receives the list after setAdapter has attached it with its start page.
        bannerAdapter.onRefresh(dataList);
    }

    private void initRecycler() {
        adapter = new PowerVipMerchantAdapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ActivityUtil.toDeal(PowerVipUserActivity.this, DealType.VIP_USER);
            }
        });
        // The recycler adapter must exist before any data arrives, because the page callback calls
        // adapter.onRefresh.
        initRecycler();
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry shows the loading state again and repeats the initial request.
                ivLoading.onLoading();
                presenter.getVieDetail();
            }
        });
        presenter.getVieDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message){
        // This reacts only to the event with what 21 and arg1 3, and does nothing when the
        // presenter is null.
        if(message.what == 21 && message.arg1 == 3){
            if(presenter == null) return;
            presenter.paySuccess();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_power_vip_user;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public void setEventListener() {

    }
}
