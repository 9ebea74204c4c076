/*
 * Tests the launcher screen's start: the consent dialog, agreeing, refusing, and the update offer
 * read from the app-info request. Each case ends at the ad screen or with the splash closed. start
 * builds the activity through setup and answers its permission request. startWithUpdate first
 * makes the server answer the app-info path with a newer version and stores consent, so the update
 * dialog shows in place of the consent dialog. tearDown resets both the server handler and the
 * static update flag, which would otherwise carry into the next test.
 */
package com.solraro.ys.ran.ui.main;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.custom.update.UpdateAppUtils;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: permissions, the consent dialog, agreeing and refusing, the update check, then the splash ad (AdActivity). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The app-info request path, written without a leading slash.
     */
    private static final String APP_INFO = "common/getAppInitialInfo";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
    }

    @After
    public void tearDown() {
        // Clears the handler that startWithUpdate registered for this path.
        server.handle(APP_INFO, null);
        // A download started by 立即更新 never completes here; the update it marks as running would stop later upgrade pushes.
        UpdateAppUtils.isUpdate = false;
    }

    /** Launches the launcher activity and answers its permission request. */
    private SplashActivity start() {
        // setup takes the activity through create and resume before the permission request is
        // answered.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TestSupport.answerPermissions(splash, true);
        return splash;
    }

    private static void click(int id) {
        // Clicks in the newest dialog only, so it must be called while the wanted dialog is the
        // latest.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The screen the splash started, skipping the system's permission request. */
    private static String started(Activity splash) {
        // Takes started intents in order, skips any without a component, and returns null once the
        // queue is empty; each intent read is consumed.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    private static void assertGoesToTheAd(Activity splash) throws Exception {
        // The one-element array lets the lambda keep the class name it found for the assertion
        // after the wait, since started cannot be asked twice for the same intent.
        String[] next = new String[1];
        await(() -> (next[0] = started(splash)) != null);
        assertEquals(AdActivity.class.getName(), next[0]);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeingStoresConsentAndGoesToTheAd() throws Exception {
        SplashActivity splash = start();
        String dialog = TestSupport.dialogTexts();
        assertTrue(dialog, dialog.contains("温馨提示") && dialog.contains("《服务协议》") && dialog.contains("《隐私政策》"));
        click(R.id.iv_sure);
        // Agreeing stores the consent mark at once, before the ad screen starts.
        assertTrue(AppCacheInfo.getAppMark());
        assertGoesToTheAd(splash);

        // A second start finds the consent and goes on without the dialog.
        ShadowDialog.reset();
        SplashActivity again = start();
        assertEquals("", TestSupport.dialogTexts());
        assertGoesToTheAd(again);
    }

    @Test
    public void refusingFinishesWithoutGoingOn() throws Exception {
        SplashActivity splash = start();
        click(R.id.iv_cancel);
        assertTrue(splash.isFinishing());
        assertFalse(AppCacheInfo.getAppMark());
        // The sleep and the looper drain give any delayed start a chance to happen before the test
        // asserts that none did.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(started(splash));
    }

    /** Starts with consent given while the stand-in offers version 1.0.4; waits for the update dialog. */
    private SplashActivity startWithUpdate() throws Exception {
        // The answer offers versionCode 4 with a download URL on the stub server, so the queued
        // download can be compared with server.url().
        server.handle(APP_INFO, request -> "{\"status\":0,\"msg\":\"\",\"data\":{\"appInfo\":{\"versionCode\":4,"
                + "\"versionName\":\"1.0.4\",\"content\":\"修复问题\",\"downloadUrl\":\"" + server.url() + "app.apk\"}}}");
        // Storing consent first makes the start skip the consent dialog.
        AppCacheInfo.setAppMark();
        SplashActivity splash = start();
        await(() -> TestSupport.dialogTexts().contains("发现新版本"));
        return splash;
    }

    @Test
    public void newerVersionIsOfferedAndLaterGoesToTheAd() throws Exception {
        SplashActivity splash = startWithUpdate();
        assertTrue(TestSupport.dialogTexts().contains("v1.0.4"));
        // In the update dialog iv_cancel declines the update, and the flow still reaches the ad.
        click(R.id.iv_cancel);
        assertGoesToTheAd(splash);
    }

    @Test
    public void updateNowDownloadsTheNewVersionOnDefaultSettings() throws Exception {
        SplashActivity splash = startWithUpdate();
        assertTrue(TestSupport.dialogTexts().contains("立即更新"));
        click(R.id.iv_sure);
        DownloadManager downloads = (DownloadManager) splash.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is queued with the DownloadManager, and its URI is the offered URL.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(server.url() + "app.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertGoesToTheAd(splash);
    }
}
