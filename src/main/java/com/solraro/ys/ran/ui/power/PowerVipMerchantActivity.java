/*
 * Shows the merchant VIP levels in a swipeable banner and lets the user buy one. initChildView
 * sets up the privilege list and asks the presenter for the level data. resultVip stores the
 * returned list and builds the banner on the current level, and each page change fills the title,
 * description and privilege list from the matching entry. payVip sends the chosen payment option
 * to the presenter, and paySuccess stores the new merchant grade and loads the data again.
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
import com.solraro.ys.ran.mvp.BaseShopActivity;
import com.solraro.ys.ran.ui.power.adapter.MerchantBannerAdapter;
import com.solraro.ys.ran.ui.power.adapter.PowerVipMerchantAdapter;
import com.solraro.ys.ran.ui.power.presenter.PowerVipMerchantPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;
import com.to.aboomy.pager2banner.Banner;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家VIP等级界面
 */
public class PowerVipMerchantActivity extends BaseShopActivity<PowerVipMerchantPresenter> {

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
     * Created once in initRecycler and refilled with the selected level's descs on every banner
     * page change.
     */
    PowerVipMerchantAdapter adapter;
    MerchantBannerAdapter bannerAdapter;

    /**
     * Levels from the last successful load. Banner page n reads entry n, so the banner pages and
     * this list must match in order and size.
     */
    List<MerchantsGuestEntity> dataList;


    @Override
    protected void initChildView(Intent intent, Bundle savedInstanceState) {
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ActivityUtil.toDeal(PowerVipMerchantActivity.this, DealType.VIP_PAY_HELP);
            }
        });
        // The recycler is prepared before the first request because onPageSelected writes to
        // adapter as soon as the banner has pages.
        initRecycler();
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getVieDetail();
            }
        });
        presenter.getVieDetail();
    }

    /**
     * Both branches store the paid level as the merchant grade. Type 1 or 2 also sets RESULT_OK
     * for the caller and waits for the success dialog to close before reloading. Any other type
     * reloads at once behind a loading dialog.
     */
    public void paySuccess(MerchantsGuestEntity pay, int type) {
        if(type != 1 && type != 2){
            AppUser.changeMerchantGrade(pay.getGuestLevel());
            showLoadingDialog("刷新中");
            presenter.getVieDetail();
        }else{
            setResult(RESULT_OK);
            AppUser.changeMerchantGrade(pay.getGuestLevel());
            setDialogDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(isFinishing()) return;
                    // The listener clears itself so that later dismissals, such as closing the
                    // loading dialog shown next, do not start another reload.
                    setDialogDismissListener(null);
                    showLoadingDialog("刷新中");
                    presenter.getVieDetail();
                }
            });
            successDialog("购买成功");
        }
    }

    public void payVip(MerchantsGuestEntity pay) {
        // Position 100 goes to payCash and any other position is passed on to payVip. The default
        // location of 100 preselects the option that leads to payCash.
        new PayWayDialog(this).setPrice(pay.getGuestPrice()).setTitle("开通VIP")
                .setDefaultLocation(100)
                .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                    @Override
                    public void onChoose(int position) {
                        if(position == 100){
                            presenter.payCash(pay);
                        }else{
                            presenter.payVip(pay, position);
                        }
                    }
                }).payShow(presenter);
    }

    /**
     * dismissLoadingDialog closes the dialog shown by paySuccess. A null entity puts the loading
     * layout into its failed state, where the reload listener can retry.
     */
    public void resultVip(MerchantsGuestResultEntity entity) {
        dismissLoadingDialog();
        if(entity == null){
            ivLoading.finishAll(false);
            return;
        }
        ivLoading.finishAll(true);
        // This must be assigned before initBanner because the page callback reads dataList.
        dataList = entity.getGuests();
        initBanner(entity.getUserLevel());
    }
    private void initBanner(int grade) {
        bannerAdapter = new MerchantBannerAdapter(this, grade);
        // The banner opens on page grade - 1, so level 1 shows page 0 and level 3 shows page 2.
        // This assumes the list starts at level 1 and rises in order.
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
        bannerAdapter.onRefresh(dataList);
    }

    private void initRecycler() {
        adapter = new PowerVipMerchantAdapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public PowerVipMerchantPresenter newPresenter() {
        return new PowerVipMerchantPresenter();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message){
        // Only the message with what 21 and arg1 3 is handled. The null check skips it when no
        // presenter is set.
        if(message.what == 21 && message.arg1 == 3){
            if(presenter == null) return;
            presenter.paySuccess();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_power_vip_merchant;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public void setEventListener() {

    }

}
