/*
 * Keeps one WebSocket push connection for the process. The constructor opens it, and
 * WebSocketHandler stores the open socket, starts a 10-second heartbeat and binds an account.
 * Every close, failure or missed heartbeat schedules a delayed reconnect. Bind and unbind requests
 * made while offline wait in the account and callback fields until the next open. Server replies
 * are matched by text prefix, update the saved account preference and complete the waiting
 * callbacks; all other text goes to PushPresenter.
 */
package com.solraro.ys.ran.custom.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.push.model.AccountModel;
import com.solraro.ys.ran.custom.push.net.PushPresenter;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.network.http.MyOkhttp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 实时通讯中的推送
 */
public class SocketManger {
    /**
     * Single shared instance, created lazily by newInstance.
     */
    protected volatile static SocketManger manger;
    private String TAG = "socketManger";
    /**
     * Uses the looper of the thread that built the manager; delayed reconnects, rebinds and
     * forced-unbind work run through it.
     */
    private Handler handler;
    /**
     * Last heartbeat payload sent and last heartbeat echo received; the link counts as alive only
     * while the two are equal.
     */
    private String mPostPayload;
    private String mResponsePayload;
    /**
     * Delay in milliseconds, 6 seconds, before a reconnect or rebind attempt.
     */
    private int reconnectTimeout = 6000;
    private volatile boolean connected = false;
    /**
     * Guards against scheduling a second reconnect while one is already pending.
     */
    private volatile boolean isReConnectLing = false;

    private PushPresenter presenter;
    private CompositeDisposable compositeDisposable;
    /**
     * Each callback is non-null only while a manual bind or unbind is waiting for its server
     * reply.
     */
    private CommonCallback accountCallback, unBindCallback;
    private String WS = AppConfig.getSocketUrl();
    private OkHttpClient client;
    private WebSocket mWebSocket;
    private String account;
    private Context context;

    /**
     * Connecting starts at once, but binding waits for onOpen.
     */
    public SocketManger(Context context) {
        this.context = context;
        handler = new Handler(Looper.myLooper());
        client = MyOkhttp.getOkHttpClient();
        presenter = new PushPresenter();
        connect();
    }

    /**
     * Synchronized so only one instance is built; later calls return that instance and ignore
     * their context.
     */
    public static synchronized SocketManger newInstance(Context context) {
        if (manger == null) {
            manger = new SocketManger(context);
        }
        return manger;
    }

    private void connect() {
        Request request = new Request.Builder().url(WS).build();
        // The returned socket is not kept; onOpen stores it, so sendMessage drops anything sent
        // before then.
        client.newWebSocket(request, new WebSocketHandler());
    }

    /**
     * Throws on an empty account or a null callback. While offline the values are only stored, and
     * onOpen sends the bind.
     */
    public void bindAccount(String account, CommonCallback callback) {
        if (TextUtils.isEmpty(account) || callback == null) {
            throw new IllegalStateException("绑定账号参数有空值!");
        }
        this.account = account;
        this.accountCallback = callback;
        if (!connected) {
            // 连接没打开，等待就行
            return;
        }
        sendBindAccount();
    }

    private void sendBindAccount() {
        /* 连接 打开了,发送绑定account */
        if (TextUtils.isEmpty(this.account)) { // 可能退出登录了被置空
            SharedPreferences sp = context.getSharedPreferences("ACCOUNT", Context.MODE_PRIVATE);
            this.account = sp.getString("account", "");
            if (this.account.equals("")) {
                UserEntity userEntity = AppCacheInfo.getUserInfo();
                if (userEntity == null) return;
                this.account = String.valueOf(userEntity.getUid());
            }
        }
        String model = Build.MODEL; // 手机型号
        String Manufacturer = Build.MANUFACTURER;// 手机制造商
        String version = Build.VERSION.RELEASE; // 系统版本

        AccountModel mo = new AccountModel();
        mo.setAdrEdition(version);
        mo.setManufacturer(Manufacturer);
        mo.setPhoneModel(model);
        mo.setUid(this.account);

        // The bind message is a fixed prefix followed by the AccountModel JSON; onMessage
        // recognises the server's success reply by the same prefix.
        sendMessage("******BIND" + new Gson().toJson(mo));
    }

    /**
     * Clears the account and both callbacks and deletes the saved account, without sending
     * anything to the server.
     */
    public void forceUnBind() {
        this.account = null;
        this.accountCallback = null;
        this.unBindCallback = null;
        bindOrUn(false);
    }

    /**
     * True whenever an account is stored locally, not only after the server has confirmed the
     * bind.
     */
    public boolean isBind() {
        return (this.account != null);
    }

    public void unBindAccount(CommonCallback callback) {
        this.unBindCallback = callback;
        this.account = null;
        this.accountCallback = null;
        // While offline the unbind succeeds locally at once and the saved preference is removed,
        // so the next onOpen has no account to bind.
        if (!connected) {
            // 连接没有打开, 本地解绑成功
            bindOrUn(false);
            callback.onSuccess("解绑成功");
            this.unBindCallback = null;
            return;
        }
        // While online, the unbind waits for the server reply, and onMessage completes the stored
        // callback.
        sendUnBindAccount();
    }

    /**
     * 绑定和解绑保存账号变量
     *
     * @param isSave
     */
    private void bindOrUn(boolean isSave) {
        // Saves the current account on true or removes the key on false; commit writes
        // synchronously before returning.
        SharedPreferences sp = context.getSharedPreferences("ACCOUNT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (isSave) {
            editor.putString("account", account);
        } else {
            editor.remove("account");
        }
        editor.commit();
    }

    private void sendUnBindAccount() {
        sendMessage("****UNBIND");
    }

    private synchronized void setConnected(boolean connect) {
        this.connected = connect;
    }

    private void log(String msg) {
        // Logs only in debug builds.
        if (AppConfig.getIsDebug()) {
            Log.e(TAG, msg);
        }
    }

    /**
     * 断线重连
     */
    private synchronized void reconnect() {
        // Only one reconnect is pending at a time, so calls made during the 6-second wait return
        // at once.
        if (isReConnectLing) return; // 防止重复开启了重连线程
        log("push重新连接中....");
        isReConnectLing = true;
        // Setting both payloads to the same empty value means the first heartbeat tick after the
        // next open sends a fresh ping instead of reporting a disconnect.
        mPostPayload = "";
        mResponsePayload = "";

        // The old heartbeat is stopped and the old socket cancelled, so neither acts on the
        // connection being replaced.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        if (mWebSocket != null) {
            mWebSocket.cancel();
            mWebSocket = null;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReConnectLing = false;
                // If a socket opened during the wait, no second connection is made.
                if (!connected) { // 如果现在是开的, 就不去开了
                    connect(); // 重开
                }
            }
        }, reconnectTimeout);
    }

    /**
     * 重新绑定
     */
    private synchronized void reBind() {
        // Retries the bind after 6 seconds, but only if the link is up both now and when the delay
        // ends.
        if (!connected) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!connected) return;
                sendBindAccount();
            }
        }, reconnectTimeout);
    }

    /**
     * 发送心跳，维持链接
     */
    private void sendRepeartHeartMessage() {
        // Disposing the previous timer first keeps a single heartbeat running per connection.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        compositeDisposable = new CompositeDisposable();

        // Ticks every 10 seconds, the first tick 10 seconds after open, on RxJava's default
        // interval scheduler.
        Observable.interval(10, 10, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (mWebSocket == null) return; // 连接 被关闭了.
                        // Example: a ping with payload P is sent at 10 s, and onMessage stores P
                        // when the server echoes it. At 20 s both values equal P, so a new ping
                        // goes out. If no echo arrived, the response is null, which differs from
                        // P, and the link is treated as lost.
                        if (TextUtils.equals(mResponsePayload, mPostPayload)) {
                            // 收到了响应. 更新发送数据
                            mPostPayload = "******PING" + System.currentTimeMillis();
                            mResponsePayload = null; // 重置响应数据, 如果下次心跳未收到新响应, 视为断线
                            sendMessage(mPostPayload);
                        } else {
                            // 未收到响应,视为断线,重新链接
                            setConnected(false); // 登记断线
                            reconnect(); // 重连
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 发送消息
     *
     * @param message
     */
    private void sendMessage(String message) {
        // Messages sent while no socket is stored are dropped, not queued.
        if (mWebSocket == null) {
            return;
        }
        log("发送消息:" + message);
        mWebSocket.send(message);
    }

    private class WebSocketHandler extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            log("链接成功");
            mWebSocket = webSocket;
            setConnected(true); // 登记连接已经打开
            sendRepeartHeartMessage(); // 开始心跳

            // An unbind requested before the socket opened is sent first; the bind follows only if
            // a new account has been set since.
            if (unBindCallback != null) {
                // 之前的解绑请求尚未完成，进行解绑
                sendUnBindAccount();
                if (TextUtils.isEmpty(account)) return;
            }
            // With no account set, sendBindAccount falls back to the saved or cached account.
            sendBindAccount();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            log("收到信息" + text);

            if (TextUtils.isEmpty(text)) return;

            /* 心跳 */
            if (text.startsWith("******PING")) {
                mResponsePayload = text;// 收到心跳回应. 登记, 以在下次提交心跳时检查心跳是否正常
                return;
            }

            /* 绑定成功 */
            if (text.startsWith("******BIND")) {
                log("绑定账号成功");
                // Saves whichever account is current when the reply arrives.
                bindOrUn(true); // 绑定成功 保存本地 记录

                // No waiting callback means the bind came from onOpen or reBind; unread messages
                // are fetched either way.
                if (accountCallback == null) {
                    presenter.getUnReadMessage(account, handler);
                    return; // 非手动触发的绑定
                }
                accountCallback.onSuccess("绑定成功");
                accountCallback = null;
                presenter.getUnReadMessage(account, handler);
                return;
            }

            /* 绑定失败 */
            if (text.startsWith("****FAIL_BIND")) {
                log("绑定账号失败");
                // Automatic binds retry through reBind, while a manual bind reports code 990 and
                // clears the account instead.
                if (accountCallback == null) {
                    reBind();
                    return;
                }
                accountCallback.onFailed("990", "账号绑定失败!");
                account = null;
                accountCallback = null;
                return;
            }

            /* 解绑成功 */
            if (text.startsWith("****UNBIND")) {
                log("解绑成功");
                bindOrUn(false); // 解绑成功 保存本地记录
                // An unbind reply with no waiting caller only removes the saved account.
                if (unBindCallback == null) return;
                unBindCallback.onSuccess("解绑成功");
                unBindCallback = null;
                return;
            }

            /* 强制解绑 */
            if (text.startsWith("****FORCED_UNBIND")) {
                log("强制解除绑定");
                bindOrUn(false); // 强制解绑,保存本地记录
                account = null;
                unBindCallback = null;
                accountCallback = null;
                /* 切换到创建时的线程执行解绑 */
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.unBindAccount();
                    }
                });
            }
            // The forced-unbind branch does not return, so that text also reaches
            // acceptServerMessage; heartbeat and other bind or unbind replies never do.
            presenter.acceptServerMessage(text, handler);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            log("链接被关闭" + reason);
            super.onClosed(webSocket, code, reason);
            // Close and failure both mark the link down and schedule a reconnect; isReConnectLing
            // absorbs any duplicate calls.
            setConnected(false); // 登记断线
            reconnect(); // 进行重连
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            log("链接错误");
            super.onFailure(webSocket, t, response);
            setConnected(false); // 登记断线
            reconnect(); // 进行重连
        }
    }

}
