/*
 * Bridges JavaScript running in an AppletView's WebView to native Android features such as
 * dialogs, toasts, navigation, image preview, payment choice, network requests and user data.
 * Pages call callAndroid with a method name, a JSON params string and a numeric request id. Params
 * are parsed with Gson into a model, and UI work is posted to a main-looper Handler because bridge
 * calls arrive on a WebView background thread. Replies go back through callJs, which evaluates a
 * NativeAndroid.callJs(...) expression tagged with the same id and 'success' or 'error'; socket
 * text is pushed separately to wzp.onMessage. The loading dialog, the pending authorization id and
 * the network call list are shared state, and cancel tears them all down when the view goes away.
 */
package com.solraro.ys.ran.custom.view.applet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.communication.TaobaoManger;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.dialog.LoadingDialog;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.applet.model.BarModel;
import com.solraro.ys.ran.custom.view.applet.model.ErrorModel;
import com.solraro.ys.ran.custom.view.applet.model.LoadingModel;
import com.solraro.ys.ran.custom.view.applet.model.NavigateToModel;
import com.solraro.ys.ran.custom.view.applet.model.PayWayModel;
import com.solraro.ys.ran.custom.view.applet.model.PreviewImageModel;
import com.solraro.ys.ran.custom.view.applet.model.RequestModel;
import com.solraro.ys.ran.custom.view.applet.model.ShowModel;
import com.solraro.ys.ran.custom.view.applet.model.ShowResultModel;
import com.solraro.ys.ran.custom.view.applet.model.TbAuthorModel;
import com.solraro.ys.ran.custom.view.applet.model.ToastModel;
import com.solraro.ys.ran.custom.view.applet.model.UserModel;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.applet.AppletWebActivity;
import com.solraro.ys.ran.ui.other.OtherWebActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.PageUtils;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One instance serves one AppletView; once cancel has run, the handler and call list are null, and
 * replies produced after that are dropped by callJavaScript's null check.
 */
public class AppleJs {

    /**
     * Supplies the context, the own-page flag and the destroyed state that gate most actions, and
     * is the target of evaluateJavascript.
     */
    AppletView appletView;
    /**
     * Bound to the main looper so posted runnables may touch views; set to null by cancel.
     */
    Handler handler;
    /**
     * Given to Http.request for every request so cancel can cancel the outstanding okhttp calls.
     */
    List<Call> calls = new ArrayList<>();

    /**
     * Single loading dialog reused across showLoading calls and cleared by hideLoading and cancel,
     * so this bridge never shows two at once.
     */
    LoadingDialog loadingDialog;

    public AppleJs(AppletView appletView) {
        this.appletView = appletView;
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Logs the message and sends a fixed success reply with id 1, whatever id the page is waiting
     * on.
     */
    @JavascriptInterface
    public void callWc(String msg) {
        Log.e("appleView", "msg" + msg);
        callJs(1, "success", "张三");
    }

    /**
     * Returns without replying when the view is gone or the method is empty, and names not matched
     * below also get no reply. Each test is an exact, case-sensitive comparison, so at most one
     * branch runs. A negative id suppresses error replies in jsonError and the dismiss notice in
     * showLoading.
     */
    @JavascriptInterface
    public void callAndroid(String method, String params, long id) {

        if (appletView == null || appletView.isDestory())
            return;

        if (TextUtils.isEmpty(method))
            return;

        //获取用户信息
        if (method.equals("getUserInfo")) {
            getUserInfo(id);
        }

        //弹出toast
        if (method.equals("showToast")) {
            showToast(params);
        }

        //showModal 发起对话盒
        if (method.equals("showModal")) {
            showModal(params, id);
        }

        //request网络请求
        if (method.equals("request")) {
            MyUtil.log("AppletView", "请求了");
            request(params, id);
        }

        //showLoading
        if (method.equals("showLoading")) {
            showLoading(params, id);
        }

        //hideLoading
        if (method.equals("hideLoading")) {
            hideLoading();
        }

        //setNavigationBar
        if (method.equals("setNavigationBar")) {
            setNavigationBar(params);
        }

        //navigateTo
        if (method.equals("navigateTo")) {
            navigateTo(params);
        }

        //requestPayWay
        if (method.equals("requestPayWay")) {
            requestPayWay(params, id);
        }

        //previewImage
        if (method.equals("previewImage")) {
            previewImage(params);
        }

        //tbAuthor
        if (method.equals("tbAuthor")) {
            tbAuthor(params, id);
        }

        //tbHref
        if (method.equals("tbHref")) {
            tbHref(params);
        }

        //reLoad
        if (method.equals("reLoad")) {
            reLoad();
        }

        //getAppUserInfo
        if (method.equals("getAppUserInfo")) {
            getAppUserInfo(id);
        }

        //goBack
        if (method.equals("goBack")) {
            goBack();
        }

    }

    /**
     * Posted because onBackPressed must run on the UI thread, while this method runs on the bridge
     * thread.
     */
    private void goBack() {
        if (handler == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Replies only when a user entity exists and the page is the app's own. With no user it starts
     * the logout flow and sends nothing; on a foreign page it stays silent.
     */
    private void getAppUserInfo(long id) {
        Gson gson = new Gson();
        // Any exception here is swallowed, so the page gets no reply at all rather than an error.
        try {
            UserEntity user = AppUser.getUserEntity();
            if (user == null) {
                //已经没登陆
                ActivityUtil.logoutLogin();
                return;
            }
            if (!appletView.isOwnPage()) {
                return;
            }
            String token = AppUser.getToken();
            String secret = AppConfig.getAppSecret();
            String userStr = gson.toJson(user);
            String api = AppConfig.getApiDomain();
            boolean debug = AppConfig.getIsDebug();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Builds a JavaScript object literal rather than strict JSON: userInfo is Gson
                    // output, the strings sit in single quotes and debug prints as true or false,
                    // giving for example
                    // {userInfo:{...},token:'abc',secret:'...',api:'...',debug:false}.
                    callJsSuccess(id, String.format("{userInfo:%s,token:'%s',secret:'%s',api:'%s',debug:%b}", userStr, token, secret, api, debug));
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Reloads on the main thread and sends no reply.
     */
    private void reLoad() {
        if (handler == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                appletView.reload();
            }
        });
    }

    /**
     * Opens startLogin with the parsed href on the main thread; no reply is ever sent, and parse
     * failures are ignored.
     */
    private void tbHref(String params) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        Gson gson = new Gson();
        try {
            TbAuthorModel tbAuthorModel = gson.fromJson(params, TbAuthorModel.class);
            if (tbAuthorModel == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    TaobaoManger.startLogin(activity, tbAuthorModel.getHref(), null);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Id of the latest tbAuthor request. A second request before the first finishes overwrites it,
     * so only the latest page call receives the answer from resultTbAuthor.
     */
    private long jsTbAuthorId;

    /**
     * Null or unparsable params fail at once. Otherwise a dialog is shown: its cancel button
     * replies with an error, while its OK button only starts a web activity for result with
     * appletView.codeTbAuthor and sends nothing itself, leaving the reply to resultTbAuthor.
     */
    private void tbAuthor(String params, long id) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        jsTbAuthorId = id;
        Gson gson = new Gson();
        try {
            TbAuthorModel tbAuthorModel = gson.fromJson(params, TbAuthorModel.class);
            if (tbAuthorModel == null) {
                resultTbAuthor(false);
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NormalDialog normalDialog = new NormalDialog(activity);
                    // Not cancelable so the dialog cannot be closed by back or outside touch,
                    // which would leave the page without any reply.
                    normalDialog.setCancelable(false);
                    normalDialog.setDialogTitle("请完成授权")
                            .setDialogContent("淘宝授权后下单或分享商品可以获得收益哦")
                            .setOkButton("去授权", new ActivityUtil.OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    Intent intent = new Intent(activity, OtherWebActivity.class);
                                    intent.putExtra("TYPE", 1);
                                    intent.putExtra("WEB_URL", tbAuthorModel.getHref());
                                    activity.startActivityForResult(intent, appletView.codeTbAuthor);
                                }
                            })
                            .setCancelButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    normalDialog.dismiss();
                                    resultTbAuthor(false);
                                }
                            })
                            .show();
                }
            });
        } catch (Exception e) {
            resultTbAuthor(false);
        }
    }

    /**
     * False sends errorCode 900 with a cancellation message and true sends an empty object.
     * Because jsonError ignores negative ids, a negative stored id can receive success but never
     * failure.
     */
    public void resultTbAuthor(boolean isOk) {
        if (!isOk) {
            jsonError(jsTbAuthorId, new Gson(), new Exception("授权取消"));
        } else {
            callJsSuccess(jsTbAuthorId, "{}");
        }
    }

    /**
     * Returns null when there is no context, the context is not an Activity, or the activity is
     * finishing; callers then stop silently.
     */
    private Activity getActivity() {
        Context context = appletView.getContext();
        if (context == null)
            return null;
        if (!(context instanceof Activity))
            return null;
        Activity activity = (Activity) context;
        if (activity.isFinishing())
            return null;
        return activity;
    }

    /**
     * Does nothing for null params or an empty url list; pos is handed to setPos together with the
     * urls. Errors are only logged, with no reply.
     */
    private void previewImage(String params) {
        Gson gson = new Gson();
        try {
            PreviewImageModel previewModel = gson.fromJson(params, PreviewImageModel.class);
            if (previewModel == null || previewModel.getUrls() == null || previewModel.getUrls().size() == 0)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PreviewImages.newInstance().showImage(appletView.getContext(), PictureOptions.newInstance().setImages(previewModel.getUrls()).setPos(previewModel.pos));
                }
            });
        } catch (Exception e) {
            MyUtil.log("applet", e.getMessage());
        }
    }

    /**
     * The context is cast to BaseActivity so its presenter can be passed to payShow; any other
     * context type throws, and the catch turns that into an error reply.
     */
    private void requestPayWay(String params, long id) {
        Gson gson = new Gson();
        try {
            PayWayModel model = gson.fromJson(params, PayWayModel.class);
            if (model == null) {
                jsonError(id, gson, new Exception("参数错误"));
                return;
            }
            BaseActivity context = (BaseActivity) appletView.getContext();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new PayWayDialog(context)
                            .setTitle(model.title).setDefaultLocation(model.defaultLocation)
                            .setPrice(model.price).setHintText(model.hint)
                            .setEnableUser(model.enableUser).setEnableShop(model.enableShop)
                            .setEnableCash(model.enableCash).setEnableCoin(model.enableCoin)
                            .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                                @Override
                                public void onChoose(int position) {
                                    if (appletView == null || appletView.isDestory())
                                        return;
                                    callJsSuccess(id, String.format("{payType: %d}", position));
                                }
                            }).payShow(context.getPresenter());
                }
            });

        } catch (Exception e) {
            jsonError(id, gson, e);
        }
    }

    /**
     * Sends no reply in any branch, and parse failures are ignored.
     */
    private void navigateTo(String params) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        Gson gson = new Gson();
        try {
            NavigateToModel toModel = gson.fromJson(params, NavigateToModel.class);
            if (toModel == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MyUtil.log("applet", "url:" + toModel.url);
                    // Type 0 routes inside the app through PageUtils and type 1 opens a new
                    // AppletWebActivity with the url and title; every other value is treated as an
                    // external URL.
                    if (toModel.type == 0) {
                        PageUtils.toPage(toModel.url, activity);
                    } else if (toModel.type == 1) {
                        Intent intent = new Intent(activity, AppletWebActivity.class);
                        intent.putExtra("WEB_URL", toModel.url);
                        intent.putExtra("NAME", toModel.title);
                        activity.startActivity(intent);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(toModel.url));
                            // NEW_TASK plus a null component lets the system pick any app that can
                            // view the URI; if starting throws, the user sees a toast saying the
                            // app isn't installed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            ActivityUtils.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(activity, "尚未安装此应用");
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Hands the parsed bar settings to the view on the main thread; sends no reply and ignores
     * parse failures.
     */
    private void setNavigationBar(String params) {
        Gson gson = new Gson();
        try {
            BarModel barModel = gson.fromJson(params, BarModel.class);
            if (barModel == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    appletView.setNativeBar(barModel);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Posted, so it runs after any showLoading already queued. Clearing the field makes the next
     * showLoading build a new dialog. Dismissing fires the listener set by showLoading, which
     * replies {status: 0}.
     */
    private void hideLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null)
                    return;
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                loadingDialog = null;
            }
        });


    }

    /**
     * Empty params return early with no reply; a parse failure sends an error.
     */
    private void showLoading(String params, long id) {
        if (TextUtils.isEmpty(params))
            return;
        Gson gson = new Gson();
        try {
            LoadingModel toastModel = gson.fromJson(params, LoadingModel.class);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (appletView == null || appletView.isDestory())
                        return;

                    // The dialog is created lazily, and only when the context is a live Activity;
                    // otherwise nothing is shown and no reply is sent.
                    if (loadingDialog == null) {
                        Context context = appletView.getContext();
                        if (context == null)
                            return;
                        if (!(context instanceof Activity))
                            return;
                        Activity activity = (Activity) context;
                        if (activity.isFinishing())
                            return;
                        loadingDialog = new LoadingDialog(activity);
                    }
                    // Type 0 shows a plain message and a positive type passes title and type to
                    // setAlert; a negative type changes neither, so a reused dialog keeps its
                    // earlier content.
                    if (toastModel.type == 0) {
                        loadingDialog.setMsg(toastModel.title);
                    }
                    if (toastModel.type > 0) {
                        loadingDialog.setAlert(toastModel.title, toastModel.type);
                    }
                    // The listener is replaced on every call, so with a reused dialog only the
                    // latest id receives {status: 0} when it closes.
                    if (id > -1) {
                        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                callJsSuccess(id, "{status: 0}");
                            }
                        });
                    }
                    // Guards against calling show again on a dialog that is already visible.
                    if (!loadingDialog.isShowing())
                        loadingDialog.show();
                }
            });
        } catch (Exception e) {
            jsonError(id, gson, e);
        }
    }

    /**
     * Both callbacks answer with the same id. Parse or setup exceptions become error replies with
     * code 900.
     */
    private void request(String params, long id) {
        Gson gson = new Gson();
        try {
            RequestModel model = gson.fromJson(params, RequestModel.class);
            Http http = new Http();
            http.setOnCallBack(new Http.OnCallBack() {
                @Override
                public void onResponse(String body) {
                    // The body is inserted unquoted into the reply, so an empty body becomes "{}"
                    // to keep the params a valid JavaScript expression.
                    if (TextUtils.isEmpty(body))
                        body = "{}";
                    MyUtil.log("AppletView", "请求参数:" + params);
                    MyUtil.log("AppletView", "请求返回:" + body);
                    callJsSuccess(id, body);
                }

                @Override
                public void onFailure(String errMsg) {
                    jsonError(id, gson, new Exception(errMsg));
                }
            });
            http.request(model, calls);
        } catch (Exception e) {
            jsonError(id, gson, e);
        }
    }

    /**
     * Null params fail with an error. The OK label defaults to "确定" and the cancel label to "取消"
     * when empty, and hideCancelButton leaves only the OK button.
     */
    private void showModal(String params, long id) {
        Gson gson = new Gson();
        try {
            ShowModel showModel = gson.fromJson(params, ShowModel.class);
            if (showModel == null) {
                jsonError(id, gson, new Exception("参数错误"));
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Shared by both buttons; each click sets just its own flag, then dismisses
                    // and replies with the serialized model.
                    ShowResultModel model = new ShowResultModel();
                    NormalDialog normalDialog = new NormalDialog(appletView.getContext());
                    normalDialog.setDialogTitle(showModel.title)
                            .setDialogContent(showModel.content)
                            .setOkButton(TextUtils.isEmpty(showModel.okButton) ? "确定" : showModel.okButton, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    normalDialog.dismiss();
                                    model.confirm = true;
                                    callJsSuccess(id, gson.toJson(model));
                                }
                            });
                    if (!showModel.hideCancelButton) {
                        //不隐藏
                        normalDialog.setCancelButton(TextUtils.isEmpty(showModel.cancelButton) ? "取消" : showModel.cancelButton, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                normalDialog.dismiss();
                                model.cancel = true;
                                callJsSuccess(id, gson.toJson(model));
                            }
                        });
                    }
                    normalDialog.show();
                }
            });

        } catch (Exception e) {
            jsonError(id, gson, e);
        }
    }

    /**
     * Every native failure maps to errorCode 900 with the exception's message; a negative id sends
     * nothing.
     */
    private void jsonError(long id, Gson gson, Exception e) {
        if (id < 0)
            return;
        ErrorModel model = new ErrorModel();
        model.errorCode = 900;
        model.errorMsg = e.getMessage();
        callJsError(id, gson.toJson(model));
    }

    /**
     * Sends no reply in any case. Empty params are skipped, and a parse failure or a non-Activity
     * context is swallowed.
     */
    private void showToast(String params) {
        if (TextUtils.isEmpty(params))
            return;
        try {
            ToastModel toastModel = new Gson().fromJson(params, ToastModel.class);
            Activity activity = (Activity) appletView.getContext();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (appletView.isDestory())
                        return;
                    ToastUtil.show(activity, toastModel.title);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Always replies. A logged-out user gets an empty UserModel; Gson's default settings leave
     * null fields out. The token is added only on the app's own page. No posting is needed here
     * because callJsSuccess posts.
     */
    private void getUserInfo(long id) {
        UserModel model = new UserModel();
        if (AppUser.isIsLogin()) {
            UserEntity entity = AppUser.getUserEntity();
            model.avatarUrl = entity.getPortraitUrl();
            model.nickName = entity.getNickName();
            if (appletView.isOwnPage()) model.token = AppUser.getToken();
            model.uid = entity.getUid();
            model.userId = entity.getUserId();
        }
        callJsSuccess(id, new Gson().toJson(model));
    }

    /**
     * Params are inserted raw, so id 7 with "{status: 0}" gives
     * NativeAndroid.callJs({id:7,method:'success',params:{status: 0}}); the method name goes
     * inside single quotes.
     */
    private void callJs(long id, String method, String params) {
        String callJs = "NativeAndroid.callJs({id:%d,method:'%s',params:%s})";
        callJavaScript(String.format(callJs, id, method, params));
    }

    /**
     * Carries no request id. For text hi"x, quote yields "hi\"x", including the surrounding double
     * quotes.
     */
    public void onSocketMessage(String text) {
        // the message is passed as a properly escaped JS string literal
        String config = "wzp.onMessage({data: %s})";
        callJavaScript(String.format(config, JSONObject.quote(text)));
    }

    /**
     * Posted because evaluateJavascript must run on the UI thread. The destroyed check runs when
     * the runnable executes, not when it is posted, since the view may be destroyed in between.
     * The script's return value is ignored.
     */
    private void callJavaScript(String js) {
        if (handler == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (appletView.isDestory()) {
                    return;
                }
                appletView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }

    private void callJsSuccess(long id, String params) {
        callJs(id, "success", params);
    }

    /**
     * Public so that code outside this class can report an error for a request id.
     */
    public void callJsError(long id, String params) {
        callJs(id, "error", params);
    }


    /**
     * Order matters: the dialog is dismissed first while the field is still set. Then every
     * pending runnable is removed, since a null token matches all of them, and the handler is set
     * to null. Finally each live okhttp call is canceled, skipping null and already canceled
     * entries, and the list is dropped.
     */
    public void cancel() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (calls != null) {
            for (Call call : calls) {
                if (call == null)
                    continue;
                if (call.isCanceled())
                    continue;
                call.cancel();
            }
            calls = null;
        }
    }

}
