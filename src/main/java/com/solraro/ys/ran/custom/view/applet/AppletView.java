package com.solraro.ys.ran.custom.view.applet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.applet.model.BarModel;
import com.solraro.ys.ran.custom.view.applet.trans.AppletTrans;
import com.solraro.ys.ran.custom.view.applet.util.CertUtil;
import com.solraro.ys.ran.ui.down.DownActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.AssetsUtil;
import com.solraro.ys.ran.utils.MimeTypeMapUtils;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.ReflectionUtils;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class AppletView extends WebView {

    /**
     * Set only by clearSelf and never cleared, so once true the view has been destroyed and must
     * not be reused.
     */
    private boolean isDestory;
    private String baserUrl;
    /**
     * Bridge object exposed to page scripts as Native; clearSelf cancels it and sets it to null.
     */
    private AppleJs appleJs;
    /**
     * Sent to the page in onPageFinished through String.valueOf, so a null query reaches
     * JavaScript as the text "null".
     */
    private String query;
    /**
     * Written on the UI thread in onPageStarted; volatile so callers of isOwnPage on other threads
     * see the latest page's value.
     */
    private volatile boolean ownPage;
    /**
     * Script text read once from assets and evaluated at the start of every page.
     */
    private String nativeJs;
    /**
     * Script text read once from assets and evaluated when a main-frame load fails.
     */
    private String errorH5;
    /**
     * Optional host callback for title and progress; each use checks it for null, so the view
     * works without one.
     */
    private AppletTrans appletTrans;

    public AppletView(Context context) {
        super(context);
        // Every constructor ends in setWebView, so each instance gets the same settings, clients
        // and bridge.
        setWebView();
    }

    public AppletView(Context context,
                      AttributeSet attrs) {
        super(context, attrs);
        setWebView();
    }

    public AppletView(Context context,
                      AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebView();
    }

    public AppletView(Context context,
                      AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWebView();
    }

    /**
     * Takes effect for requests made after the call, since the interceptor reads the field on each
     * request.
     */
    public void setBaserUrl(String baserUrl) {
        this.baserUrl = baserUrl;

    }

    public void setQuery(String query) {
        this.query = query;
    }

    private void setWebView() {

        // Both scripts are read here, before any client is installed, so they are ready for the
        // first page.
        nativeJs = AssetsUtil.getOriginalFundData(getContext(), "NativeAndroid.js");
        errorH5 = AssetsUtil.getOriginalFundData(getContext(), "error.js");
        WebSettings webSettings = getSettings();
        ReflectionUtils.invokeMethod(webSettings, "setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class}, new Object[]{false});
        /** 让WebView能够执行javaScript */
        webSettings.setJavaScriptEnabled(true);
        /** 不使用缓存 */
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        // Pinch zoom stays available while the built-in zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(false);
        //无图模式
        webSettings.setBlockNetworkImage(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        //保存表单数据
        webSettings.setSaveFormData(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultFontSize(20);
        webSettings.setMinimumFontSize(12);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        // All page events for this view pass through this client; it also feeds the interceptor,
        // the error script and the bridge injection.
        this.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                String url = request.getUrl().toString();

                MyUtil.log("AppletView", "加载Url:" + url);
                // 本地文件请求映射到小程序目录下
                if (url.startsWith("file:///") && !url.startsWith(baserUrl)) {
                    url = url.replaceFirst("file:///", baserUrl);
                    Uri uri = Uri.parse(url);
                    // A null result (unknown MIME type or unreadable file) falls through to the
                    // WebView's own loading of the original request.
                    WebResourceResponse webResourceResponse = interceptRequest(uri);
                    if (webResourceResponse != null) {
                        return webResourceResponse;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                // The default implementation of this overload calls the String overload below, so
                // that logic also applies on newer API levels.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {

                if (url.startsWith("file:///")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // 拦截 url 跳转,在里边添加点击链接跳转或者操作
                if (url.startsWith("http") || url.startsWith("https")) {

                    if (url.contains("http") || url.contains("https")) {
                        // The Referer is the current page's scheme, "://" and host, with no port
                        // or path; it is added only when the current page is http or https.
                        String myUrl = getUrl();
                        if (myUrl != null) {
                            Uri uri = Uri.parse(myUrl);
                            String scheme = uri.getScheme();
                            Map<String, String> header = null;
                            if (!TextUtils.isEmpty(scheme) && (scheme.equals("http")
                                    || scheme.equals("https"))) {
                                String host = scheme + "://" + uri.getHost();
                                header = new HashMap<>();
                                header.put("Referer", host);
                                view.loadUrl(url, header);
                            } else {
                                view.loadUrl(url);
                            }

                        } else {
                            // With no current URL yet, the target loads with no extra headers.
                            view.loadUrl(url);
                        }
                        // Returning true stops the WebView from loading the URL a second time,
                        // since loadUrl was already called.
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);

                }

                // Any other scheme is handed to an external activity that can view it; if none can
                // be started, a toast says the app is not installed.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    ActivityUtils.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show((Activity) getContext(), "尚未安装此应用");
                }
                // Returns true in both the success and failure paths, so the WebView never tries
                // to load a non-web scheme itself.
                return true;

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Only errors on the API domain's host are considered for proceeding, and only
                // when CertUtil accepts the certificate against the fixed digest; SSL errors for
                // any other host cancel the load.
                String host = Uri.parse(AppConfig.getApiDomain()).getHost();
                String aHost = Uri.parse(error.getUrl()).getHost();
                if (host.equals(aHost)) {
                    if (CertUtil.isSSLCertOk(error.getCertificate(),
                            "6D8943C8FAAD855E957B8D3879E9DEBA7AC46E66D802D7B46FE674B40E4A96EC")) {
                        handler.proceed();
                    } else {
                        try {
                            new NormalDialog(getContext()).setDialogTitle("警告!").setDialogContent("证书校验失败").showWithCancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    handler.cancel();
                }
            }

            @Override
            public void onPageStarted(WebView view,
                                      String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only the app's own pages, an applet's files or the API host's, get the user's
                // token and the app secret from the bridge.
                Uri page = Uri.parse(url);
                // The host match is exact, so a subdomain of the API domain does not count as an
                // own page.
                ownPage = "file".equals(page.getScheme())
                        || TextUtils.equals(page.getHost(), Uri.parse(AppConfig.getApiDomain()).getHost());

                String jsStr = nativeJs;

                // Injected on each page start because every navigation begins a new JavaScript
                // context; onPageFinished then calls NativeAndroid.jsLoad.
                evaluateJavascript(jsStr, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

            }

            @Override
            public void onPageFinished(WebView view,
                                       String url) {
                if (appletTrans != null) {
                    BarModel model = new BarModel();
                    model.setTitle(view.getTitle());
                    appletTrans.setBar(model);
                }
                // The base page is reported as an empty path; any other URL is passed as it is.
                String u = url.equals(baserUrl) ? "" : url;
                // JSONObject.quote escapes both values. Example: url equal to baserUrl and a null
                // query give {path:"",query:"null"}, a JavaScript object literal with unquoted
                // keys.
                String web = String.format("{path:%s,query:%s}", JSONObject.quote(u), JSONObject.quote(String.valueOf(query)));
                // 加载内置js
                String jsStr = String.format("NativeAndroid.jsLoad(%s);", web);

                evaluateJavascript(jsStr, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request,
                                        WebResourceError error) {
                MyUtil.log("AppletView", "错误请求了：" + request.getUrl() + "错误:" + error.getDescription());
                super.onReceivedError(view, request, error);
                // Only a failed main-frame load runs the error script; failed sub-resources are
                // only logged.
                if (request.isForMainFrame()) {
                    evaluateJavascript(errorH5, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }

            }

            @Override
            public void onReceivedHttpError(WebView view,
                                            WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                // HTTP error responses are only logged; the page is left as the server sent it.
                MyUtil.log("AppletView", "错误1url:" + request.getUrl());
            }
        });
        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view,
                                          int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Forwards the WebView's progress value, from 0 to 100, to the host.
                if (appletTrans != null) {
                    appletTrans.progress(newProgress);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                MyUtil.log("AppletView", "js控制台:" + consoleMessage.message());
                // Returning the default result keeps the WebView's own console handling as well.
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view,
                                     String url,
                                     String message,
                                     JsResult result) {

                // Returning true replaces the WebView's alert dialog with this one; the page's
                // alert() call stays blocked until the JsResult is answered.
                NormalDialog normalDialog = new NormalDialog(getContext());

                // Dismissing the dialog without the button (such as with the back key) still
                // answers the alert, so the page is not left waiting.
                normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        result.cancel();
                    }
                });
                normalDialog.setDialogContent(message).setDialogTitle("提示").setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                        result.confirm();
                    }
                }).show();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view,
                                        String title) {
                super.onReceivedTitle(view, title);
                // The title is also sent from onPageFinished, so the bar is updated whether the
                // title arrives early or late.
                if (appletTrans != null) {
                    BarModel model = new BarModel();
                    model.setTitle(view.getTitle());
                    appletTrans.setBar(model);
                }
            }
        });

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent,
                                        String contentDisposition,
                                        String mimetype,
                                        long contentLength) {


                // Only the download URL is passed on, under the extra WEB_URL; user agent, content
                // disposition, MIME type and length are not used.
                Intent intent = new Intent(getContext(), DownActivity.class);
                intent.putExtra("WEB_URL", url);
                ActivityUtils.startActivity(intent);
            }
        });

        if (Build.VERSION.SDK_INT > 21) {
            // On API levels above 21, HTTPS pages may not load any HTTP sub-resources.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // This later call overrides the setBlockNetworkImage(true) made above, so network images
        // do load.
        getSettings().setBlockNetworkImage(false);


        //接受cookie

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are turned on only for this WebView instance.
        cookieManager.setAcceptThirdPartyCookies(this, true);
        getSettings().setDefaultTextEncodingName("utf-8");
        appleJs = new AppleJs(this);
        // Registered during setup, so the bridge is available to scripts from the first page
        // loaded.
        addJavascriptInterface(appleJs, "Native");

    }

    /**
     * The MIME type is text/javascript when the path contains ".js" and otherwise comes from
     * MimeTypeMapUtils; an empty type, or any exception such as a missing file, returns null so
     * the caller falls back to default loading.
     */
    private WebResourceResponse interceptRequest(Uri uri) {

        try {

            String path = uri.getPath();

            String mime = "";

            if (path.contains(".js")) {
                mime = "text/javascript";
            } else {
                mime = MimeTypeMapUtils.getMimeTypeFromUrl(uri.toString());
            }
            WebResourceResponse response = null;
            Map<String, String> responseHeader = new HashMap<>();
            // 允许本地文件跨域访问
            responseHeader.put("Access-Control-Allow-Origin", "*");
            responseHeader.put("Access-Control-Allow-Headers", "Content-Type");
            // Responses are served with status 200, reason "ok", an empty encoding and the file
            // opened from the URI's path.
            if (!TextUtils.isEmpty(mime)) {
                response = new WebResourceResponse(mime,
                        "",
                        200,
                        "ok",
                        responseHeader,
                        new FileInputStream(uri.getPath()));
                return response;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Messages arriving after clearSelf are dropped, because the bridge has been set to null by
     * then.
     */
    public void onSocketMessage(String data) {
        if (appleJs != null) {
            appleJs.onSocketMessage(data);
        }
    }

    /**
     * The teardown order matters: the flag is set first, the bridge is released, a blank page
     * replaces the content, and the view is removed from its parent before destroy, as WebView
     * requires. After this call the view cannot be used again.
     */
    public void clearSelf() {
        isDestory = true;
        if (appleJs != null) {
            appleJs.cancel();
            appleJs = null;
        }
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        stopLoading();
        // 使js功能失效
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        removeAllViews();
        destroy();
    }

    public boolean isDestory() {
        return isDestory;
    }

    public boolean isOwnPage() {
        return ownPage;
    }

    public void setNativeBar(BarModel barModel) {
        if (appletTrans == null) {
            return;
        }
        appletTrans.setBar(barModel);
    }

    public void setAppletTrans(AppletTrans trans) {
        this.appletTrans = trans;
    }

    private void callJs(String method, String param) {
        // An empty or null param gives method() with no semicolon; otherwise the param is inserted
        // raw and must already be a JavaScript expression. Example: callJs("f", "{a:1}") runs
        // f({a:1});.
        String jsStr = TextUtils.isEmpty(param) ? String.format("%s()", method) : String.format(
                "%s(%s);",
                method,
                param);

        evaluateJavascript(jsStr, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Request code compared in onActivityResult; the activity whose result should reach the bridge
     * must be started with this same value.
     */
    public int codeTbAuthor = 1;

    /**
     * RESULT_OK reports true to the bridge and any other result code, including cancel, reports
     * false; other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == codeTbAuthor) {
            if (resultCode == Activity.RESULT_OK) {
                appleJs.resultTbAuthor(true);
            } else {
                appleJs.resultTbAuthor(false);
            }
        }
    }
}
