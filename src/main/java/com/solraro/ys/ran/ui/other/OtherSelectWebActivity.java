/*
 * Lets the user type a web address, preview it in an embedded web view, and return it to the
 * caller. The web view is created in code and placed in the container. Preview loads the typed
 * address, and OK sends it back under result_name with RESULT_OK. The back key walks the web
 * history before closing the screen. No presenter is used.
 */
package com.solraro.ys.ran.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.ExEditText;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.URLUtil;

public class OtherSelectWebActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_edit)
    ExEditText ivEdit;
    @BindView(R.id.iv_ok)
    TextView ivOk;
    @BindView(R.id.iv_preview)
    TextView ivPreview;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    /**
     * Created in initView and set to null in destory, which is why the handlers check it for null.
     */
    WebContentView ivWeb;

    /**
     * Both buttons require URLUtil.isWebUrl to accept the text. Preview stops there if the web
     * view is already released, while OK does not use the web view at all.
     */
    @Override
    public void onClick(View view) {
        if (view == ivPreview) {
            String url = ivEdit.getText().toString();
            if (!URLUtil.isWebUrl(url)){
                ivEdit.setError("请输入正确的网址,http://或https://");
                ivEdit.requestFocus();
                return;
            }
            if (ivWeb==null){
                return;
            }
            ivWeb.loadUrl(url);
        }
        if (view == ivOk) {
            String url = ivEdit.getText().toString();
            if (!URLUtil.isWebUrl(url)){
                ivEdit.setError("请输入正确的网址,http://或https://");
                ivEdit.requestFocus();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("result_name",url);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivOk, ivPreview});
    }

    @Override
    public void initView(Intent savedInstanceState, Bundle data) {
        String url = null;
        if (savedInstanceState != null) {
            url = savedInstanceState.getStringExtra("WEB_URL");
        }
        ivWeb = new WebContentView(this);
        // Index 0 places the web view behind any children the container already has from the
        // layout.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ivContainer.addView(ivWeb,0,layoutParams);
        if (!TextUtils.isEmpty(url)) {
            ivEdit.setText(url);
            ivWeb.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key to onBackPressed and consumes it, so the hardware key also steps back
        // through web history.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (ivWeb != null) {
            if (ivWeb.canGoBack())
                ivWeb.goBack();
            else
                finish();
        } else {
            finish();
        }
    }

    /**
     * Clears the web view before the base teardown and drops the reference, so later handlers skip
     * it.
     */
    @Override
    public void destory() {
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_other_select_web;
    }

    @Override
    public Object newPresenter() {
        return null;
    }
}
