/*
 * Tests the account settings screen, opened fresh for a logged-in user in setUp, by tapping its
 * rows and checking the started intents, toasts, dialogs and the requests the StubServer received.
 * The static helpers file, tap and next are reused by the other account tests. tearDown puts back
 * the file-based answer for common/getAppInfo, which the update test replaces with a newer
 * version, so later tests see the original answer again.
 */
package com.solraro.ys.ran.ui.account;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonParser;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.deal.DealActivity;
import com.solraro.ys.ran.ui.other.OtherIdeaActivity;
import com.solraro.ys.ran.ui.user.UserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Logging out from 账号设置, and the housekeeping rows of that screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private StubServer server;
    private AccountActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
        activity = TestSupport.launch(AccountActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        server.handle("common/getAppInfo", request -> file("common/getAppInfo.json"));
    }

    /**
     * Reads a data file under TestSupport.dataDir() as UTF-8. Any I/O error is rethrown as an
     * unchecked IllegalStateException, so the method can be called inside server handler lambdas
     * that cannot throw checked exceptions.
     */
    static String file(String path) {
        try {
            return new String(Files.readAllBytes(new File(TestSupport.dataDir(), path).toPath()), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap as the user makes it, past the app's 600 ms double-tap guards. */
    public static void tap(View view) throws Exception {
        TestSupport.click(view);
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so repeated calls see
     * successive starts in order, and a call gives null when nothing was started.
     */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void logoutAsksThenSignsOutToTheLoginScreen() throws Exception {
        tap(activity.findViewById(R.id.iv_out));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("确定退出当前账号吗?"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        // peekNextStartedActivity leaves the intent in place, so next() on the following line can
        // still take it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = next(activity);
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        // The flags are a bit mask; a non-zero AND means FLAG_ACTIVITY_CLEAR_TASK was set on the
        // login intent.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(AppUser.isIsLogin());
        assertNull(AppUser.getToken());
        // The recorded path includes the leading slash, so it is compared with "/user/logout".
        assertTrue(server.requests().stream().anyMatch(r -> r.getPath().equals("/user/logout")));
    }

    @Test
    public void clearingTheCacheSaysSo() throws Exception {
        // A three-byte file is put in the cache directory first, so the test can check that
        // clearing the cache actually deleted it.
        File junk = new File(activity.getCacheDir(), "junk.tmp");
        Files.write(junk.toPath(), new byte[]{1, 2, 3});
        tap(activity.findViewById(R.id.iv_clear));
        await(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(junk.exists());
    }

    @Test
    public void updateCheckSaysLatestOrOffersTheNewVersion() throws Exception {
        tap(activity.findViewById(R.id.iv_version));
        // The first check runs against the default getAppInfo answer, which must give the "already
        // latest" toast.
        await(() -> "已经是最新版".equals(ShadowToast.getTextOfLatestToast()));

        // The replacement answer carries versionCode 4, a changelog and a download URL on this
        // server, and the second tap must then show a dialog with the update offer and that
        // changelog.
        server.handle("common/getAppInfo", request -> StubServer.envelope(0, "success", JsonParser.parseString(
                "{\"versionCode\":4,\"versionName\":\"1.0.4\",\"content\":\"修复了一些问题\","
                        + "\"downloadUrl\":\"" + server.url() + "app.apk\"}")));
        tap(activity.findViewById(R.id.iv_version));
        await(() -> TestSupport.dialogTexts().contains("发现新版本"));
        assertTrue(TestSupport.dialogTexts().contains("修复了一些问题"));
        // 以后再说 ends the offered update, which would otherwise stay marked as running for later tests.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel));
    }

    @Test
    public void rowsOpenTheirPages() throws Exception {
        // Each tap starts exactly one activity, and next() takes it off the queue, so every
        // assertion checks the intent of its own row.
        tap(activity.findViewById(R.id.iv_notify));
        Intent settings = next(activity);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        tap(activity.findViewById(R.id.iv_my));
        Intent about = next(activity);
        assertEquals(DealActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(DealType.ABOUT_US.getType(), about.getStringExtra("TYPE"));

        tap(activity.findViewById(R.id.iv_idea));
        assertEquals(OtherIdeaActivity.class.getName(), next(activity).getComponent().getClassName());

        tap(activity.findViewById(R.id.iv_gr));
        assertEquals(AccountInfoActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
