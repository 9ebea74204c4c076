/*
 * Shows the merchant-score balance and offers two exchanges, each opened through a
 * ConvertRatioDialog. initChildView requests the page data from the presenter, and resultPage
 * fills the balance and the expiring-score notice, or shows the loading layout's failure state
 * when data is null. Each dialog submits the chosen number to presenter.exchange with its own
 * type. resultExchange then acts on that type: type 1 opens the result screen and closes this one,
 * and type 2 shows a success dialog whose dismissal closes this screen.
 */
package com.solraro.ys.ran.ui.power;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.shop.ShopScoreModel;
import com.solraro.ys.ran.mvp.BaseShopActivity;
import com.solraro.ys.ran.ui.power.presenter.PowerShopScorePresenter;
import com.solraro.ys.ran.ui.result.ResultMsgActivity;
import com.solraro.ys.ran.ui.result.model.ResultModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.ConvertRatioDialog;

public class PowerShopScoreActivity extends BaseShopActivity<PowerShopScorePresenter> implements View.OnClickListener {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_score_num)
    TextView ivScoreNum;
    @BindView(R.id.iv_convert)
    CardView ivConvert;
    @BindView(R.id.iv_convert_game)
    CardView ivConvertGame;
    @BindView(R.id.iv_empty_integral)
    TextView ivEmpty;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;


    @Override
    public void setEventListener() {
        // Routes clicks on the score number and both exchange cards to onClick below.
        ActivityUtil.setViewClicks(this,new View[]{ivScoreNum,ivConvert,ivConvertGame});
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The bar's click opens the deal screen for DealType.POWER_SHOP_SCORE.
                ActivityUtil.toDeal(PowerShopScoreActivity.this, DealType.POWER_SHOP_SCORE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping the score number opens the merchant-score history list.
        if(ivScoreNum == v){
            launchActivity(PowerShopScoreHistoryActivity.class);
        }

        if(v == ivConvert){
            ConvertRatioDialog dialog = new ConvertRatioDialog(this);
            // Type 1 in the dialog matches type 1 in the exchange call and in resultExchange. The
            // type value passed to onSubmit is ignored, and the fixed 1 is sent instead.
            dialog.setDialogType(1);
            dialog.setOnDialogSubmit(new ConvertRatioDialog.OnDialogSubmit() {
                @Override
                public void onSubmit(int number, int type) {
                    // Leaves the submit unsent if the presenter is no longer there.
                    if(presenter == null) return;
                    presenter.exchange(number,1);
                }
            });
            // The dialog receives the presenter through show, so it can use it as well.
            dialog.show(presenter);
        }

        if(v == ivConvertGame){
            ConvertRatioDialog dialog = new ConvertRatioDialog(this);
            // Same flow as above with type 2, the second exchange kind.
            dialog.setDialogType(2);
            dialog.setOnDialogSubmit(new ConvertRatioDialog.OnDialogSubmit() {
                @Override
                public void onSubmit(int number, int type) {
                    if(presenter == null) return;
                    presenter.exchange(number,2);
                }
            });
            dialog.show(presenter);
        }
    }



    @Override
    public PowerShopScorePresenter newPresenter() {
        return new PowerShopScorePresenter();
    }

    @Override
    protected void initChildView(Intent intent, Bundle savedInstanceState) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Guards against a click coming in after the view binding is gone.
                if(ivLoading == null) return;
                // Switches the layout back to loading before the page data is requested again.
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
        // Initial request; resultPage handles what comes back.
        presenter.getPage();
    }

    public void resultPage(ShopScoreModel data) {
        // A null result shows the failure state with its reload action, and no text is changed.
        if (data == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        ivScoreNum.setText(String.valueOf(data.getIntegral()));
        // A zero expiring amount hides the notice; any other value shows it with the amount
        // appended.
        if (data.getEmptyIntegral() == 0) {
            ivEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setText("即将过期的商户分" + data.getEmptyIntegral());
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void resultExchange(int type){
        // Type 1: opens ResultMsgActivity with a result model of type 5, then finishes, so going
        // back skips this screen.
        if(type == 1){
            //跳转兑换结果页
            ResultModel model = new ResultModel();
            model.setType(5);
            model.setTitle("兑换猪儿令成功");
            model.setContent("恭喜你成功兑换猪儿令，点击确定查看猪儿令");
            model.setOk(true);
            Intent intent = new Intent(this, ResultMsgActivity.class);
            intent.putExtra("result_name",model);
            startActivity(intent);
            finish();
        }
        if(type == 2){
            //关闭页面
            setDialogDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            successDialog("兑换饲料成功");
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_power_shop_score;
    }



}
