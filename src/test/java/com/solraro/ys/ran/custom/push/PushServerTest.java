/*
 * Robolectric tests that drive PushServer against StubServer. Every test logs in during setUp,
 * starts the service through startAndBind and waits for the BIND frame carrying account 10086. The
 * server then pushes one socket frame (MESSAGE with a type, GLOBAL_DIALOG_NOTIFY, APP_UPGRADE or
 * FORCED_UNBIND), and the test checks what follows: the HTTP fetch, stored rows, notifications,
 * dialogs or started screens. setUp and tearDown reset two process-wide statics by reflection,
 * CacheActivity's activity list and SocketManger's singleton, so no socket from one test can bind
 * or reconnect during the next. Tests that need a screen in front launch it before binding.
 */
package com.solraro.ys.ran.custom.push;

import static android.os.Looper.getMainLooper;
import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static com.solraro.ys.ran.ui.ScreenActions.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.database.PushSystemTable;
import com.solraro.ys.ran.model.NotifyExtraModel;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.account.AccountActivity;
import com.solraro.ys.ran.ui.user.UserActivity;
import com.solraro.ys.ran.recever.ShowNotificationReceiver;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.other.OtherUpgradeActivity;
import com.solraro.ys.ran.ui.im.ImChatActivity;
import com.solraro.ys.ran.ui.im.ImNotifyActivity;
import com.solraro.ys.ran.ui.im.ImRewardActivity;
import com.solraro.ys.ran.ui.main.SplashActivity;
import com.solraro.ys.ran.ui.task.TaskDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import okhttp3.WebSocket;

/**
 * The push service binds the account over the socket, a
 * pushed notice is fetched, stored and notified, tapping the notification opens the app, and a
 * forced unbind logs the user out; then an upgrade push and an image notice.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServerTest {
    /**
     * The stub HTTP and socket server from TestSupport.pointAtServer; tests push frames through it
     * and read back the requests and socket messages it recorded.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Pointed at the server before login, so any request login makes goes to this server.
        server = TestSupport.pointAtServer();
        TestSupport.login();
        app = RuntimeEnvironment.getApplication();
        // A fresh process has no screens open; drop those earlier tests left in the app's stack.
        Field stack = CacheActivity.class.getDeclaredField("activityList");
        stack.setAccessible(true);
        ((List<?>) stack.get(null)).clear();
        // Running tearDown here as well drops a manager left before this class started, which
        // @After cannot cover; startAndBind relies on a new manager sending a new BIND.
        tearDown();
    }

    /** Drops the socket manager a screen of an earlier test may have left (it lives for the process), for good. */
    @After
    public void tearDown() throws Exception {
        Field field = SocketManger.class.getDeclaredField("manger");
        field.setAccessible(true);
        // The static singleton; when it is null there is nothing to drop and the method does
        // nothing.
        SocketManger manger = (SocketManger) field.get(null);
        if (manger != null) {
            Field socket = SocketManger.class.getDeclaredField("mWebSocket");
            socket.setAccessible(true);
            WebSocket ws = (WebSocket) socket.get(manger);
            Field disposable = SocketManger.class.getDeclaredField("compositeDisposable");
            disposable.setAccessible(true);
            Object d = disposable.get(manger);
            // Disposing first stops the manager's subscriptions, so none of them fire after it has
            // been dropped.
            if (d != null) ((io.reactivex.disposables.CompositeDisposable) d).dispose();
            // Clearing the static means the next SocketManger.newInstance builds a new manager.
            field.set(null, null);
            // nor reconnect once its socket is closed: a later test that lets 6 s pass would get its bind
            Field reconnecting = SocketManger.class.getDeclaredField("isReConnectLing");
            reconnecting.setAccessible(true);
            // The flag is set before close() below, so it is already in place when the socket's
            // close is handled.
            reconnecting.set(manger, true);
            // 1000 is the WebSocket normal-closure code.
            if (ws != null) ws.close(1000, "test over");
        }
    }

    /** Starts the service and waits until the stand-in has taken the bind of the logged-in account. */
    private void startAndBind() throws Exception {
        // Only frames after this count is taken are searched, because BIND frames from earlier
        // tests stay in the list.
        int before = server.socketMessages().size();
        Robolectric.buildService(PushServer.class, new Intent(app, PushServer.class)).create().startCommand(0, 1);
        try {
            // Matches a frame that starts with ******BIND and contains the quoted uid "10086", the
            // account that setUp logged in.
            await(() -> server.socketMessages().stream().skip(before)
                    .anyMatch(m -> m.startsWith("******BIND") && m.contains("\"10086\"")));
        } catch (AssertionError e) {
            // On timeout, rethrows with only the frames received since the start, so the failure
            // shows what the service sent instead of a bind.
            throw new AssertionError("no bind; socket took " + server.socketMessages().subList(before, server.socketMessages().size()));
        }
        // Also waits for the ACCOUNT preferences to hold 10086 under "account" before the test
        // goes on.
        await(() -> "10086".equals(app.getSharedPreferences("ACCOUNT", Context.MODE_PRIVATE).getString("account", "")));
    }

    @Test
    public void pushedSystemNoticeIsStoredShownAndNotified() throws Exception {
        startAndBind();
        // A type 1 MESSAGE for the bound uid; the test expects it to trigger a fetch of
        // /push/getSystemNewPublicNotice.
        server.push("***MESSAGE{\"receiverUid\":\"10086\",\"type\":1}");
        await(() -> last("/push/getSystemNewPublicNotice") != null);
        // The fetched notices are expected to give two stored entries for uid 10086.
        await(() -> PushSystemTable.getSystemList(0, 10086).size() == 2);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("收到一条系统消息", shadowOf(n).getContentTitle().toString());
        // Checked again after the notification appears, so showing it must not add a third row.
        assertEquals(2, PushSystemTable.getSystemList(0, 10086).size());

        // The notice list screen must show the stored notice under its heading.
        ImNotifyActivity list = TestSupport.launch(ImNotifyActivity.class, new Intent(app, ImNotifyActivity.class));
        awaitText(list.getWindow().getDecorView(), "平台公告");
        assertTrue(TestSupport.texts(list).contains("每日打卡瓜分奖池活动开始啦"));

        // Tapping it while the app's process (named by its application id) runs opens HomeActivity with the
        // notice's link; with the process gone, the launcher's SplashActivity, which hands the link on.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // The receiver is called directly with the notification's saved intent, as the system
        // would deliver it on a tap.
        new ShowNotificationReceiver().onReceive(app, tap);
        // The first tap runs while the process list still reports the app, so the intent goes to
        // HomeActivity.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        String link = ((NotifyExtraModel) opened.getParcelableExtra("NOTIFY_EXTRA")).getUri();
        // The link is kept so the splash path can be compared against it below.
        assertNotNull(link);

        // With no running processes reported, the second tap takes the other branch.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        new ShowNotificationReceiver().onReceive(app, tap);
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        AppCacheInfo.setAppMark();
        Activity splash = TestSupport.launch(SplashActivity.class, launcher);
        // Grants the splash screen's permission request so it goes on to start its next screen.
        TestSupport.answerPermissions(splash, true);
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        // Skips started intents without a component and waits for one that names a screen.
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null && next[0].getComponent() != null);
        // The splash screen must pass the notice's link on unchanged.
        assertEquals(link, ((NotifyExtraModel) next[0].getParcelableExtra("NOTIFY_EXTRA")).getUri());
    }

    @Test
    public void pushedChatMessageShowsInTheChat() throws Exception {
        startAndBind();
        // A type 3 MESSAGE with messageId 77; the service is expected to call /push/getChatMessage
        // with id 77.
        server.push("***MESSAGE{\"receiverUid\":\"10086\",\"type\":3,\"messageId\":\"77\"}");
        await(() -> server.requests().stream().anyMatch(r -> r.getRequestUrl().encodedPath().equals("/push/getChatMessage")
                && "77".equals(StubServer.field(r, "id"))));
        // The chat with user 20001 must show the text of the fetched message.
        ImChatActivity chat = TestSupport.launch(ImChatActivity.class,
                new Intent(app, ImChatActivity.class).putExtra("USER_ID", 20001L));
        awaitText(chat.getWindow().getDecorView(), "你好，任务截图已提交，麻烦审核一下");
    }

    @Test
    public void pushedRewardNoticeOpensTheTask() throws Exception {
        startAndBind();
        // A type 2 MESSAGE with messageId 88 must lead to a /push/getRewardMessage call.
        server.push("***MESSAGE{\"receiverUid\":\"10086\",\"type\":2,\"messageId\":\"88\"}");
        await(() -> server.requests().stream().anyMatch(r -> r.getRequestUrl().encodedPath().equals("/push/getRewardMessage")));
        ImRewardActivity list = TestSupport.launch(ImRewardActivity.class, new Intent(app, ImRewardActivity.class));
        awaitText(list.getWindow().getDecorView(), "你的任务已审核通过，赏金已到账");
        // Tapping the reward item must open TaskDetailActivity with TASK_ID 5001; a missing extra
        // would read as the default 0.
        clickText(list.getWindow().getDecorView(), "任务审核通过");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5001L, next.getLongExtra("TASK_ID", 0));
    }

    @Test
    public void imageNoticeShowsOnTheFrontScreen() throws Exception {
        // Launched before binding so the global dialog has a screen in front to appear on.
        TestSupport.launch(ImNotifyActivity.class, new Intent(app, ImNotifyActivity.class));
        startAndBind();
        // This frame carries no JSON body.
        server.push("*****GLOBAL_DIALOG_NOTIFY");
        awaitDialog("新版本上线，欢迎体验。");
        assertTrue(TestSupport.dialogTexts().contains("平台公告"));
    }

    @Test
    public void upgradePushOpensTheUpgradeScreen() throws Exception {
        ImNotifyActivity front = TestSupport.launch(ImNotifyActivity.class, new Intent(app, ImNotifyActivity.class));
        // Replaces the getAppInfo reply with versionCode 99 and a download URL on the stub server,
        // so the upgrade check finds a newer version.
        server.handle("common/getAppInfo", r -> StubServer.envelope(StubServer.STATUS_OK, "success",
                com.google.gson.JsonParser.parseString("{\"versionCode\":99,\"versionName\":\"9.9.9\",\"content\":\"修复已知问题\","
                        + "\"downloadUrl\":\"" + server.url() + "files/app.apk\"}")));
        // The finally block restores the file-backed reply, so later tests see the normal app
        // info.
        try {
            startAndBind();
            server.push("*****APP_UPGRADE");
            // peekNextStartedActivity leaves the intent in place, so launchNext can still take it.
            await(() -> shadowOf(front).peekNextStartedActivity() != null);
            Activity upgrade = TestSupport.launchNext(front);
            assertTrue(upgrade instanceof OtherUpgradeActivity);
            awaitDialog("发现新版本");
            assertTrue(TestSupport.dialogTexts().contains("修复已知问题"));
        } finally {
            server.handle("common/getAppInfo", r -> fileOf("common/getAppInfo.json"));
        }
    }

    /**
     * Reads a data file as UTF-8 and wraps IOException unchecked, so a handler lambda can call it.
     */
    private static String fileOf(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new java.io.File(TestSupport.dataDir(), path).toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void loggingOutWhileThePushLinkIsDownStopsThePushes() throws Exception {
        startAndBind();
        // Expected to return the manager the service is using, so the fields read below reflect
        // the live link.
        SocketManger manger = SocketManger.newInstance(app);
        // the link drops
        ((WebSocket) field(manger, "mWebSocket")).cancel();
        await(() -> !(boolean) field(manger, "connected"));
        // Only frames sent after the drop are checked at the end.
        int before = server.socketMessages().size();

        AccountActivity account = TestSupport.launch(AccountActivity.class, new Intent(app, AccountActivity.class));
        // Logs out through the account screen's exit button and the confirm button of its dialog.
        click(account.findViewById(R.id.iv_out));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        await(() -> last("/user/logout") != null && !AppUser.isIsLogin());

        // the link comes back after its 6 s reconnect delay
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> (boolean) field(manger, "connected"));
        // Gives a BIND frame sent right after reconnecting time to reach the server before the
        // check.
        Thread.sleep(500);
        // The message lists the frames received, so a failure shows what was sent.
        assertFalse(server.socketMessages().subList(before, server.socketMessages().size()).toString(),
                server.socketMessages().stream().skip(before).anyMatch(m -> m.startsWith("******BIND")));
    }

    /**
     * Reads a private field declared on the owner's own runtime class; getDeclaredField does not
     * search superclasses.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void signedInElsewhereLogsOut() throws Exception {
        ImNotifyActivity front = TestSupport.launch(ImNotifyActivity.class, new Intent(app, ImNotifyActivity.class));
        startAndBind();
        // A FORCED_UNBIND frame, as sent when the account signs in on another client.
        server.push("****FORCED_UNBIND");
        awaitDialog("当前账号在其他客户端登录");
        // The user is already logged out while the dialog is still showing, before OK is tapped.
        assertFalse(AppUser.isIsLogin());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        // After OK, the first screen in CacheActivity's stack must start UserActivity.
        Intent next = shadowOf(CacheActivity.getFirstActivity()).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
    }
}
