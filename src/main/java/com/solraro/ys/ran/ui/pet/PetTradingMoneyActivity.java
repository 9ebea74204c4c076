/*
 * Buys a quantity from a listing identified by the "ID" extra. initView fetches the listing, and
 * resultPage fills in the title, price and remaining/total counts. Submitting checks the entered
 * quantity against the remainder and opens a payment dialog whose choice goes to presenter.catCash
 * or presenter.trans. On success, either resultTrans or a matching EventBus message returns ID and
 * the new remainder to the caller as RESULT_OK and closes the screen.
 */
package com.solraro.ys.ran.ui.pet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.em.LingType;
import com.solraro.ys.ran.model.pet.PetSellDetail;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.pet.presenter.PetTradingMoneyPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PetTradingMoneyActivity extends BaseActivity<PetTradingMoneyPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_sell_num)
    TextView ivSellNum;
    @BindView(R.id.iv_edit)
    EditText ivEdit;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    /**
     * The listing id from the "ID" extra, or 0 when the extra is missing. Both the first load and
     * each reload use it.
     */
    private long id;
    private PetSellDetail data;
    /**
     * The quantity checked at submit time. The payment callbacks and the result extras use this
     * value, not the text in the edit field.
     */
    private int payNum;
    WebContentView ivWeb;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSubmit);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            id = intent.getLongExtra("ID", 0L);
        }
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage(id);
            }
        });
        presenter.getPage(id);

        ivEdit.setFilters(new InputFilter[]{NumberUtil.lengthFilter(5)});
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
        ivWeb = new WebContentView(this);
        ivContainer.addView(ivWeb, -1, -2);
        ivWeb.setUrl(DealType.PET_SELL.getWebUrl());
    }

    @Override
    public PetTradingMoneyPresenter newPresenter() {
        return new PetTradingMoneyPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v == ivSubmit) {
            // Empty or non-numeric input fails the parse and leaves num at 0, so it falls into the
            // "请输入数量" branch below.
            int num = 0;
            try {
                num = Integer.parseInt(ivEdit.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Each rejection shows the error on the field, focuses it and selects its text so it
            // can be retyped. For example, with 8 remaining, an entry of 10 gets "剩余量不足".
            if (num == 0) {
                ivEdit.setError("请输入数量");
                ivEdit.requestFocus();
                ivEdit.selectAll();
                return;
            }else if(num>data.getRemainder()){
                ivEdit.setError("剩余量不足");
                ivEdit.requestFocus();
                ivEdit.selectAll();
                return;
            }
            payNum = num;
            LingType lingType = LingType.getLing(data.getType());
            // The total is the quantity times the unit order amount. For example, 3 × 150 gives
            // 450, and that value is passed to the dialog.
            long price = num * data.getOrderAmount();
            new PayWayDialog(this).setTitle("购买支付")
                    .setHintText("购买"+num+lingType.getWei()+lingType.getName())
                    .setPrice(price)
                    .setEnableUser(false)
                    .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                        @Override
                        public void onChoose(int payId) {
                            if(presenter==null)return;
                            // payId 100 goes to catCash. Any other id goes to trans along with
                            // that id.
                            if(payId==100){
                                presenter.catCash(data.getOrderId(),payNum);
                            }else {
                                presenter.trans(data.getOrderId(),payNum,payId);
                            }
                        }
                    }).payShow(presenter);
        }
    }

    public void resultPage(PetSellDetail data) {
        if (data == null) {
            ivLoading.finishFail();
            return;
        }
        this.data = data;
        ivLoading.finishOk();

        ivTitle.setText(data.getAcquisitionTitle());
        ivPrice.setText(NumberUtil.formatMoney(data.getOrderAmount()));
        ivSellNum.setText(data.getRemainder() + "/" + data.getPurchaseNum());
    }

    public void resultTrans() {
        // The dismiss listener is set before the success dialog is shown, so closing the dialog is
        // what finishes the activity. The result is set before that happens.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        // The remainder after this purchase: 8 remaining with payNum 3 returns NUM 5.
        intent.putExtra("NUM", data.getRemainder() - payNum);
        setResult(RESULT_OK, intent);
        successDialog("购买成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        if (message.what == 21
                && message.arg1 == 2) {
            Intent intent = new Intent();
            intent.putExtra("ID", id);
            intent.putExtra("NUM", data.getRemainder() - payNum);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void destory() {
        // Frees the web view before the base teardown and nulls it, so a repeated call skips this
        // step.
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pet_trading_money;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }
}
