/*
 * Shows a page in one of two modes, chosen by the TYPE extra. With TYPE 1 it starts the Taobao
 * login through TaobaoManger and creates no web view. Every resume after the first then calls
 * presenter.getAuthor, and resultAuthor posts event 26, returns RESULT_OK and closes. Any other
 * TYPE adds a WebContentView. Without an ID the URL loads at once. With an ID the URL loads only
 * after setLookModel receives the coin detail. When the page reaches 100% progress, showCoinView
 * starts a watch countdown, and tapping it after the end claims the reward through receiveBrowse
 * and resultBrowse. The field showCoin tracks that reward's progress.
 */
package com.solraro.ys.ran.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.communication.TaobaoManger;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.model.profit.ProfitLookModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.other.presenter.OtherWebPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.LookCountDownView;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.CoinSuccessDialog;

import org.greenrobot.eventbus.EventBus;

public class OtherWebActivity extends BaseActivity<OtherWebPresenter> {


    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_author)
    TextView ivAuthor;
    @BindView(R.id.iv_progress)
    ProgressBar ivPro;
    /**
     * Not bound from the layout. It is created only for non-1 types and set back to null in
     * destory, which is why onBackPressed and destory check it for null.
     */
    WebContentView ivWeb;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_look)
    LookCountDownView ivLook;
    String url;
    String id;
    int type;

    @Override
    public void setEventListener() {
        ivAuthor.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                presenter.getAuthor();
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if(intent != null){
            url = intent.getStringExtra("WEB_URL");
            id = intent.getStringExtra("ID");
            // TYPE defaults to 0 when the extra is missing, so only an explicit 1 takes the login
            // path.
            type = intent.getIntExtra("TYPE",0);
        }
        ivBar.setRightImgClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // On the login path a login error closes the screen and success does nothing here; the
        // outcome is checked in onResume instead. The return skips creating the web view, so ivWeb
        // stays null and a back press simply finishes.
        if(type == 1){
            ivLoading.finishOk();
            ivAuthor.setVisibility(View.VISIBLE);
            //淘宝登录
            TaobaoManger.startLogin(this, url, new TaobaoManger.OnAuthorListener() {
                @Override
                public void success() {
                }

                @Override
                public void error() {
                    finish();
                }
            });
            return;
        }
        ivWeb = new WebContentView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the web view first among the container's children, so views added after it
        // are drawn over it.
        ivContainer.addView(ivWeb,0,params);
        ivWeb.setWebListener(new WebContentView.WebListener() {
            @Override
            public void pageFinish(String title) {
                if(ivBar == null){
                    return;
                }
                ivBar.setIvTitle(title);
            }

            @Override
            public void progress(int pro) {
                if(ivPro == null){
                    return;
                }
                // The showCoin guard in showCoinView makes the countdown start at most once, even
                // if 100 is reported again on later loads.
                if(pro == 100){
                    ivPro.setVisibility(View.GONE);
                    showCoinView();
                }else{
                    if(ivPro.getVisibility() == View.GONE){
                        ivPro.setVisibility(View.VISIBLE);
                    }
                    ivPro.setProgress(pro);
                }
            }

            @Override
            public boolean onUrl(String url) {
                MyUtil.log("wzpdd:url:",url);
                return presenter == null;
            }
        });
        // Without an id there is no reward to fetch, so the page loads right away. With an id the
        // page waits for getCoinDetail, and after a failed fetch the reload listener shows loading
        // again and retries the same request.
        if(TextUtils.isEmpty(id)){
            ivLoading.finishOk();
            ivWeb.setUrl(url);
        }else{
            ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(ivLoading == null){
                        return;
                    }
                    ivLoading.onLoading();
                    presenter.getCoinDetail(id);
                }
            });
            presenter.getCoinDetail(id);
        }
    }


    /**
     * The first onResume comes right after creation and is skipped. Later resumes, such as coming
     * back from the login, check authorisation when TYPE is 1.
     */
    private boolean isOpen;

    @Override
    protected void onResume() {
        super.onResume();
        if(!isOpen){
            isOpen = true;
            return;
        }
        if(type == 1) {
            presenter.getAuthor();
        }
    }

    /**
     * 0 means the countdown has not been shown, 1 means it is running and 2 means the reward was
     * claimed. Any value other than 0 blocks showCoinView.
     */
    private int showCoin;

    private void showCoinView(){
        if(showCoin != 0){
            return;
        }
        // Needs a model with a nonzero watch time. When there is no id, lookModel is never set, so
        // no countdown appears.
        if(lookModel == null || lookModel.getWatchTime() == 0){
            return;
        }
        showCoin = 1;
        ivLook.setVisibility(View.VISIBLE);
        // The watch time is multiplied by 1000, so a watch time of 30 gives setTime(30000).
        ivLook.setTime(lookModel.getWatchTime() * 1000);
        ivLook.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(ivLook == null){
                    return;
                }
                // Taps before the countdown ends are ignored. Taps after it can send repeated
                // claims until a successful resultBrowse hides the view.
                if(ivLook.isReachEnd()) {
                    presenter.receiveBrowse(id);
                }
            }
        });
        ivLook.startDown();
    }

    public void resultBrowse(Long result,boolean isOk){
        // A failed claim leaves showCoin at 1 and the countdown visible, so the user can tap
        // again.
        if(!isOk){
            return;
        }
        showCoin = 2;
        ivLook.setVisibility(View.GONE);
        // A null or zero reward hides the countdown without showing the dialog or posting the
        // event.
        if(result == null || result == 0){
            return;
        }
        new CoinSuccessDialog(this).setDialogContent(NumberUtil.formatMoney(result) + "元").show();
        // Event 20 carries the browse id in obj and 1 in arg1 for EventBus subscribers.
        Message message = Message.obtain();
        message.what = 20;
        message.obj = lookModel.getBrowseId();
        message.arg1 = 1;
        EventBus.getDefault().post(message);
    }

    private ProfitLookModel lookModel;

    public void setLookModel(ProfitLookModel bean,boolean isOk){
        if(!isOk){
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        this.lookModel = bean;
        // The URL loads only after lookModel is set, so the model is already present when progress
        // reaches 100 and calls showCoinView.
        ivWeb.loadUrl(url);
    }

    @Override
    public OtherWebPresenter newPresenter() {
        return new OtherWebPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_other_web;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed, so the web history is walked before the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        if(ivWeb != null) {
            if (ivWeb.canGoBack()) {
                ivWeb.goBack();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    @Override
    public void destory(){
        if(ivWeb != null){
            // The web view is cleared and dropped before super.destory. Later back presses then
            // see null and just finish.
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();

    }

    public void resultAuthor(){
        // Posts event 26, then reports RESULT_OK to the caller before closing.
        Message message = Message.obtain();
        message.what = 26;
        EventBus.getDefault().post(message);
        setResult(RESULT_OK);
        finish();
    }
}
