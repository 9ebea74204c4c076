/*
 * Shows the detail screen for one rebate order. initView reads the platform code and order id from
 * the launching intent and asks the presenter for the page. resultPage ends whichever loading or
 * pull-to-refresh indicator is running and fills the views from the model it receives. Taps copy
 * the order id, open the order on the matching shop's app or web page, ask the presenter to claim
 * the reward, or open RebateUpdateOrderActivity. plat and orderId are set only in initView, and
 * every one of these paths reads them.
 */
package com.solraro.ys.ran.ui.rebate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.model.rebate.RebateOrderDetailModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.rebate.presenter.RebateOrderDetailPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.utils.PageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class RebateOrderDetailActivity extends BaseActivity<RebateOrderDetailPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    @BindView(R.id.iv_time)
    TextView ivTime;

    @BindView(R.id.iv_shop)
    TextView ivShop;

    @BindView(R.id.iv_state)
    TextView ivState;

    @BindView(R.id.iv_award)
    TextView ivAward;

    @BindView(R.id.iv_btn)
    TextView ivBtn;

    @BindView(R.id.iv_img)
    RoundedImageView ivImg;

    @BindView(R.id.iv_title)
    TextView ivTitle;

    @BindView(R.id.iv_price)
    TextView ivPrice;

    @BindView(R.id.iv_order_id)
    TextView ivOrderId;

    @BindView(R.id.iv_copy)
    TextView ivCopy;

    @BindView(R.id.iv_open)
    RounTextView ivOpen;

    @BindView(R.id.iv_update)
    RounTextView ivUpdate;

    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;

    /**
     * Both come from the "NAME" and "ID" extras. initView calls plat.equals, so a "NAME" extra is
     * required.
     */
    private String plat, orderId;

    private RebateOrderDetailModel model;

    @Override
    public void onClick(View v) {
        // Each view matches at most one of these independent identity checks, so a tap runs a
        // single branch.
        if (v == ivCopy) {
            MyUtil.copy(orderId);
            ToastUtil.show(RebateOrderDetailActivity.this, "复制成功");
        }

        if (v == ivOpen) {
            // plat is compared with each platform's char code. PDD opens its app through a URI
            // scheme, while TB and JD open web pages. MT has no branch, and initView hides this
            // button for it.
            if (plat.equals(RebateShopType.PDD.getCharType())) {
               PageUtils.toOtherApp("pinduoduo://com.xunmeng.pinduoduo/order.html?order_sn="+orderId,this);
            }

            if (plat.equals(RebateShopType.TB.getCharType())) {
                PageUtils.toPage("https://main.m.taobao.com/odetail/index.html?bizOrderId=" + orderId + "&archive=false",
                        this);
            }

            if (plat.equals(RebateShopType.JD.getCharType())) {
                PageUtils.toPage("https://wqs.jd.com/order/n_detail_v2.shtml?deal_id=" + orderId, this);
            }
        }

        if (v == ivBtn) {
            presenter.receiveAward(plat, orderId);
        }

        if (v == ivUpdate) {
            // Passes the current order along under the same "NAME" and "ID" keys that initView
            // reads.
            Intent intent = new Intent(this, RebateUpdateOrderActivity.class);
            intent.putExtra("NAME", plat);
            intent.putExtra("ID", orderId);
            startActivity(intent);
        }
    }

    @Override
    public void setEventListener() {
        // Registers this activity for the four views, and onClick tells them apart by reference.
        ActivityUtil.setViewClicks(RebateOrderDetailActivity.this, new View[]{ivCopy, ivOpen, ivBtn, ivUpdate});
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            orderId = intent.getStringExtra("ID");
            plat = intent.getStringExtra("NAME");
        }

        // The retry path switches the layout to its loading state before fetching, so resultPage
        // can end it with finishOk or finishFail.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) return;
                ivLoading.onLoading();
                presenter.getPage(plat, orderId);

            }
        });
        // Pull-to-refresh skips onLoading, so resultPage ends only the refresh indicator, with a
        // success flag.
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (presenter == null) return;
                presenter.getPage(plat, orderId);
            }
        });
        if (plat.equals(RebateShopType.MT.getCharType())) {
            ivOpen.setVisibility(View.GONE);
        }
        // First load, which runs once initView has wired both listeners above.
        presenter.getPage(plat, orderId);
    }

    public void resultReceive() {
        // autoRefresh fires the OnRefreshListener set in initView, which calls getPage again, so
        // the button and award text show the claimed state.
        ivRefresh.autoRefresh();
        successDialog("领取成功");
    }

    public void resultPage(RebateOrderDetailModel data) {
        // A null model counts as a failure. Every active indicator is stopped as failed, and the
        // views keep their previous content.
        if (data == null) {
            if (ivLoading.isLoading()) {
                ivLoading.finishFail();
            }

            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(false);
            }
            return;
        }

        if (ivLoading.isLoading()) {
            ivLoading.finishOk();
        }
        if (ivRefresh.isRefreshing()) {
            ivRefresh.finishRefresh(true);
        }

        model=data;

        // States 1 to 3 only set the label, and any other value except 4 leaves the label
        // unchanged. For example, state 2 with isReceive 1 gives "已收货", the award "已领取"+desc and a
        // disabled "已领取" button.
        int state=data.getState();
        if (state==1){
            ivState.setText("已付款");
        }

        if (state==2){
            ivState.setText("已收货");
        }

        if (state==3){
            ivState.setText("已结算");
        }

        // An expired order (state 4) hides the button whatever isReceive holds.
        if (state==4){
            ivState.setText("已失效");
            ivBtn.setVisibility(View.GONE);
            ivAward.setText("返"+data.getRebateDesc());
        }else {
            // isReceive 0 means claimable, 1 means claimed, and any other value means the claim
            // window passed. Only the 0 branch sets the button VISIBLE.
            if (data.getIsReceive() == 0) {
                ivBtn.setVisibility(View.VISIBLE);
                ivAward.setText("返"+data.getRebateDesc());
                ivBtn.setEnabled(true);
                ivBtn.setSelected(true);
                ivBtn.setText("领取奖励");
            } else {
                if (data.getIsReceive() == 1) {
                    ivAward.setText("已领取" + data.getRebateDesc());
                    ivBtn.setEnabled(false);
                    ivBtn.setSelected(false);
                    ivBtn.setText("已领取");
                } else {
                    ivAward.setText("返"+data.getRebateDesc());
                    ivBtn.setEnabled(false);
                    ivBtn.setSelected(false);
                    ivBtn.setText("领取已过期");
                }
            }
        }
        ImageLoader.getInstance().loadImage(this,
                GlideOptions.Builder.newInstance()
                        .setUrl(AppConfig.getImagePath(data.getImg()))
                        .setImageView(ivImg).builder());
        ivTitle.setText(data.getName());
        // The shop name comes from plat passed in the intent, not from the model.
        ivShop.setText(RebateShopType.getMyByChar(plat).getName());
        ivPrice.setText(NumberUtil.formatMoney(data.getPrice()) + "元");
        ivOrderId.setText(data.getOrderId());
        // getTime is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException.
        ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getTime()), null, ""));
    }

    @Override
    public RebateOrderDetailPresenter newPresenter() {
        return new RebateOrderDetailPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_rebate_order_detail;
    }
}
