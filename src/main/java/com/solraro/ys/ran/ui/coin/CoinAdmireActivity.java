/*
 * Lets the user tip a target, identified by the TYPE and ID intent extras, with JF. initView wires
 * up the screen and loads the user's balance through the presenter, or sends the user to login
 * first. resultPage stores the returned CoinTurnModel, and admireSubmit checks the entered amount
 * against it before asking the presenter to submit. Preset amount chips fill the input field. On
 * success, resultSubmit shows a dialog whose dismissal returns the amount to the caller and closes
 * the screen.
 */
package com.solraro.ys.ran.ui.coin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.coin.CoinTurnModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.presenter.CoinAdmirePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打赏
 */
public class CoinAdmireActivity extends BaseActivity<CoinAdmirePresenter>
        implements View.OnClickListener {
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_my)
    TextView ivMy;
    @BindView(R.id.iv_get_coin)
    RounTextView ivGetCoin;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    /**
     * Target id and type read from the intent. Every page load and the submission pass both to the
     * presenter.
     */
    private String id;
    private int type;
    /**
     * Null until the first successful page load.
     */
    private CoinTurnModel turnModel;
    @BindView(R.id.iv_gard)
    GridView ivGard;
    @BindView(R.id.iv_edit)
    EditText ivEdit;
    @BindView(R.id.iv_rules)
    FrameLayout ivRules;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    private WebContentView ivWebRules;

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }


    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity, so only the two views registered in
        // setEventListener act here.
        if (v == ivGetCoin) {
            ActivityUtil.startCoinUp(this, upCode);
        }
        if (v == ivSubmit) {
            admireSubmit();
        }
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivGetCoin, ivSubmit);
    }

    /**
     * 打赏提交
     */
    private void admireSubmit() {
        int number;
        try {
            // Empty text, non-digit text or a value beyond int range all throw and fall back to 0,
            // which is then rejected as no amount.
            number = Integer.parseInt(ivEdit.getText().toString());
        } catch (Exception e) {
            number = 0;
        }
        if (number == 0) {
            ivEdit.setError("请输入打赏JF数量");
            ivEdit.requestFocus();
            return;
        }
        // The balance appears to be held in units of 1/100 JF: entering 5 needs a balance of at
        // least 500. turnModel is only set once resultPage has had data, so submitting before the
        // page loads does nothing.
        if (turnModel == null) {
            return;
        }
        // With the five-character limit from initEdit, the largest entry is 99999. So number * 100
        // stays below 10,000,000 and cannot overflow.
        if (number * 100 > turnModel.getCatCurrency()) {
            ivEdit.setError("JF数量不足");
            ivEdit.requestFocus();
            return;
        }
        presenter.admireSubmit(type, id, number);
    }

    /**
     * 打赏成功
     */
    public void resultSubmit(final int number) {
        // The listener is set before the dialog is shown, so the result is returned only once the
        // user dismisses it. The caller receives the tipped amount under the NUM extra.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent();
                intent.putExtra("NUM", number);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        successDialog("打赏成功");
    }


    /**
     * 数据加载完成
     */
    public void resultPage(CoinTurnModel model) {
        // A null model shows the retry state and leaves any earlier turnModel in place.
        if (model == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        turnModel = model;
        // The raw balance is displayed as formatted by NumberUtil.formatMoney.
        ivMy.setText(NumberUtil.formatMoney(model.getCatCurrency()));
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            // TYPE defaults to 0 when absent, and ID, IMG and TITLE may be null.
            type = intent.getIntExtra("TYPE", 0);
            id = intent.getStringExtra("ID");
            String img = intent.getStringExtra("IMG");
            ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                    .setUrl(AppConfig.getImagePath(img))
                    .setImageView(ivAvatar)
                    .builder());
            String title = intent.getStringExtra("TITLE");
            ivTitle.setText(title);
        }
        ivWebRules = new WebContentView(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the rules page spans the
        // container and grows with its content.
        ivRules.addView(ivWebRules, -1, -2);
        ivWebRules.setUrl(DealType.ADMIRE.getWebUrl());

        initGard();
        initEdit();
        // Retry from the failure view repeats the same load as initView.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage(type, id);
            }
        });
        // When the user is not logged in, no load starts here. onActivityResult loads the page
        // after a successful login and otherwise finishes the screen.
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, loginCode);
            return;
        }
        presenter.getPage(type, id);
    }

    /**
     * 限制输入长度为5
     */
    private void initEdit() {
        InputFilter[] filters = {NumberUtil.lengthFilter(5)};
        ivEdit.setFilters(filters);
    }

    /**
     * moneyTexts holds the chip labels in the same order as moneyNumber, so one index addresses
     * both lists. selectPos of -1 means no chip is selected.
     */
    private List<TextView> moneyTexts = new ArrayList<>();
    List<Integer> moneyNumber = Arrays.asList(10, 20, 50, 100, 200, 500);
    private int selectPos = -1;

    /**
     * 添加默认值
     */
    private void initGard() {
        for (int i = 0; i < moneyNumber.size(); i++) {
            // Inflated with attachToRoot false so the grid's layout params apply, then added
            // explicitly.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_tx_money_item, ivGard, false);
            final TextView ivItem = view.findViewById(R.id.iv_title);
            ivItem.setText(moneyNumber.get(i) + "JF");

            ivGard.addView(view);
            moneyTexts.add(ivItem);
            final int pos = i;
            ivItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ivEdit == null) {
                        return;
                    }
                    // Tapping a different chip unselects the old one and selects this one. Tapping
                    // the selected chip again only refills the field.
                    if (pos != selectPos) {
                        if (selectPos != -1) {
                            moneyTexts.get(selectPos).setSelected(false);
                        }
                        ivItem.setSelected(true);
                        selectPos = pos;
                    }
                    // For example, tapping the 50JF chip writes "50" and selects it, so typing
                    // replaces it. Submitting 50 then needs a balance of at least 5000.
                    ivEdit.setText(String.valueOf(moneyNumber.get(selectPos)));
                    ivEdit.requestFocus();
                    ivEdit.selectAll();
                }
            });
        }

    }

    @Override
    public CoinAdmirePresenter newPresenter() {
        return new CoinAdmirePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_admire;
    }

    /**
     * Request codes for started activities. onActivityResult acts only on loginCode.
     */
    private int loginCode = 0x01;
    private int upCode = 0x02;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginCode) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.getPage(type, id);
            } else {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        // A message with what 21 and arg1 1, or with what 25, shows the loading view and reloads
        // the balance for the same target.
        if (message.what == 21
                && message.arg1 == 1) {
            if (presenter == null) {
                return;
            }
            ivLoading.onLoading();
            presenter.getPage(type, id);
        }

        if (message.what == 25) {
            ivLoading.onLoading();
            presenter.getPage(type, id);
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls clearSelf on the rules web view and drops the reference, so nothing uses it after
        // destroy.
        if (ivWebRules != null) {
            ivWebRules.clearSelf();
            ivWebRules = null;
        }
    }
}
