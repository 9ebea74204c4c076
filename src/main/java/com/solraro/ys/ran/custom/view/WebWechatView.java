/*
 * Hosts a payment web page in a WebView whose navigations carry a Referer header the caller
 * chooses. Every URL except those with the payment-link prefix is reloaded by the view itself with
 * that header. A payment link is started instead as an external VIEW intent for result under
 * activityCode. Callers use the three-argument setUrl to set the referer, request code and start
 * URL together. The progress callback then compares the view's URL with that start URL to report a
 * completed check once.
 */
package com.solraro.ys.ran.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solraro.ys.ran.custom.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class WebWechatView extends WebView {
    private WechatPayListener wechatPayListener;
    /**
     * Sent as the Referer on each navigation; setReferer or the three-argument setUrl replaces it.
     */
    private String referer = "https://www.merchant.example";
    /**
     * Request code for the payment intent; this default holds until the three-argument setUrl sets
     * another.
     */
    private int activityCode = 2000;

    public WebWechatView(Context context) {
        super(context);
        initView(context);
    }

    public WebWechatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setWebView();
    }

    private void setWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);//打开js支持
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存
        webSettings.setUseWideViewPort(true);//打开webview的推荐方式
        webSettings.setLoadWithOverviewMode(true);//页面自适应屏幕
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);//隐藏webview缩放按钮
        webSettings.setBlockNetworkImage(true);//阻塞网络图片
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);//保存表单数据
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);//支持localStorage

        webSettings.setDefaultFontSize(20);//文字大小
        webSettings.setMinimumFontSize(12);

        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持开启新窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        this.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only this exact prefix counts as a payment link; every other URL, other app
                // schemes included, is loaded in the view with the Referer.
                if (url.startsWith("weixin://wap/pay?")) {
                    //支付
                    try {
                        Activity activity = (Activity) getContext();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // The result reaches the hosting Activity's onActivityResult under
                        // activityCode, because startActivityForResult runs on that Activity; this
                        // view never receives it. onStartPay runs only when starting the intent
                        // did not throw.
                        activity.startActivityForResult(intent, activityCode);
                        if (wechatPayListener != null) wechatPayListener.onStartPay();
                    } catch (Exception e) {
                        ToastUtil.show((Activity) getContext(), "打开微信失败");
                    }
                    return true;
                } else {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", referer);
                    // Both branches return true, so WebView never loads a URL on its own;
                    // reloading here is what attaches the Referer to navigations the page starts.
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load.
                handler.cancel();
            }
        });
        this.setWebChromeClient(new WebChromeClient() {
            // 设置加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // onCheckCompleted fires at most once per three-argument setUrl: when loading
                    // reaches 100 while the view still shows that same URL, the flag is cleared.
                    // If the page has moved to another URL by then, no callback occurs.
                    if (oldUrl != null && oldUrl.equals(getUrl()) && notWechatChecked) {
                        notWechatChecked = false;
                        if (wechatPayListener != null) wechatPayListener.onCheckCompleted();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        if (Build.VERSION.SDK_INT > 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getSettings().setBlockNetworkImage(false);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(this, true);
        getSettings().setDefaultTextEncodingName("utf-8");
    }

    public void setWechatPayListener(WechatPayListener wechatPayListener) {
        this.wechatPayListener = wechatPayListener;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * Loads without the Referer header and without arming the completion check.
     */
    public void setUrl(String url) {
        loadUrl(url);
    }

    /**
     * Set by the three-argument setUrl and cleared by the progress callback; together with oldUrl
     * it makes onCheckCompleted a one-time signal.
     */
    private boolean notWechatChecked;
    private String oldUrl;

    public void setUrl(String url, String referer, int requestCode) {
        this.referer = referer;
        this.activityCode = requestCode;
        this.oldUrl = url;
        this.notWechatChecked = true;
        // The first load needs the header explicitly, because shouldOverrideUrlLoading is not
        // called for loads the app starts with loadUrl.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", referer);
        loadUrl(url, extraHeaders);
    }


    public void setData(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }


    /**
     * Afterwards the view is destroyed and must not be reused.
     */
    public void clearSelf() {
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        stopLoading();
        getSettings().setJavaScriptEnabled(false); // 可能有声音
        clearHistory(); // 清除历史记录
        removeAllViews(); // 帮助WebView内存释放
        destroy(); // 内存释放
    }

    public interface WechatPayListener {
        void onStartPay();

        void onCheckCompleted();
    }
}
