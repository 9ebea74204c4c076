/*
 * Screen that loads whether bank, WeChat and Alipay accounts are bound and shows each as a row
 * label. presenter.getPage supplies the model through resultPage, and the LoadingLayout shows
 * failure with a reload hook that repeats the request. Each row opens AccountBindGetInfoActivity
 * with a type code. After a bind, EventBus message 24 sets the matching flag in the cached model
 * and relabels without another request.
 */
package com.solraro.ys.ran.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.account.AccountGatherInfoModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.account.presenter.AccountBindGetPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.MyListTabView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBindGetActivity extends BaseActivity<AccountBindGetPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    @BindView(R.id.iv_alipay)
    MyListTabView ivAlipay;
    @BindView(R.id.iv_wechat)
    MyListTabView ivWechat;
    @BindView(R.id.iv_bank)
    MyListTabView ivBank;

    /**
     * Stays null until the first successful resultPage; onReceiveEvent checks it before changePage
     * reads it.
     */
    AccountGatherInfoModel model;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_bind_get;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The reload hook resets the loading state and repeats the same request as the first load.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
        presenter.getPage();
    }

    public void resultPage(AccountGatherInfoModel model) {
        // A null model marks a failed load; the previously stored model, if any, is kept.
        if (model == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        this.model = model;
        changePage();
    }

    private void changePage() {
        // A flag above zero counts as bound; zero or negative shows unbound.
        ivBank.setHintText(model.getIsBank() > 0 ? "已绑定" : "未绑定");
        ivWechat.setHintText(model.getIsWeChat() > 0 ? "已绑定" : "未绑定");
        ivAlipay.setHintText(model.getIsAlipay() > 0 ? "已绑定" : "未绑定");
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{
                ivBank, ivAlipay, ivWechat
        });
    }

    @Override
    public AccountBindGetPresenter newPresenter() {
        return new AccountBindGetPresenter();
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {
        // 24: an account was bound; arg1 is the type (1 wechat, 2 alipay, otherwise bank)
        if (message.what == 24) {
            if (model == null) {
                return;
            }
            int type = message.arg1;
            if (type == 1) {
                // This writes straight into model, which is null until the first load succeeds;
                // events arriving before then are skipped above.
                model.setIsWeChat(1);
            } else {
                if (type == 2) {
                    model.setIsAlipay(1);
                } else {
                    model.setIsBank(1);
                }
            }
            // Relabels from the locally updated model, so the screen changes without reloading.
            changePage();
        }
    }

    @Override
    public void onClick(View v) {
        // Type codes are 3 bank, 2 Alipay, 1 WeChat; onReceiveEvent treats any arg1 other than 1
        // or 2 as bank.
        if (v == ivBank) {
            toBind(3);
        }
        if (v == ivAlipay) {
            toBind(2);
        }
        if (v == ivWechat) {
            toBind(1);
        }
    }

    private void toBind(int type) {
        Intent intent = new Intent(this, AccountBindGetInfoActivity.class);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }


}
