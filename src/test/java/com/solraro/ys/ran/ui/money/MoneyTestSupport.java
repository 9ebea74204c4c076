package com.solraro.ys.ran.ui.money;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.ScreenActions;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;

/** What the money, coin, power and dispute tests share: taps past the double-tap guards, finding rows and requests. */
public final class MoneyTestSupport {
    private MoneyTestSupport() {
    }

    /** Clicks a view as a user would, after the app's 600 ms double-tap guards have passed. */
    public static void click(View view) throws Exception {
        // The wait for the double-tap guards lives in TestSupport.click; this only keeps one
        // import for the money tests.
        TestSupport.click(view);
    }

    /**
     * Like TestSupport.await, but lets the looper's clock run on too, so the frames that lay out
     * lists (and short delays) happen; fails after 10 s.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, while each round also moves the looper clock 20 ms. A
        // 10 s delay posted on the main looper can still fire before the time-out.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Without moving the paused looper's clock, posted delays and layout frames never run
            // and list children stay at zero.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done within 10 s; last requests: " + lastPaths());
            }
            // The short real sleep lets the HTTP threads deliver answers that the next idle then
            // runs.
            Thread.sleep(10);
        }
    }

    private static String lastPaths() {
        try {
            java.util.List<RecordedRequest> all = TestSupport.server().requests();
            StringBuilder out = new StringBuilder();
            // At most the last five paths, fewer when less were sent, so the message stays short.
            for (int i = Math.max(0, all.size() - 5); i < all.size(); i++) {
                out.append(all.get(i).getRequestUrl().encodedPath()).append(' ');
            }
            return out.toString();
        } catch (Exception e) {
            // A failure here must not hide the AssertionError being built for the time-out.
            return "?";
        }
    }

    /** The last request the stand-in took on "group/method", or null. */
    public static RecordedRequest last(String path) {
        RecordedRequest found = null;
        StubServer server;
        try {
            server = TestSupport.server();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Requests are kept in arrival order, so the last match is the most recent call.
        for (RecordedRequest r : server.requests()) {
            // encodedPath starts with "/", and callers pass the path without it; requests with no
            // URL are skipped.
            if (r.getRequestUrl() != null && r.getRequestUrl().encodedPath().equals("/" + path)) found = r;
        }
        return found;
    }

    /** A shown view of the tree whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        return (TextView) ScreenActions.withText(root, text);
    }

    /** The list row (the child of a RecyclerView) that holds the shown text. */
    public static View rowWithText(View root, String text) {
        View view = withText(root, text);
        // Walks up parents until the direct child of a RecyclerView; gives null when the text is
        // not shown or not inside a list.
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
