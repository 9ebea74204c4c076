/*
 * Test screen that runs a local OkHttp MockWebServer answering with a WebSocket upgrade, points
 * WebSocketService.WS at it and binds that service. A connect tap calls select, which queues the
 * mock response, starts a thread that sets the address and binds, and wires the close and send
 * buttons. Once binding completes, the service instance is held in a field and the callback is
 * registered on it. The callback posts open, message and closed events to tvMessage. The mock
 * server sends each text message back with "收到" in front. onDestroy unbinds only if a service is
 * held.
 */
package com.solraro.ys.ran.ui.test;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.service.WebSocketService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import okio.ByteString;

public class Test2Activity extends AppCompatActivity {
    MockWebServer mockWebServer = new MockWebServer();
    public static String hostAndPort;
    private TextView btnClose;
    private TextView btnSend;
    boolean isOk;
    TextView tvMessage;
    WebSocketService webSocketService;
    /**
     * Runs when binding completes: it keeps the bound service for the buttons and registers the
     * callback so that socket events reach this screen.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            WebSocketService.LocalBinder binder = (WebSocketService.LocalBinder) service;
            webSocketService = binder.getService();
            webSocketService.setWebSocketCallback(webSocketCallback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            webSocketService = null;  // 服务断开连接，置空 WebSocketService 实例
        }
    };
    private WebSocketService.WebSocketCallback webSocketCallback = new WebSocketService.WebSocketCallback() {
        @Override
        public void onMessage(String message) {
            // Each event is posted with runOnUiThread so that tvMessage is only touched on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvMessage.setText(message);
                }
            });
        }

        @Override
        public void onOpen() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvMessage.setText("onOpen");
                }
            });
        }

        @Override
        public void onClosed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvMessage.setText("onClosed");
                }
            });
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
        TextView btnConnect=findViewById(R.id.iv_connect);
        btnClose =findViewById(R.id.iv_close);
        btnSend =findViewById(R.id.iv_send);
        tvMessage =findViewById(R.id.iv_msg);
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding that a connect tap made.
        if (webSocketService != null) {
            unbindService(serviceConnection);
        }
    }

    private static ExecutorService executor = Executors.newCachedThreadPool();

    private void select(){
        // Each connect tap queues one more response; MockWebServer hands queued responses out in
        // order, one per incoming request.
        MockResponse response = new MockResponse()
                .addHeader("Cache-Control", "no-cache")
                .withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        Log.e("websocket:server" ,"open");
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        Log.e("websocket:server" ,"message");
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {

                        Log.e("websocket:server" ,"message1"+text);
                        // Server-side echo: a send tap transmits "sdfsdfsdfsdf", which comes back
                        // as "收到sdfsdfsdfsdf" and is shown through the callback's onMessage.
                        webSocket.send("收到"+text);
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        Log.e("websocket:server" ,"closeing");
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        Log.e("websocket:server" ,"closed");
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        Log.e("websocket:server" ,"failure");
                    }
                });
        mockWebServer.enqueue(response);//模拟Server返回
        startThread();
        // Close and send are wired only after a connect tap, and both do nothing until
        // webSocketService has been set by onServiceConnected.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webSocketService != null) {
                    webSocketService.close();
                }
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webSocketService != null) {
                    webSocketService.send("sdfsdfsdfsdf");
                }

            }
        });
    }

    private void startThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The static address is set before bindService in the same thread, so it is
                // already in place when the service is created.
                WebSocketService.WS="ws://"+mockWebServer.getHostName()+":"+mockWebServer.getPort();
                Log.e("websocket" ,WebSocketService.WS);
                Intent intent = new Intent(Test2Activity.this, WebSocketService.class);
                // BIND_AUTO_CREATE creates the service if it isn't running; the connection
                // callbacks arrive later on the main thread, not on this thread.
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);  // 绑定服务
            }
        }).start();
    }
}
