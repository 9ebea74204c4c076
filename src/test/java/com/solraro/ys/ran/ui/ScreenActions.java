package com.solraro.ys.ran.ui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solraro.ys.ran.TestSupport;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;

/** What the pet, game, im, push and other screen tests share: taps past the double-tap guards, rows by text, requests. */
public final class ScreenActions {
    private ScreenActions() {
    }

    /** Clicks a view as a user would, after the app's 600 ms double-tap guards have passed. */
    public static void click(View view) throws Exception {
        TestSupport.click(view);
    }

    /** Clicks the nearest clickable view holding exactly the text. */
    public static void clickText(View root, String text) throws Exception {
        View found = withText(root, text);
        if (found == null) throw new AssertionError("no \"" + text + "\" in " + TestSupport.texts(root));
        // Climbs from the matched text view to its nearest clickable ancestor, since the text view
        // itself often does not take taps. The climb stops at the root when the parent is no
        // longer a View, so a tree with no clickable ancestor gets the root clicked.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        click(found);
    }

    /** Like TestSupport.await, but lets the looper's clock run on too, so lists lay out; fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idleFor moves the looper's clock on by 20 ms, so posted and delayed work such as
            // list layout runs; a plain idle would leave delayed posts waiting.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked before the deadline, so a condition met on the last pass
            // still returns instead of failing.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done within 10 s");
            }
            // A real sleep gives background threads, such as network calls, time to deliver their
            // results.
            Thread.sleep(10);
        }
    }

    /** Waits until the view tree shows the text; the failure names what it showed. */
    public static void awaitText(View root, String text) throws InterruptedException {
        try {
            await(() -> TestSupport.texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; shown: " + TestSupport.texts(root));
        }
    }

    /** Waits until the dialog shown last holds the text. */
    public static void awaitDialog(String text) throws InterruptedException {
        try {
            await(() -> TestSupport.dialogTexts().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("dialog \"" + text + "\" not shown; dialog: " + TestSupport.dialogTexts());
        }
    }

    /** The last request the stand-in took on "/group/method", or null. */
    public static RecordedRequest last(String path) {
        RecordedRequest found = null;
        List<RecordedRequest> requests;
        try {
            requests = TestSupport.server().requests();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (RecordedRequest r : requests) {
            // Compares the encoded path only, so the query string is ignored and path must start
            // with "/". A later match overwrites an earlier one, so the last request wins.
            if (r.getRequestUrl() != null && r.getRequestUrl().encodedPath().equals(path)) found = r;
        }
        return found;
    }

    /** A shown text view of the tree whose text is exactly text, or null. */
    public static View withText(View root, String text) {
        // A hidden view is skipped along with all of its children.
        if (!root.isShown()) return null;
        // The view's text is trimmed before comparing, but the argument is not, so the argument
        // must carry no surrounding spaces.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                // Depth first in child order: the first match found is returned.
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first web view of the tree, or null. */
    public static WebView webOf(View root) {
        // Unlike withText, this does not check visibility, so a hidden web view is still found.
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webOf(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
