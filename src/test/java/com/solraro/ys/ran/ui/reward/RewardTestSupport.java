package com.solraro.ys.ran.ui.reward;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.ScreenActions;
import com.solraro.ys.ran.utils.ActivityUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/** What the reward, task, profit, weal, wall and award tests share: taps, rows, requests. */
public final class RewardTestSupport {
    private RewardTestSupport() {
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Like TestSupport.await, but lets the main looper's clock run too (100 ms a round), so
     * delayed work such as a refresh layout's autoRefresh gets done.
     */
    public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                StringBuilder sent = new StringBuilder();
                try {
                    for (RecordedRequest r : TestSupport.server().requests()) {
                        sent.append(r.getRequestUrl() == null ? "?" : r.getRequestUrl().encodedPath()).append(' ');
                    }
                } catch (Exception e) {
                    sent.append(e);
                }
                throw new AssertionError("not done within 10 s; sent: " + sent);
            }
            Thread.sleep(10);
        }
    }

    /** Scrolls the shown list with the id down, as a user would, until that list shows text; fails after 10 s. */
    public static void scrollTo(Activity activity, int listId, String text) throws InterruptedException {
        scrollTo(activity, listId, text, 100);
    }

    /** Scrolls the shown list with the id by dy a step (up when negative) until that list shows text. */
    public static void scrollTo(Activity activity, int listId, String text, int dy) throws InterruptedException {
        until(() -> {
            View list = shown(activity.getWindow().getDecorView(), listId);
            if (list == null) return false;
            if (TestSupport.texts(list).contains(text)) return true;
            list.scrollBy(0, dy);
            return false;
        });
    }

    /** Answers path from its data file again (drops a handler a test set). */
    public static void restore(String path) throws Exception {
        TestSupport.server().handle(path, req -> {
            try {
                return new String(java.nio.file.Files.readAllBytes(
                        new java.io.File(TestSupport.dataDir(), path + ".json").toPath()), "UTF-8");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Answers path with a failure envelope carrying msg (e.g. a payment left unpaid). */
    public static void fail(String path, String msg) throws Exception {
        TestSupport.server().handle(path, req -> StubServer.envelope(StubServer.STATUS_FAIL, msg,
                com.google.gson.JsonNull.INSTANCE));
    }

    /** Lets the next tap through the app's 600 ms double-tap guards. */
    public static void allowTap() throws Exception {
        for (Class<?> type : new Class<?>[]{ActivityUtil.class, ActivityUtil.OnMultiClickListener.class}) {
            Field last = type.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -60_000L);
        }
    }

    /** Clicks a view as a user would, after the app's 600 ms double-tap guards have passed. */
    public static void click(View view) throws Exception {
        TestSupport.click(view);
    }

    /** The requests the stand-in took on "group/method", oldest first. */
    public static List<RecordedRequest> sent(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        StubServer server;
        try {
            server = TestSupport.server();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (RecordedRequest r : server.requests()) {
            if (r.getRequestUrl() != null && r.getRequestUrl().encodedPath().equals("/" + path)) found.add(r);
        }
        return found;
    }

    /** The last request on "group/method", or null. */
    public static RecordedRequest last(String path) {
        List<RecordedRequest> all = sent(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Number of requests on the path so far. */
    public static int count(String path) {
        return sent(path).size();
    }

    /** A shown view of the tree whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        return (TextView) ScreenActions.withText(root, text);
    }

    /** The first shown view of the tree with the id, or null. */
    public static View shown(View root, int id) {
        if (!root.isShown()) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // of a pager's pages, only the one on screen
                if (group instanceof ViewPager && group.getChildAt(i).getLeft() != group.getScrollX()) continue;
                View found = shown(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View shown(Activity activity, int id) {
        View view = shown(activity.getWindow().getDecorView(), id);
        if (view == null) throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
        return view;
    }

    /** The row (direct child of the shown list with the id) whose texts contain text. */
    public static View row(Activity activity, int listId, String text) {
        ViewGroup list = (ViewGroup) shown(activity, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with \"" + text + "\" in " + TestSupport.texts(list));
    }

    public static TextView withText(Activity activity, String text) {
        TextView view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + TestSupport.texts(activity));
        return view;
    }
}
