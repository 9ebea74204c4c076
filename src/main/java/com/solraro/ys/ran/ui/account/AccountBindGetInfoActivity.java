/*
 * Lets a logged-in user bind a payout account: with type 3 it edits a bank name and card number,
 * and with any other type it uploads a payment-code image guarded by a verification code. initView
 * picks the layout variant and asks the presenter for the current record. The presenter answers
 * through resultPage, setImageUrl, setLastTime and resultSuccess. The loaded record is kept in
 * pageData and compared with the input, so a submission with no changes is refused before any
 * request. The send-code cooldown is measured from a static timestamp, so it carries over between
 * instances of this screen.
 */
package com.solraro.ys.ran.ui.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.account.AccountGatherModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.account.presenter.AccountBindGetInfoPresenter;
import com.solraro.ys.ran.ui.real.RealActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.RegexUtils;
import com.solraro.ys.ran.widget.MyListTabView;
import com.solraro.ys.ran.widget.PageBarView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AccountBindGetInfoActivity extends BaseActivity<AccountBindGetInfoPresenter> {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_name)
    MyListTabView ivName;//开户姓名
    @BindView(R.id.iv_bank_f1)
    LinearLayout ivBankF1;//开户行
    @BindView(R.id.iv_bank_edit1)
    EditText ivBankEdit1;
    @BindView(R.id.iv_bank_f2)
    LinearLayout ivBankF2;//账号
    @BindView(R.id.iv_bank_edit2)
    EditText ivBankEdit2;
    @BindView(R.id.iv_choose)
    ImageRecyclerView ivChoose;//收款码
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;//提交
    @BindView(R.id.iv_choose_fa)
    RelativeLayout ivChooseFa;//收款码
    @BindView(R.id.iv_phone_fa)
    LinearLayout ivPhoneFa;//手机号容器
    @BindView(R.id.iv_yzm_fa)
    LinearLayout ivYzmFa;//验证码容器
    @BindView(R.id.user_input_yzm)
    EditText ivYzm;//验证码
    @BindView(R.id.user_send_yzm)
    TextView ivSendYzm;//发送验证码
    @BindView(R.id.iv_phone)//手机
            TextView ivPhone;


    /**
     * Stays null until resultPage receives a non-null model; onResume, submit and changeName all
     * read it.
     */
    private AccountGatherModel pageData;
    /**
     * Read from the "TYPE" extra; 3 selects bank mode and any other value selects image mode. It
     * is also passed to every presenter call and carried in the success event.
     */
    private int type;
    /**
     * Cooldown between code sends, in seconds; schedulerTime multiplies it by 1000 to compare with
     * milliseconds.
     */
    private long times = 60;//60s

    /**
     * type    1为微信，2支付宝,3银行卡
     */
    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // With a null intent, type stays 0 and takes the non-bank branch, which uses the default
        // (last) title.
        if (intent != null) {
            type = intent.getIntExtra("TYPE", 1);
        }

        // Bank mode hides the image, phone and code containers and shows the two bank inputs; the
        // else branch does the reverse.
        if (type == 3) {
            ivChooseFa.setVisibility(View.GONE);
            ivBankF1.setVisibility(View.VISIBLE);
            ivBankF2.setVisibility(View.VISIBLE);
            ivBar.setIvTitle("绑定银行卡收款信息");
            ivPhoneFa.setVisibility(View.GONE);
            ivYzmFa.setVisibility(View.GONE);
        } else {
            if (type == 2) {
                ivBar.setIvTitle("绑定支付宝收款码");
            } else {
                ivBar.setIvTitle("绑定微信收款码");
            }
            ivPhoneFa.setVisibility(View.VISIBLE);
            ivYzmFa.setVisibility(View.VISIBLE);
            ivChooseFa.setVisibility(View.VISIBLE);
            ivBankF1.setVisibility(View.GONE);
            ivBankF2.setVisibility(View.GONE);
            // The countdown is resumed only in image mode, because only there is the send-code
            // button shown.
            schedulerTime();
        }

        // Reload puts the layout back into its loading state and requests the same type again;
        // resultPage then switches it to ok or fail.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null)
                    return;
                ivLoading.onLoading();
                presenter.getPage(type);
            }
        });
        presenter.getPage(type);
    }

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null)
                    return;
                // Both submit paths need a real-name verified user; the name lives in pageData and
                // onResume refreshes it.
                if (TextUtils.isEmpty(pageData.getUserName())) {
                    ToastUtil.show(AccountBindGetInfoActivity.this, "请先实名认证!");
                    return;
                }
                if (type == 3) {
                    toPostBank();
                } else {
                    toPostImg();
                }
            }
        });
        ivName.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the verification screen; when the user returns, onResume copies the new
                // name into pageData.
                launchActivity(RealActivity.class);
            }
        });
        ivSendYzm.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                presenter.sendYzm();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a user who logged out elsewhere is sent away before pageData is
        // used.
        if (!AppUser.isIsLogin()) {
            ToastUtil.show(this, "请先登录");
            finish();
            return;
        }
        // Before the first page arrives pageData is null, so the name refresh waits until the data
        // is loaded.
        if (pageData != null) {
            String name = AppUser.getUserEntity().getUserName();
            pageData.setUserName(name);
            changeName();
        }
    }

    //提交银行卡信息
    private void toPostBank() {

        String bank = ivBankEdit1.getText().toString();
        String number = ivBankEdit2.getText().toString();
        // A blank or whitespace-only bank name is rejected: the error is shown on the field and
        // focus moves there.
        if (TextUtils.isEmpty(bank) || bank.trim().length() == 0) {
            ivBankEdit1.setError("请输入开户行");
            ivBankEdit1.requestFocus();
            return;
        }

        // The card number format check is left entirely to RegexUtils.checkBankCard.
        if (!RegexUtils.checkBankCard(number)) {
            ivBankEdit2.setError("请输入正确的银行卡号");
            ivBankEdit2.requestFocus();
            return;
        }

        // If both values match what was loaded, no request is sent; when pageData is null this
        // comparison is skipped.
        if (pageData != null && bank.equals(pageData.getBankName()) && number.equals(pageData.getAccInfo())) {
            ToastUtil.show(this, "没有改变任何信息");
            return;
        }
        showLoadingDialog("请稍等!");
        // The last argument is null because bank mode sends no image or code.
        presenter.postData(type, bank, number, null);

    }

    //绑定成功
    public void resultSuccess() {
        // Broadcasts a Message with what 24 and arg1 set to the bound type, so EventBus
        // subscribers can tell which kind was bound.
        Message m = Message.obtain();
        m.what = 24;
        m.arg1 = type;
        EventBus.getDefault().post(m);
        // The dismiss listener is set before the dialog is shown, so closing the success dialog
        // also finishes the screen.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("提交成功");
    }

    public void resultPage(AccountGatherModel model) {
        // A null model means loading failed. The layout shows its fail state, which leads back to
        // the reload listener, and pageData keeps its previous value.
        if (model == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        pageData = model;
        if (type == 3) {
            ivBankEdit1.setText(model.getBankName());
            ivBankEdit2.setText(model.getAccInfo());
        } else {
            // The phone number comes from the cached user, not from the model; in image mode
            // accInfo is an image URL, shown as a one-item list.
            UserEntity userEntity = AppUser.getUserEntity();
            ivPhone.setText(userEntity.getUserMobile());
            if (!TextUtils.isEmpty(model.getAccInfo()))
                ivChoose.setUrlData(Arrays.asList(model.getAccInfo()));
        }
        // Called only after pageData is assigned, because changeName dereferences it.
        changeName();
    }

    /**
     * Overwrites the first picked entry with a remote URL and marks it type 1, the URL form used
     * in toPostImg. The list must already hold an entry.
     */
    public void setImageUrl(String url) {
        List<ImageRecyclerView.ImageData> files = ivChoose.getFiles();
        files.get(0).setUrl(url);
        files.get(0).setType(1);
    }

    //提交图片
    private void toPostImg() {
        String yzm = ivYzm.getText().toString();
        // Only checks that the code is non-empty; its correctness is left to the request.
        if (TextUtils.isEmpty(yzm)) {
            ivYzm.setError("请输入验证码");
            return;
        }
        List<ImageRecyclerView.ImageData> files = ivChoose.getFiles();
        if (files == null || files.size() == 0) {
            ToastUtil.show(this, "请选择收款码!");
            return;
        }
        // Only the first picked image is submitted.
        ImageRecyclerView.ImageData f = files.get(0);
        // A type 1 entry holds a URL; if that URL equals the saved accInfo, the code is left
        // unchanged and nothing is sent.
        if (f.getType() == 1 && f.getUrl().equals(pageData.getAccInfo())) {
            ToastUtil.show(this, "没有改变收款码!");
            return;
        }
        // Type 1 sends the URL itself, and any other type sends the local file's absolute path.
        // The type goes along so the receiver can tell which it got.
        String name = f.type == 1 ? f.getUrl() : f.getFile().getAbsolutePath();
        // The headVerification value from the loaded page is sent together with the typed code.
        presenter.toImagePost(type, name, f.type, yzm, pageData.getHeadVerification());

    }

    //验证码倒计时起点
    private static long lastTime = 0;

    /**
     * Records the moment a code was sent. lastTime is static, so it is shared by all instances and
     * outlives this screen; its initial 0 makes the first check pass at once.
     */
    public void setLastTime() {
        lastTime = System.currentTimeMillis();
    }

    public void schedulerTime() {
        // Milliseconds elapsed since the last recorded send.
        long s = System.currentTimeMillis() - lastTime;
        // Cooldown is over, so the button is re-enabled and relabelled if needed, and no timer is
        // started.
        if (s >= (times * 1000)) {
            if (!ivSendYzm.isEnabled()) {
                ivSendYzm.setEnabled(true);
                ivSendYzm.setText("发送验证码");
            }
            return;
        }

        if (ivSendYzm.isEnabled())
            ivSendYzm.setEnabled(false);

        // Remaining whole seconds. s/1000 truncates, so for example s = 25600 gives 25 and time =
        // 35.
        long time = (times - s / 1000);//还有多少秒
        ivSendYzm.setText(time + "s");
        // Ticks 0, 1, 2… arrive once per second on the main thread, and take(time) stops after
        // time ticks. With time = 35 the label reads 35s, tick 0 shows 35s, tick 34 shows 1s, and
        // then completion fires.
        Disposable disposable = Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(time)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String t = (time - aLong) + "s";
                        ivSendYzm.setText(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion follows the last tick and restores the button for a new send.
                        ivSendYzm.setEnabled(true);
                        ivSendYzm.setText("发送验证码");
                    }
                });
        // The subscription is registered with the presenter through addDisposable rather than kept
        // in this activity.
        presenter.addDisposable(disposable);
    }

    private void changeName() {
        // The hint shows the verified name, or a prompt to verify when the name is empty.
        if (TextUtils.isEmpty(pageData.getUserName())) {
            ivName.setHintText("点击实名认证");
        } else {
            ivName.setHintText(pageData.getUserName());
        }
    }

    @Override
    public AccountBindGetInfoPresenter newPresenter() {
        return new AccountBindGetInfoPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_bind_get_info;
    }
}
