/*
 * Keeps one OkHttp WebSocket to WS for the life of the service: onCreate builds the client and
 * connects, bound components reach the service through LocalBinder and register a
 * WebSocketCallback, and the listener forwards open, message and close events to that callback
 * while one is set. send writes text to the current socket, and close (also run by onDestroy) ends
 * it with the normal closure code 1000. connect runs only from onCreate, so after a close or
 * failure this class does not open the socket again.
 */
package com.solraro.ys.ran.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.solraro.ys.ran.config.AppConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 绑定即连接 WS 地址的 WebSocket 服务; 收到的消息和连接状态交给 WebSocketCallback(在socket线程回调)
 */
public class WebSocketService extends Service {
    /**
     * 连接地址, 默认取 AppConfig 的 socket 地址; 在绑定服务前修改才生效
     */
    public static String WS = AppConfig.getSocketUrl();
    private final LocalBinder binder = new LocalBinder();
    private OkHttpClient client;
    private WebSocket webSocket;
    private WebSocketCallback webSocketCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        // The client and connection belong to the service, not to a binding, so they are set up
        // once however many components bind.
        client = new OkHttpClient();
        // The socket is opened here, before any client has bound and set a callback, so an onOpen
        // that arrives first is dropped by the null checks below.
        connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    private void connect() {
        Request request = new Request.Builder().url(WS).build();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (webSocketCallback != null) webSocketCallback.onOpen();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (webSocketCallback != null) webSocketCallback.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the server's close with 1000 so the closing handshake completes and
                // onClosed follows.
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                if (webSocketCallback != null) webSocketCallback.onClosed();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // A failed or refused connection is reported as a close too, so the callback
                // cannot tell a failure from a normal close.
                if (webSocketCallback != null) webSocketCallback.onClosed();
            }
        });
    }

    public void setWebSocketCallback(WebSocketCallback webSocketCallback) {
        this.webSocketCallback = webSocketCallback;
    }

    /**
     * 发送文本, 未连接时返回 false
     */
    public boolean send(String message) {
        // OkHttp's send returns false when the socket can no longer take the message, so false
        // means either no socket or a closed or failing one.
        return webSocket != null && webSocket.send(message);
    }

    public void close() {
        if (webSocket != null) {
            webSocket.close(1000, "close");
            // Clearing the field makes later send calls return false and a second close do
            // nothing.
            webSocket = null;
        }
    }

    public class LocalBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    public interface WebSocketCallback {
        void onOpen();

        void onMessage(String message);

        void onClosed();
    }
}
