/*
 * Sends feed to another account. The user enters an account and an amount, sees that account's
 * nickname and the fee ratio, and confirms the gift. initView embeds a web view for
 * DealType.GAME_TRANS, wires a debounced nickname lookup to the account field and requests the
 * page data, which resultPage stores as transModel and shows as the fee percentage and the held
 * feed. onClick checks the account length, checks that the amount is a multiple of 100, at least
 * 100 and no more than the held feed, shows what the recipient gets after the fee, and then calls
 * presenter.giveFoodNum. The handler is shared between the text watcher and destory.
 */
package com.solraro.ys.ran.ui.game.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.game.GameTransModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.game.fragment.presenter.GameTrans2Presenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

public class GameTrans2Fragment extends BaseFragment<GameTrans2Presenter> implements View.OnClickListener {
    @BindView(R.id.iv_account)
    EditText ivAccount;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_food)
    EditText ivFood;
    @BindView(R.id.iv_food_num)
    TextView ivFoodNum;
    @BindView(R.id.iv_sxf)
    TextView ivSxf;

    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    WebContentView ivWeb;
    @BindView(R.id.iv_pro)
    ImageView ivPro;

    /**
     * Null until a page load succeeds, and onClick reads its feed count and transfer ratio.
     */
    private GameTransModel transModel;

    /**
     * Main-looper handler created in initView; it holds at most one pending nickname lookup,
     * because each edit clears it before posting.
     */
    private Handler handler;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSubmit);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_game_trans_2;
    }

    @Override
    public GameTrans2Presenter newPresenter() {
        return new GameTrans2Presenter();
    }

    @Override
    public void destory() {
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
        // Drops any pending nickname lookup so it cannot run after teardown.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivSubmit) {
            final String account = ivAccount.getText().toString();
            // Four characters is the same minimum the nickname lookup uses, so an account too
            // short to look up is also refused here.
            if (account == null || account.length() < 4) {
                ivAccount.setError("请输入正确的手机号/UID");
                ivAccount.requestFocus();
                return;
            }
            int food = 0;
            try {
                food = Integer.parseInt(ivFood.getText().toString());
            } catch (Exception e) {
                // non-numeric input leaves food at 0
            }
            // Example: 250 leaves remainder 50 and is refused, 90 is below the minimum and 300
            // passes, while empty or non-numeric input stays 0 and fails the minimum.
            int remainder = food % 100;
            if (food < 100 || remainder > 0) {
                ivFood.setError("必须是100的整数倍!");
                ivFood.requestFocus();
                return;
            }
            // transModel is set by resultPage; submit does nothing until the page has loaded.
            if (transModel == null) {
                return;
            }
            // Compared against the held count that resultPage displayed, so a gift can't exceed
            // what the page reported.
            if (food > transModel.getFoodNum()) {
                ivFood.setError("剩余饲料不足!");
                ivFood.requestFocus();
                return;
            }
            //手续费提示
            int dzNum = (int) ArithmeticUtils.mul(food, (100 - transModel.getTransRatio()) / 100F, 0);
            // Copied into a final local because the confirm listener captures it, and food can't
            // be captured since the try block reassigns it.
            final int chongNum = food;
            final NormalDialog dialog = new NormalDialog(getActivity());
            dialog.setDialogTitle("提示")
                    .setDialogContent("赠送：" + food + "元分红金\n"
                            + "对方获得：" + dzNum + "元分红金\n"
                            + "确定赠送吗?")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.dismiss();
                            presenter.giveFoodNum(account, chongNum);
                        }
                    }).showWithCancel();
        }
    }

    public void resultGive() {
        // Installed before the success dialog appears, so dismissing that dialog finishes the host
        // activity.
        presenter.getActivity().setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finish();
            }
        });
        presenter.getActivity().successDialog("赠送成功!");
    }

    public void resultPage(GameTransModel transModel) {
        if (transModel == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        this.transModel = transModel;
        ivSxf.setText("赠送手续费：" + transModel.getTransRatio() + "%");
        ivFoodNum.setText(transModel.getFoodNum() + "颗");
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivWeb = new WebContentView(getContext());
        ivContainer.addView(ivWeb, -1, -2);
        ivWeb.setUrl(DealType.GAME_TRANS.getWebUrl());
        // Bound to the main looper so the delayed lookup touches views on the UI thread.
        handler = new Handler(getActivity().getMainLooper());
        //账号
        ivAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancels the previous pending lookup, so each keystroke restarts the 600 ms wait
                // and only text left unchanged for 600 ms is looked up.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter == null) {
                            return;
                        }
                        // Cleared before the length check so a nickname from an earlier account
                        // never stays beside a shortened or emptied entry.
                        ivNickname.setText("");
                        String trim = ivAccount.getText().toString();
                        if (TextUtils.isEmpty(trim) || trim.length() < 4) {

                            return;
                        }
                        // resultName hides the progress image again, and the presenter calls it on
                        // success, error and failure alike.
                        ivPro.setVisibility(View.VISIBLE);
                        presenter.getNickname(trim);
                    }
                }, 600);
            }
        });
        ivFood.setFilters(new InputFilter[]{
                NumberUtil.lengthFilter(9),
        });
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }
                presenter.getPage();
            }
        });
        // The page is requested once here during initView; the loading layout's retry listener
        // issues any later request.
        presenter.getPage();
    }

    public void resultName(String nickname) {
        // nickname is null when the lookup failed, so setText leaves the name field empty.
        ivPro.setVisibility(View.GONE);
        ivNickname.setText(nickname);
    }
}
