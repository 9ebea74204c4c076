/*
 * Tests for opening the agreement documents from the consent dialog that the launcher screen shows
 * on first run. splash() builds the launcher activity and answers its permission request. tapLink
 * finds the dialog's text that carries clickable spans and fires the span under a label. dealFrom
 * then launches the document screen the splash queued. Each test points the app at the server
 * itself, with no login, and checks the menuPageNo sent to /getRules. The first test also checks
 * the loaded HTML and that the dialog and splash are still there.
 */
package com.solraro.ys.ran.ui.deal;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** Reading the agreements from the first-run consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class DealActivityTest {

    /** The link span whose text is label, in the consent text of the dialog shown last. */
    private static void tapLink(String label) {
        // Searches the whole dialog window, so the layout can nest the text anywhere.
        TextView text = findLinkText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull("no link text in " + TestSupport.dialogTexts(), text);
        Spanned spanned = (Spanned) text.getText();
        String all = spanned.toString();
        // Position of the label within the full consent text.
        int at = all.indexOf(label);
        // Only spans that cover the label's range are taken, and the assertion requires exactly
        // one, so a label spanning two links or none fails here.
        ClickableSpan[] spans = spanned.getSpans(at, at + label.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // Calls onClick directly with the TextView, the way a tap on the span would.
        spans[0].onClick(text);
    }

    /**
     * Depth-first in child order. It returns the first TextView whose text has a clickable span
     * anywhere, or null if the tree has none.
     */
    private static TextView findLinkText(View view) {
        // The spans are checked over the text's whole length, so plain Spanned text without links
        // is skipped.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), ClickableSpan.class).length > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findLinkText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The launcher screen with its permission request answered: the consent dialog shows. */
    private static SplashActivity splash() {
        // A launcher intent, and setup() takes the activity through create, start and resume so
        // the first-run flow runs.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Granting the permissions lets the splash move on to the consent dialog.
        TestSupport.answerPermissions(splash, true);
        return splash;
    }

    /** Launches the screen the splash started last, past the system's permission request. */
    private static DealActivity dealFrom(SplashActivity splash) {
        // Consumes queued intents in order and skips those without a component, such as the
        // permission request. The first explicit one must be DealActivity.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                assertEquals(DealActivity.class.getName(), next.getComponent().getClassName());
                return TestSupport.launch(DealActivity.class, next);
            }
        }
        throw new AssertionError("no DealActivity started");
    }

    @Test
    public void serviceAgreementLinkOpensTheDocumentOverTheDialog() throws Exception {
        StubServer server = TestSupport.pointAtServer();
        SplashActivity splash = splash();
        tapLink("《服务协议》");
        DealActivity deal = dealFrom(splash);
        FrameLayout container = deal.findViewById(R.id.iv_container);
        // The document view is added asynchronously as the last child, so the test waits for it
        // before casting.
        await(() -> container.getChildCount() > 0 && container.getChildAt(container.getChildCount() - 1) instanceof WebContentView);
        WebContentView web = (WebContentView) container.getChildAt(container.getChildCount() - 1);
        // The HTML given to loadDataWithBaseURL last must hold the document text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("如有疑问请联系客服"));
        assertTrue(TestSupport.texts(deal), TestSupport.texts(deal).contains("服务协议"));
        // reduce keeps the last /getRules request. get() throws if none was made.
        RecordedRequest req = server.requests().stream().filter(r -> r.getPath().endsWith("/getRules"))
                .reduce((a, b) -> b).get();
        assertEquals("service_agreement", StubServer.field(req, "menuPageNo"));
        // the consent dialog is still there behind it
        assertTrue(TestSupport.dialogTexts().contains("温馨提示"));
        // Opening the document neither closed the dialog nor finished the splash.
        assertTrue(!splash.isFinishing());
    }

    @Test
    public void privacyLinkAsksForThePrivacyText() throws Exception {
        StubServer server = TestSupport.pointAtServer();
        SplashActivity splash = splash();
        tapLink("《隐私政策》");
        dealFrom(splash);
        // Waits until some /getRules request asks for the privacy page, since it is sent
        // asynchronously.
        await(() -> server.requests().stream().anyMatch(r -> r.getPath().endsWith("/getRules")
                && "privacy_agreement".equals(StubServer.field(r, "menuPageNo"))));
    }
}
