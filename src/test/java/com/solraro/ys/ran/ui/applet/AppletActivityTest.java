/*
 * Reaches the applet and H5 screens through the app's own routing, PageUtils.toApplet and
 * AppH5.toApp, from a blank activity, then launches whatever that activity started. Each test
 * first points the app at the stub server and logs in, so requests are recorded and the user data
 * is the server's first account. The applet tests write a downloaded applet into the app's files
 * beforehand, call the WebView client's page callbacks by hand and call the JS bridge object
 * directly, then check the JavaScript it evaluates.
 */
package com.solraro.ys.ran.ui.applet;

import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.last;
import static com.solraro.ys.ran.ui.ScreenActions.webOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.view.applet.AppleJs;
import com.solraro.ys.ran.em.AppH5;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.utils.PageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A mini-app (applet) with its JS bridge, and an H5 feature page. */
@RunWith(RobolectricTestRunner.class)
public class AppletActivityTest {
    /**
     * Blank starter activity; routing calls start their screen from it, and launchNext builds that
     * screen.
     */
    private Activity from;

    @Before
    public void setUp() throws Exception {
        // Runs before login and before any screen is built, so that api services made for this
        // test use the server's address and earlier recorded requests are gone.
        TestSupport.pointAtServer();
        TestSupport.login();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The applet was downloaded before: its page and md5 are in the app's files. */
    private static File downloadedApplet() throws Exception {
        // Layout the applet screen reads: apple/<appCode>/html/index.html plus md5.txt beside the
        // html folder.
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "apple/pet_room");
        new File(root, "html").mkdirs();
        Files.write(new File(root, "html/index.html").toPath(), "<html><body>猫咪乐园</body></html>".getBytes(StandardCharsets.UTF_8));
        // The same md5 value is what the apostrophe test's getAppletsData answer reports.
        Files.write(new File(root, "md5.txt").toPath(), "a1b2c3".getBytes(StandardCharsets.UTF_8));
        return root;
    }

    @Test
    public void appletLoadsAndAnswersTheBridge() throws Exception {
        File root = downloadedApplet();

        PageUtils.toApplet("pet_room", from);
        Activity applet = TestSupport.launchNext(from);
        awaitText(applet.getWindow().getDecorView(), "猫咪乐园");
        // The applet code reaches the server as the appCode field of the getAppletsData request.
        assertEquals("pet_room", StubServer.field(last("/common/getAppletsData"), "appCode"));
        WebView web = webOf(applet.getWindow().getDecorView());
        // The page is loaded from the file URI of the html folder with "/index.html" appended.
        assertEquals(Uri.fromFile(new File(root, "html")) + "/index.html", shadowOf(web).getLastLoadedUrl());

        // The page gets the bridge script at its start, then its path and query when finished.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        // String.valueOf turns a missing evaluation into "null", so the check fails by assertion
        // rather than with a NullPointerException.
        assertTrue(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("window.NativeAndroid = {"));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("NativeAndroid.jsLoad({path:"));

        // The bridge is registered on the WebView under the name "Native".
        AppleJs bridge = (AppleJs) shadowOf(web).getJavascriptInterface("Native");
        // The last argument is the call id; id 2 below comes back in the success callback checked
        // at the end.
        bridge.callAndroid("showToast", "{\"title\":\"欢迎来到猫咪乐园\"}", 1);
        await(() -> "欢迎来到猫咪乐园".equals(ShadowToast.getTextOfLatestToast()));
        bridge.callAndroid("getUserInfo", "", 2);
        // The awaited text comes from the account data that login() stored.
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("橘子汽水"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("NativeAndroid.callJs({id:2,method:'success'"));
    }

    @Test
    public void aQueryWithAnApostropheReachesThePageWhole() throws Exception {
        downloadedApplet();
        // Replaces the server's answer with one whose query holds an apostrophe; the shared server
        // keeps this handler until it is reset.
        TestSupport.server().handle("common/getAppletsData", request -> StubServer.envelope(StubServer.STATUS_OK, "success",
                JsonParser.parseString("{\"name\":\"pet_room\",\"aliasName\":\"猫咪乐园\",\"md5\":\"a1b2c3\","
                        + "\"href\":\"index.html\",\"query\":\"owner=Tom's\"}")));
        try {
            PageUtils.toApplet("pet_room", from);
            Activity applet = TestSupport.launchNext(from);
            await(() -> webOf(applet.getWindow().getDecorView()) != null);
            WebView web = webOf(applet.getWindow().getDecorView());
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            // The query must arrive whole inside double quotes; a single-quoted JS string would
            // end at the apostrophe.
            assertTrue(shadowOf(web).getLastEvaluatedJavascript().endsWith(",query:\"owner=Tom's\"});"));
        } finally {
            // Setting null restores the default answer for later tests, which use the same server.
            TestSupport.server().handle("common/getAppletsData", null);
        }
    }

    @Test
    public void h5PageOpensWithItsTitle() throws Exception {
        AppH5.GIVE_KITTEN.toApp(from);
        Activity page = TestSupport.launchNext(from);
        awaitText(page.getWindow().getDecorView(), "赠送");
        WebView web = webOf(page.getWindow().getDecorView());
        // The H5 address is the api domain followed by the feature's path.
        assertEquals(AppConfig.getApiDomain() + "appH5/giveKitten", shadowOf(web).getLastLoadedUrl());
    }
}
