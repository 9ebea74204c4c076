package com.solraro.ys.ran.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solraro.ys.ran.custom.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView for an H5 payment page: links for an app (not http / https) open that app, other links
 * load in place with the page's Referer, and reaching the callback URL tells the listener that
 * the payment flow is over, so the caller can query the order.
 */
public class WebLongZhifuView extends WebView {
    private String referer;
    private String callBackUrl;
    private PayCallBackListener payCallBackListener;

    public WebLongZhifuView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Compatibility mode lets some http content load inside https pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The callback URL is never loaded; the listener is told once, inside isCallBack.
                if (isCallBack(url)) {
                    return true;
                }
                // Non-http schemes go to the system. If no app takes the link startActivity
                // throws, and a toast shows only when the context is an Activity.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        if (getContext() instanceof Activity) {
                            ToastUtil.show((Activity) getContext(), "尚未安装此应用");
                        }
                    }
                    return true;
                }
                // http and https links are reloaded by hand so the Referer goes with them;
                // returning true stops the WebView loading them itself.
                loadWithReferer(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Catches the callback URL on loads that skip shouldOverrideUrlLoading, such as
                // the first one; the listener still fires at most once.
                isCallBack(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load; the page is never shown.
                handler.cancel();
            }
        });
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setPayCallBackListener(PayCallBackListener payCallBackListener) {
        this.payCallBackListener = payCallBackListener;
    }

    /**
     * Loads the payment page, sending the given Referer with it and with every later page.
     */
    public void setData(String referer, String url) {
        // Stored before loading so this load and every later link carry it.
        this.referer = referer;
        loadWithReferer(url);
    }

    private void loadWithReferer(String url) {
        // A null or empty referer loads with no extra headers.
        if (TextUtils.isEmpty(referer)) {
            loadUrl(url);
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", referer);
        loadUrl(url, headers);
    }

    private boolean isCallBack(String url) {
        // Prefix match, so a query string after the callback URL still matches. With no callback
        // URL or a null url nothing matches.
        if (!TextUtils.isEmpty(callBackUrl) && url != null && url.startsWith(callBackUrl)) {
            if (payCallBackListener != null) {
                PayCallBackListener listener = payCallBackListener;
                // Reported once; the caller usually tears the view down in the callback.
                payCallBackListener = null;
                listener.onCallBack();
            }
            return true;
        }
        return false;
    }

    /**
     * Final teardown; the view must not be used afterwards.
     */
    public void clearSelf() {
        payCallBackListener = null;
        // The page is blanked before the view is detached and destroyed.
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        ViewParent parent = getParent();
        // Detached before destroy, as WebView requires; the parent is assumed to be a ViewGroup.
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        removeAllViews();
        destroy();
    }

    public interface PayCallBackListener {
        void onCallBack();
    }
}
