/*
 * Drives the in-app web screen through three ways in: a link opened by PageUtils, the Taobao
 * authorisation started with TYPE 1, and paid browsing started with an ID. webOf finds the WebView
 * in the view tree so the tests can reach its shadow, its client and its chrome client. sent
 * checks the paths that the stub server recorded. Steps that depend on time are driven by
 * advancing the main looper.
 */
package com.solraro.ys.ran.ui.other;

import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.utils.PageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A web page inside the app, the Taobao authorisation, and paid browsing. */
@RunWith(RobolectricTestRunner.class)
public class OtherWebActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * Searches the view tree depth-first for the first WebView and returns null when there is
     * none.
     */
    static WebView webOf(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webOf(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns true when any recorded request hit exactly this encoded path, including requests
     * made before the current test step.
     */
    private boolean sent(String path) {
        return server.requests().stream().anyMatch(r -> path.equals(r.getRequestUrl().encodedPath()));
    }

    @Test
    public void linkOpensThePageAndAsksBeforeLeavingForAnApp() throws Exception {
        // A bare Activity acts as the caller, so PageUtils.toPage can start the web screen from
        // it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.url() + "web/notice.html";
        assertTrue(PageUtils.toPage(url, from));
        Activity web = TestSupport.launchNext(from);
        assertTrue(web instanceof OtherWebActivity);
        WebView view = webOf(web.getWindow().getDecorView());
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // A weixin: link must be taken over by the client, returning true, and turned into a
        // dialog asking to open WeChat.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/business"));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("网页请求打开微信"));
    }

    @Test
    public void taobaoAuthorisationReturnsOkOnceGranted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherWebActivity.class)
                .putExtra("TYPE", 1).putExtra("WEB_URL", server.url() + "web/tb-auth.html");
        ActivityController<OtherWebActivity> controller = Robolectric.buildActivity(OtherWebActivity.class, intent).setup();
        OtherWebActivity auth = controller.get();
        // The authorisation screen starts another activity as soon as it is set up. Pausing and
        // resuming it plays the return from there, after which the grant state is requested.
        assertTrue(shadowOf(auth).getNextStartedActivity() != null);
        controller.pause().resume();
        // Waits until the screen finishes itself, then checks that the grant-state request was
        // made and that the result is RESULT_OK.
        await(auth::isFinishing);
        assertTrue(sent("/rebate/getGrantState"));
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
    }

    @Test
    public void paidBrowsingPaysOnlyAfterTheCountdown() throws Exception {
        OtherWebActivity web = TestSupport.launch(OtherWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherWebActivity.class)
                        .putExtra("WEB_URL", server.url() + "web/ad.html").putExtra("ID", "b4001"));
        WebView view = webOf(web.getWindow().getDecorView());
        await(() -> shadowOf(view).getLastLoadedUrl() != null);
        // Progress 100 is fed to the chrome client once a URL has loaded, and this must make the
        // look button appear.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        View look = web.findViewById(R.id.iv_look);
        assertTrue(look.isShown());
        await(() -> look.getWidth() > 0);
        click(look);
        await(() -> true);
        // A tap before the countdown ends must not ask for the reward.
        assertFalse(sent("/browse/getBrowseReward"));
        // Advancing the looper clock by 16 s runs the countdown out. The button's text then
        // changes, and a second tap shows the 0.05 reward dialog.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("领取", ((android.widget.TextView) look).getText().toString());
        click(look);
        awaitDialog("0.05元");
    }
}
