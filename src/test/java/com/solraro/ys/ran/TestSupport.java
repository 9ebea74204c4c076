package com.solraro.ys.ran;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.luck.picture.lib.tools.DoubleUtils;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.utils.ActivityUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the server's stand-in, started once, with the app pointed at it through the
 * "changeHost" preferences that ModifyConfig saves; a wait on the main looper; a login as the
 * stand-in's account; and the texts a screen shows.
 */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start();
        }
        return server;
    }

    /**
     * Points the api, socket, image and OSS addresses at the stand-in (which forgets the requests of the tests
     * before) and drops the api services built before, and the event bus that the screens of the tests before
     * are still registered on (it is a static, which outlives a test, so they would answer this test's events);
     * then runs the services that the app started (the push service that holds the socket), as the system
     * would once they are asked for.
     */
    public static StubServer pointAtServer() throws Exception {
        StubServer s = server();
        s.clearRequests();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("changeHost", 0).edit()
                .putString("socket", s.socketUrl()).putString("img", s.url())
                .putString("oss", s.url()).putString("bucket", "ran").commit();
        pointApiAt(s.url());
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, service).create().startCommand(0, 1);
        }
        return s;
    }

    /**
     * Sets the api address and drops the services that HttpApi and HttpApi2 built from the one before: they
     * keep them in statics, which outlive a test.
     */
    public static void pointApiAt(String url) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("changeHost", 0).edit().putString("api", url).commit();
        for (Class<?> api : new Class<?>[]{HttpApi.class, HttpApi2.class}) {
            Field field = api.getDeclaredField("serviceApi");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Stores the stand-in's first account as logged in, as UserToLogin does after a login. */
    public static UserEntity.UserLoginEntity login() throws Exception {
        JsonArray accounts = JsonParser.parseString(new String(Files.readAllBytes(
                new File(dataDir(), "accounts.json").toPath()), "UTF-8")).getAsJsonArray();
        UserEntity.UserLoginEntity login = new Gson().fromJson(
                accounts.get(0).getAsJsonObject().get("data"), UserEntity.UserLoginEntity.class);
        AppUser.setToken(login.getToken());
        AppUser.setUserEntity(login.getUserInfo());
        return login;
    }

    public static File dataDir() {
        File dir = new File(StubServer.DATA_DIR);
        return dir.isDirectory() ? dir : new File("../" + StubServer.DATA_DIR);
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done within 10 s");
            }
            Thread.sleep(10);
        }
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity that the given one started last, launched. */
    public static Activity launchNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(type, next);
    }

    /**
     * Answers the permission request the activity made last, as the system dialog would: all granted or all
     * denied. Returns false when the activity has asked for nothing.
     */
    public static boolean answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return false;
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(getMainLooper()).idle();
        return true;
    }

    /** In a stand-in's handler: a slow answer, held until the test counts the latch down (at most 10 s). */
    public static void hold(CountDownLatch latch) {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A finger pulls across the shown part of the view by dy pixels (down when positive), slowly, and lets go. */
    public static void drag(View view, int dy) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        float x = shown.centerX(), y = shown.centerY();
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Taps the view as a user would after a pause: the app drops a tap that comes within 600 ms of the one
     * before (ActivityUtil's guards), and the picture picker an opening within 800 ms of the one before
     * (DoubleUtils); they keep the time in statics that outlive a test, so all three are moved back first. The view must be one a user can tap: shown, with a size and a word or shape, and inside
     * the window once its scrolling parents have scrolled to it.
     */
    public static void click(View view) throws Exception {
        shadowOf(getMainLooper()).idle();
        String name = view.toString();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !showsSomething(view)) {
            throw new AssertionError("a user can't see " + name + " to tap it");
        }
        // A late answer may move the view while the screen settles; the user looks again and scrolls to it, at most
        // three times more.
        int tries = 0;
        do {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(getMainLooper()).idle();
        } while (!view.getGlobalVisibleRect(new Rect()) && ++tries <= 3);
        if (!view.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError("a user can't reach " + name + ": it lies outside the window");
        }
        for (Class<?> guard : new Class<?>[]{ActivityUtil.class, ActivityUtil.OnMultiClickListener.class, DoubleUtils.class}) {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -60_000L);
        }
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Whether the view, or a view inside it, shows a word or a shape. */
    private static boolean showsSomething(View view) {
        if (!view.isShown()) return false;
        if (view.getBackground() != null || view instanceof EditText) return true;
        if (view instanceof TextView) {
            for (Object drawable : ((TextView) view).getCompoundDrawables()) if (drawable != null) return true;
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** The visible texts of a view tree, in order, joined by " | ". */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(out.length() > 0 ? " | " : "").append(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
