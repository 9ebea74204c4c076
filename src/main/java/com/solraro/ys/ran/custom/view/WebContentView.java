/*
 * Wraps a WebView set up for general in-app browsing, with JavaScript, DOM storage, file and
 * content access, cookies (third-party ones included) and no cache. Each navigation goes first to
 * the optional WebListener. After that, custom app schemes pass through a confirmation dialog
 * before an external VIEW intent, and http(s) links are reloaded inside the view with a Referer
 * taken from the current page. Progress and finished-page titles go back to the same listener,
 * JavaScript alerts show as a NormalDialog, and downloads open DownActivity. File uploads start an
 * activity with request code 800, and the host Activity must forward its result to
 * onActivityForResult so the page's pending callback is answered.
 */
package com.solraro.ys.ran.custom.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.ui.down.DownActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.HashMap;
import java.util.Map;

public class WebContentView extends WebView {
    /**
     * Optional; every use is guarded by a null check, so the view works without a listener.
     */
    private WebListener webListener;
    /**
     * Holds the callback from the latest file chooser request until onActivityForResult answers it
     * with the chosen URIs.
     */
    private ValueCallback<Uri[]> myValueCallback;

    public WebContentView(Context context) {
        super(context);
        initView(context);
    }

    public WebContentView(Context context, AttributeSet attrs) {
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
        // Images are blocked here but unblocked near the end of setWebView, so once setup finishes
        // pages load their images.
        webSettings.setBlockNetworkImage(true);//阻塞网络图片
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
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
                // The listener gets first refusal: returning true means it has handled the URL,
                // and the view neither loads it nor opens an app.
                if (webListener != null && webListener.onUrl(url)) {
                    return true;
                }
                // Three fixed app schemes each get a confirmation dialog naming their app;
                // returning true keeps WebView from trying to load them itself.
                if (url.startsWith("weixin://")) {
                    return startSureApp(url, "微信");
                }
                if (url.startsWith("alipays://")) {
                    return startSureApp(url, "支付宝");
                }
                if (url.startsWith("tbopen://")) {
                    return startSureApp(url, "淘宝");
                }
                // A prefix of http also covers https; such links are loaded by this view itself,
                // not by WebView's default handling, so that an extra header can be attached.
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (url.contains("http") || url.contains("https")) {
                        // The Referer is the current page's scheme and host joined by "://", with
                        // no path, query or port; if no page has loaded yet, or the current page
                        // is not http or https, the link loads without it.
                        String loadedUrl = getUrl();//上个页面路径
                        if (loadedUrl != null) {
                            Uri uri = Uri.parse(loadedUrl);
                            String scheme = uri.getScheme();

                            if (!TextUtils.isEmpty(scheme) && (scheme.equals("http") || scheme.equals("https"))) {
                                String oldHost = scheme + "://" + uri.getHost();
                                Map<String, String> extraHeaders = new HashMap<>();
                                extraHeaders.put("Referer", oldHost);
                                Log.e("url", "Referer" + oldHost);
                                view.loadUrl(url, extraHeaders);
                            } else {
                                view.loadUrl(url);
                            }
                        } else {
                            view.loadUrl(url);
                        }
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Any other scheme is treated as an external app and needs the user's confirmation
                // before it opens.
                return startSureApp(url, "三方APP");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load; it never proceeds.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webListener == null) return;
                // Runs after each page finishes, passing the title of the view's current page.
                webListener.pageFinish(view.getTitle());
            }
        });
        this.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
            }

            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                NormalDialog normalDialog = new NormalDialog(getContext());
                // However the dialog closes, the JsResult is resolved, so the page script blocked
                // on alert() can continue; returning true stops WebView from showing its own
                // alert.
                normalDialog.setOnDismissListener(dialog -> result.cancel());
                normalDialog.setDialogContent(message)
                        .setDialogTitle("提示")
                        .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                normalDialog.dismiss();
                                result.confirm();
                            }
                        }).show();
                return true;
            }

            // 设置加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (webListener != null) webListener.progress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Replaced on each request, so only the latest chooser's callback is answered.
                myValueCallback = filePathCallback;
                final String[] acceptTypes = fileChooserParams.getAcceptTypes();
                final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // The type stays fully open while the page's accept types go in EXTRA_MIME_TYPES,
                // so the picker can filter by them.
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
                // Multiple selection is allowed only when the page's input asked for it; results
                // then come back as ClipData.
                if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                } else {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                }
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Assumes the view was created with an Activity context; any other Context makes
                // this cast throw. If the Activity is finishing, returning false tells WebView no
                // chooser was shown.
                Activity activity = (Activity) getContext();
                if (activity.isFinishing()) return false;
                // The request code 800 must match the check in onActivityForResult.
                activity.startActivityForResult(intent, 800);
                return true;
            }
        });
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download is handed to DownActivity as the WEB_URL extra; the user agent,
                // MIME type and size are not passed on.
                Intent intent = new Intent(getContext(), DownActivity.class);
                intent.putExtra("WEB_URL", url);
                ActivityUtils.startActivity(intent);
            }
        });
        // Mixed-content mode is set only on API 22 and above.
        if (Build.VERSION.SDK_INT > 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getSettings().setBlockNetworkImage(false);
        // Cookie acceptance applies process-wide through the shared CookieManager, while
        // third-party cookies are enabled for this view only.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(this, true);
        getSettings().setDefaultTextEncodingName("utf-8");
    }

    /**
     * 判断跳转其他应用提示
     *
     * @param url 跳转url
     */
    private boolean startSureApp(final String url, String appName) {
        // Always returns true, so shouldOverrideUrlLoading tells WebView not to load the URL; the
        // app opens only if the user taps the open button on this non-cancelable dialog.
        final NormalDialog normalDialog = new NormalDialog(getContext());
        normalDialog.setCancelable(false);
        normalDialog.setDialogTitle("跳转提示")
                .setDialogContent("网页请求打开" + appName)
                .setOkButton("打开", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                        MyUtil.log("webcontent", "跳转:" + url);
                        startApp(url);

                    }
                }).showWithCancel();
        return true;
    }

    /**
     * Fires a browsable VIEW intent for the raw URL in a new task. If starting it throws, for
     * example when no installed app handles the scheme, the exception is caught and a toast is
     * shown. The result is true in every case.
     */
    private boolean startApp(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(url);
            intent.setData(contentUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            ActivityUtils.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(((Activity) getContext()), "尚未安装此应用");
        }
        return true;
    }

    public void setUrl(String url) {
        loadUrl(url);
    }

    /**
     * A null base URL gives the HTML no origin of its own, so relative links and resources in it
     * cannot resolve.
     */
    public void setData(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void setWebListener(WebListener webListener) {
        this.webListener = webListener;
    }

    /**
     * Callbacks from the view: progress receives 0 to 100, pageFinish gets the title after each
     * page finishes, and onUrl can claim a navigation by returning true.
     */
    public interface WebListener {
        void progress(int i);

        void pageFinish(String title);

        boolean onUrl(String url);
    }

    public void clearSelf() {
        // Afterwards the view is destroyed and must not be used again; an empty page is loaded
        // first, and the view is detached from its parent before destroy() runs.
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

    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code are ignored, and so is any result when no chooser
        // request has been stored.
        if (requestCode != 800) return;
        if(myValueCallback==null)return;
        // Cancellation and empty results still answer the callback with null, which tells WebView
        // nothing was chosen.
        if (resultCode == Activity.RESULT_OK) {
            if(data!=null){
                Uri uri=data.getData();
                ClipData clipData=data.getClipData();
                // A multiple selection arrives as ClipData and is checked first so every picked
                // item is returned; three picked files give an array of three URIs.
                if(clipData!=null&&clipData.getItemCount()>0){
                    Uri[] value=new Uri[clipData.getItemCount()];
                    for(int i=0;i<value.length;i++){
                        value[i]=clipData.getItemAt(i).getUri();
                    }
                    myValueCallback.onReceiveValue(value);
                }else if(uri!=null){
                    // A single selection arrives as the data URI.
                    Uri[] value= {uri};
                    myValueCallback.onReceiveValue(value);
                }else{
                    myValueCallback.onReceiveValue(null);
                }
            }else{
                myValueCallback.onReceiveValue(null);
            }
        }else{
            myValueCallback.onReceiveValue(null);
        }
    }

}
