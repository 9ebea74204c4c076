/*
 * Top-up screen: it loads page data through its presenter, shows only the payment channels that
 * data enables, and submits the entered amount through the selected channel. resultPage must run
 * before a WeChat order can be shown, because it creates the WebWechatView that wechatResult
 * drives. It also sets userBalance and pageData, which the balance check and the amount conversion
 * read. Presenter callbacks such as resultLongPay, wechatResult and the query results feed back
 * into the views. A successful query puts the new balance in the result intent under MONEY_NUM and
 * finishes once the success dialog is dismissed.
 */
package com.solraro.ys.ran.ui.money;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.DrawableTextView;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.custom.view.WebLongZhifuView;
import com.solraro.ys.ran.custom.view.WebWechatView;
import com.solraro.ys.ran.model.OrderResultEntity;
import com.solraro.ys.ran.model.PayBalanceEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.money.presenter.MoneyUpPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoneyUpActivity extends BaseActivity<MoneyUpPresenter> implements View.OnClickListener{
    @BindView(R.id.iv_gard)
    GridView ivGard;

    @BindView(R.id.iv_price)
    EditText ivPrice;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_wechat)
    DrawableTextView ivWechat;
    @BindView(R.id.iv_alipay)
    DrawableTextView ivAliPay;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;

    @BindView(R.id.iv_long_wechat)
    DrawableTextView ivLongWechat;
    @BindView(R.id.iv_long_alipay)
    DrawableTextView ivLongAlipay;
    @BindView(R.id.iv_bank)
    DrawableTextView ivBank;
    @BindView(R.id.iv_current_money)
    TextView ivCurrentMoney;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_rules)
    FrameLayout ivRules;
    @BindView(R.id.iv_long_container)
    FrameLayout ivLongContainer;
    @BindView(R.id.iv_to_bank)
    TextView ivToBank;


    /**
     * Index into moneyTexts of the highlighted preset amount; -1 means no tile is highlighted.
     */
    int selectPos = -1;

    List<TextView> moneyTexts = new ArrayList<>();
    /**
     * Preset amounts used by initGard; each one becomes a tile labelled with its value followed by
     * a unit suffix.
     */
    List<Integer> moneyNumber = Arrays.asList(1, 5, 10, 50, 100, 1000);
    /**
     * Request code checked in onActivityResult to detect a return from the WeChat flow; it is also
     * passed to WebWechatView.setUrl.
     */
    int wechatCode=1;

    WebContentView ivWebRules;
    WebLongZhifuView ivLongWeb;
    Handler handler;
    @BindView(R.id.iv_money)
    TextView ivMoney;
    @BindView(R.id.iv_user)
    DrawableTextView ivUser;
    @BindView(R.id.iv_user_fa)
    LinearLayout ivUserFa;
    @BindView(R.id.iv_user_balance)
    TextView ivUserBalance;

    @Override
    public void setEventListener() {
        // The channel views, the submit button and the bank-orders link all route to onClick
        // below; the preset tiles in initGard set their own listeners.
        ActivityUtil.setViewClicks(this,ivSubmit,ivWechat,ivAliPay,ivLongWechat,ivLongAlipay,ivBank,ivToBank,ivUser);
    }
    /**
     * Selected channel: 0 ivWechat, 1 ivAliPay, 2 ivLongWechat, 3 ivLongAlipay, 4 ivBank, 5 ivUser
     * (account balance); -1 means nothing is selected, and submit then only shows a toast.
     */
    private int payPos=-1;

    @Override
    public void onClick(View v) {
        // Each view is compared independently; picking a channel records its index and changeAllO
        // redraws the selection so only that channel shows as selected.
        if(v==ivWechat){
            payPos=0;
            changeAllO();
        }
        if(v==ivAliPay){
            payPos=1;
            changeAllO();
        }
        if(v==ivLongWechat){
            payPos=2;
            changeAllO();
        }
        if(v==ivLongAlipay){
            payPos=3;
            changeAllO();
        }
        if(v==ivBank){
            payPos=4;
            changeAllO();
        }
        if(v==ivUser){
            payPos=5;
            changeAllO();
        }
        if(v==ivSubmit){
            // An empty or non-numeric field leaves price at 0, so it gets the same inline error
            // and focus as an explicit zero.
            double price=0;
            try {
                price= Double.parseDouble(ivPrice.getText().toString());
            }catch (NumberFormatException e){
            }
            if(price==0){
                ivPrice.setError("请输入金额");
                ivPrice.requestFocus();
                return;
            }
            // Both ivLongWechat and ivLongAlipay go through longPay, distinguished by the second
            // argument: 1 and 2 respectively.
            if (payPos==0){
                presenter.wechatPay(String.valueOf(price));
            }else if (payPos==1){
                presenter.aliPay(String.valueOf(price));
            }else if (payPos==2){
                presenter.longPay(String.valueOf(price),1);
            }else if(payPos==3){
                Log.i("wzpdd", "onClick: 提交-选择龙支付 ");
                presenter.longPay(String.valueOf(price),2);
            }else if(payPos==4){
                presenter.bankPay(String.valueOf(price));
            }else if (payPos==5){
                // The amount is multiplied by 100 at scale 0 and cast to long to compare with
                // userBalance from the page data; e.g. price 12.5 gives 1250, so a balance of 1000
                // shows the insufficient-balance toast and nothing is sent.
                if((long) ArithmeticUtils.mul(price,100,0)> userBalance){
                    ToastUtil.show(this,"账户余额不足");
                    return;
                }
                presenter.payByUser(String.valueOf(price));
            } else{
                ToastUtil.show(this,"请选择充值方式");
            }
        }
        if(v==ivToBank){
            launchActivity(MoneyBankOrderMyActivity.class);
        }
    }
    /**
     * Derives every channel's selected state from payPos alone, so the preselection made in
     * resultPage is cleared when another channel is picked.
     */
    private void changeAllO(){
        ivWechat.setSelected(payPos==0);
        ivAliPay.setSelected(payPos==1);
        ivLongWechat.setSelected(payPos==2);
        ivLongAlipay.setSelected(payPos==3);
        ivBank.setSelected(payPos==4);
        ivUser.setSelected(payPos==5);
    }

    /**
     * Public so code outside this class can toggle the submit button; onCheckCompleted re-enables
     * it after a delay.
     */
    public void setSubmitEnable(boolean isOk){
        ivSubmit.setEnabled(isOk);
    }
    /**
     * Shows the payment page in a fresh WebLongZhifuView that fills ivLongContainer (-1 is
     * MATCH_PARENT), replacing any previous one; a null entity leaves the screen unchanged.
     */
    public void resultLongPay(OrderResultEntity entity){
        if(entity==null){
            return;
        }
        ivLongContainer.removeAllViews();
        ivLongContainer.setVisibility(View.VISIBLE);
        ivLongWeb=new WebLongZhifuView(this);

        ivLongContainer.addView(ivLongWeb,-1,-1);

        ivLongWeb.setCallBackUrl("https://pay-gateway.example/Pay_Hcalipapywap_callbackurl.html");
        ivLongWeb.setPayCallBackListener(new WebLongZhifuView.PayCallBackListener() {
            @Override
            public void onCallBack() {
                // Skips the follow-up if the presenter has already been cleared.
                if(presenter==null){
                    return;
                }
                // The web view is torn down and the overlay hidden before the order query (type
                // 2), so the result is shown on the normal screen.
                if(ivLongWeb!=null){
                    ivLongWeb.clearSelf();
                    ivLongWeb=null;
                }
                ivLongContainer.setVisibility(View.GONE);
                presenter.queryOrder(entity.getOrderId(),2);
            }
        });

        Log.i("wzpdd", "resultLongPay: "+entity.getReferer()+entity.getUrl());

        ivLongWeb.setData(entity.getReferer(),entity.getUrl());

    }
    /**
     * Needs both isOk and a non-null balance; otherwise nothing on screen changes.
     */
    public void resultQuery(Long moneyYu,int type,boolean isOk){
        if(!isOk){
            return;
        }
        if(moneyYu==null){
            return;
        }
        String s= NumberUtil.formatMoney(moneyYu.longValue());
        ivCurrentMoney.setText(s);
        // The new balance goes back to the caller as a long extra under MONEY_NUM with RESULT_OK,
        // and the activity finishes only after the success dialog is dismissed.
        Intent intent=new Intent();
        intent.putExtra("MONEY_NUM",moneyYu.longValue());
        setResult(RESULT_OK,intent);
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("充值成功");

    }

    /**
     * Same success path as resultQuery, gated only on a non-null balance.
     */
    public void queryWxResult(Long moneyYu){
        if(moneyYu!=null) {
            String s = NumberUtil.formatMoney(moneyYu.longValue());
            ivCurrentMoney.setText(s);
            Intent intent=new Intent();
            intent.putExtra("MONEY_NUM",moneyYu.longValue());
            setResult(RESULT_OK,intent);
            setDialogDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            successDialog("充值成功");

        }
    }
    /**
     * Same success path as resultQuery, gated only on a non-null balance.
     */
    public void queryAliResult(Long moneyYu){
        if(moneyYu!=null) {
            String s = NumberUtil.formatMoney(moneyYu.longValue());
            ivCurrentMoney.setText(s);
            Intent intent=new Intent();
            intent.putExtra("MONEY_NUM",moneyYu.longValue());
            setResult(RESULT_OK,intent);
            setDialogDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            successDialog("充值成功");

        }
    }
    /**
     * Last WeChat order, kept so onActivityResult can query its order id after the payment flow
     * returns.
     */
    OrderResultEntity weData;
    public void wechatResult(OrderResultEntity entity){
        weData=entity;
        if(weData==null){
            dismissLoadingDialog();
            ToastUtil.show(this,"订单生成错误！");
            return;
        }
        // A missing URL, or one whose text begins with null, is rejected before reaching the web
        // view; the loading dialog is closed in both failure cases.
        if(TextUtils.isEmpty(entity.getUrl())|| entity.getUrl().startsWith("null")){
            dismissLoadingDialog();
            ToastUtil.show(this,"微信下单错误！");
            return;
        }
        // ivWebWechat exists only after a successful resultPage, so this call depends on the page
        // having loaded.
        ivWebWechat.setUrl(entity.getUrl(),entity.getReferer(),wechatCode);
    }
    /**
     * Converted amount, recomputed by changeMoney on every edit of ivPrice.
     */
    private long mustMoney;
    private PayBalanceEntity pageData;
    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Input is capped at 8 characters; each edit is mirrored into ivMoney and converted into
        // mustMoney.
        ivPrice.setFilters(new InputFilter[]{NumberUtil.lengthFilter(8)});
        ivPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mustMoney=changeMoney(s.toString());
                ivMoney.setText(s.toString());
            }
        });

        // Retry from the loading layout's error state shows the spinner again and re-requests the
        // page; the first request is made right after.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage() ;
            }
        });
        presenter.getPage() ;
    }

    /**
     * Parses whole-number text and converts it with the page's exchange rate: divUp at scale 2,
     * then mulUp by 100 at scale 0, cast to long. Text that is not an integer, such as empty text
     * or 1.5, yields 0. It reads pageData, which resultPage assigns.
     */
    private long changeMoney(String text) {
        int e;
        try {
             e=Integer.parseInt(text);
        }catch (Exception ex){
            return 0;
        }
        return (long) ArithmeticUtils.mulUp(ArithmeticUtils.divUp(e,pageData.getExchangeRate(),2),100,0);
    }
    /**
     * On failure only the loading layout's error state is shown and pageData is left as it was; on
     * success the channels are laid out from rechargeType.
     */
    public void resultPage(PayBalanceEntity balanceEntity, String html, boolean isOk){
        if(!isOk){
            ivLoading.finishAll(false);
            return;
        }
        ivLoading.finishAll(true);
        pageData=balanceEntity;
        // rechargeType is a bit mask of the enabled channels; the first enabled one is preselected
        int userCases = balanceEntity.getRechargeType();
        // flag tracks the first enabled channel in bit order; e.g. rechargeType 6 (bits 2 and 4)
        // shows ivAliPay and ivLongWechat, selects ivAliPay and sets payPos to 1. With no bits set
        // it stays -1.
        int flag=-1;
        if((userCases&1)==1){
            ivWechat.setVisibility(View.VISIBLE);
            ivWechat.setSelected(true);
            flag=0;
        }else {
            ivWechat.setVisibility(View.GONE);
        }
        if((userCases&2)==2){
            ivAliPay.setVisibility(View.VISIBLE);
            if(flag<0) {
                ivAliPay.setSelected(true);
                flag=1;
            }
        }else {
            ivAliPay.setVisibility(View.GONE);
        }
        if((userCases&4)==4){
            ivLongWechat.setVisibility(View.VISIBLE);
            if(flag<0) {
                ivLongWechat.setSelected(true);
                flag=2;
            }
        }else {
            ivLongWechat.setVisibility(View.GONE);
        }
        if((userCases&8)==8){
            ivLongAlipay.setVisibility(View.VISIBLE);
            if(flag<0) {
                ivLongAlipay.setSelected(true);
                flag=3;
            }
        }else {
            ivLongAlipay.setVisibility(View.GONE);
        }
        // The bank bit also controls the link to the bank order list.
        if((userCases&16)==16){
            ivBank.setVisibility(View.VISIBLE);
            if(flag<0) {
                ivBank.setSelected(true);
                flag=4;
            }
            ivToBank.setVisibility(View.VISIBLE);
        }else {
            ivBank.setVisibility(View.GONE);
            ivToBank.setVisibility(View.GONE);
        }
        // The balance bit also reveals the balance row, filled with the formatted balance.
        if((userCases&32)==32){
            ivUser.setVisibility(View.VISIBLE);
            if(flag<0) {
                ivUser.setSelected(true);
                flag=5;
            }
            ivUserFa.setVisibility(View.VISIBLE);
            ivUserBalance.setText(NumberUtil.formatMoney(balanceEntity.getUserBalance()));
        }else {
            ivUser.setVisibility(View.GONE);
            ivUserFa.setVisibility(View.GONE);
        }
        // Stored whatever the mask, so the balance check in onClick always has a value from the
        // latest page.
        userBalance=balanceEntity.getUserBalance();
        payPos=flag;
        String current= NumberUtil.formatMoney(balanceEntity.getUserBalance());
        ivCurrentMoney.setText(current);

        // The WeChat view is added with MATCH_PARENT width and WRAP_CONTENT height; the handler is
        // bound to this thread's looper, so delayed work runs here.
        ivWebWechat=new WebWechatView(this);
        ivContainer.addView(ivWebWechat,-1,-2);
        handler=new Handler(Looper.myLooper());
        ivWebWechat.setWechatPayListener(new WebWechatView.WechatPayListener() {
            @Override
            public void onStartPay() {

            }

            @Override
            public void onCheckCompleted() {
               dismissLoadingDialog();
                // Submit is re-enabled 500 ms after the check completes; destory removes pending
                // callbacks so this cannot run after teardown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSubmitEnable(true);
                    }
                },500);
            }
        });
        // The rules view is created only when the page supplied non-empty HTML, so ivWebRules may
        // stay null.
        if(!TextUtils.isEmpty(html)){
            ivWebRules=new WebContentView(this);
            ivRules.addView(ivWebRules,-1,-2);
            ivWebRules.setData(html);
        }

    }
    private long userBalance;

    /**
     * Builds one tile per preset amount in ivGard. Clicking a tile moves the highlight to it,
     * writes its amount into ivPrice and selects the text so typing replaces it. Clicking the
     * highlighted tile again only rewrites the amount.
     */
    private void initGard() {
        for (int i = 0; i < moneyNumber.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_tx_money_item, ivGard, false);
            TextView textView = view.findViewById(R.id.iv_title);
            textView.setText(String.valueOf(moneyNumber.get(i)+"元"));
            ivGard.addView(view);
            moneyTexts.add(textView);
            final int pos=i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ivPrice==null){
                        return;
                    }
                    if(pos!=selectPos) {
                        if (selectPos != -1) {
                            moneyTexts.get(selectPos).setSelected(false);
                        }
                        v.setSelected(true);
                        selectPos=pos;
                    }
                    ivPrice.setText(String.valueOf(moneyNumber.get(selectPos)));
                    ivPrice.requestFocus();
                    ivPrice.selectAll();
                }
            });
        }
    }

    @Override
    public MoneyUpPresenter newPresenter() {
        return new MoneyUpPresenter();
    }

    WebWechatView ivWebWechat;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while the activity is finishing are ignored.
        if(isFinishing()){
            return;
        }
        // Only the WeChat return triggers a status query, and only if wechatResult stored an
        // order.
        if(requestCode==wechatCode){
            if(weData==null){
                return;
            }
            presenter.wxQuery(weData.getOrderId());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed so it closes the payment overlay before it
        // can finish the activity.
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A visible overlay is torn down and hidden instead of leaving the screen; otherwise the
        // activity finishes.
        if(ivLongContainer.getVisibility()==View.VISIBLE){
            if(ivLongWeb!=null){
                ivLongWeb.clearSelf();
                ivLongWeb=null;
            }
            ivLongContainer.setVisibility(View.GONE);
        }else {
            finish();
        }
    }

    @Override
    public void destory() {
        // Each web view built at runtime is cleared and dropped; afterwards pending handler
        // callbacks are removed so the delayed re-enable of submit cannot fire.
        if(ivWebWechat!=null){
            ivWebWechat.clearSelf();
            ivWebWechat=null;
        }
        if(ivWebRules!=null){
            ivWebRules.clearSelf();
            ivWebRules=null;
        }
        if(ivLongWeb!=null){
            ivLongWeb.clearSelf();
            ivLongWeb=null;
        }
        super.destory();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_money_up;
    }
    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }

}
