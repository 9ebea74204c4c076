/*
 * A Robolectric test that walks through the app's start, from the launcher activity to the home
 * screen, and prints each screen's visible texts. launch builds the activity an intent names. next
 * waits until the given screen has been started, then launches it. show runs the main looper and
 * prints the screen, plus any dialog that belongs to it. The login fields come from the first
 * record of accounts.json. The test makes no assertions: it fails only through an exception or the
 * 10 s timeout in await.
 */
package com.solraro.ys.ran;

import static com.solraro.ys.ran.TestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.main.AdActivity;
import com.solraro.ys.ran.ui.user.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The README's start command: with the server's stand-in running and the app pointed at it, Robolectric
 * creates MyApplication and launches the manifest's launcher activity; each screen's visible texts are
 * printed as the start goes on: the consent dialog (agreed), the splash ad (the ad stand-in has none), the
 * login screen (filled with the stand-in's first account) and the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        // Runs before any activity is built, so the screens launched below already talk to the
        // server that pointAtServer points the app at.
        System.out.println("server's stand-in: " + TestSupport.pointAtServer().url());
        Application app = RuntimeEnvironment.getApplication();
        // This is the intent of the activity the manifest marks as launcher; launch resolves its
        // class by name.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launcher);
        // Grants whatever the splash screen asked for. When it asked for nothing,
        // answerPermissions returns false and the test goes on.
        TestSupport.answerPermissions(splash, true);
        show(splash);
        // Taps the agree button only when the latest dialog is showing; with no dialog shown, this
        // step is skipped.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure).performClick();
            System.out.println("-> 同意");
        }

        // Each step waits until the previous screen has started the named one, for at most 10 s.
        Activity ad = next(splash, AdActivity.class);
        show(ad);

        Activity login = next(ad, UserActivity.class);
        // Reads the first element of the JSON array and takes its "account" and "password" fields.
        JsonObject account = JsonParser.parseString(new String(Files.readAllBytes(
                new File(TestSupport.dataDir(), "accounts.json").toPath()), "UTF-8")).getAsJsonArray().get(0).getAsJsonObject();
        ((EditText) login.findViewById(R.id.user_phone)).setText(account.get("account").getAsString());
        ((EditText) login.findViewById(R.id.user_password)).setText(account.get("password").getAsString());
        ((EditText) login.findViewById(R.id.user_code_edit)).setText("8888");
        // Prints the login screen after the fields are filled, so the printed texts include them.
        show(login);
        // TestSupport.click first checks that the view can be seen and reached, and resets the tap
        // guards, so a tap that follows closely on the previous one is not dropped.
        TestSupport.click(login.findViewById(R.id.user_submit));
        System.out.println("-> 登录");

        // Permissions asked for by the home screen are granted too.
        Activity loggedIn = next(login, HomeActivity.class);
        TestSupport.answerPermissions(loggedIn, true);
        // Waits one second of real time, then runs the main looper once, so answers that arrive
        // within that second are handled before the home screen is printed.
        Thread.sleep(1000);
        await(() -> true);
        show(loggedIn);
    }

    private static Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity. setup()
        // creates, starts and resumes the activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until from (or the app, for a start outside an activity) opens the given screen, and launches it. */
    private static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        // A one-element array, because the lambda below may only capture effectively final locals,
        // yet it has to hand out the intent it found.
        Intent[] next = new Intent[1];
        // await polls every 10 ms while running the main looper, and throws an AssertionError
        // after 10 s.
        await(() -> (next[0] = started(from, type)) != null);
        return launch(next[0]);
    }

    private static Intent started(Activity from, Class<? extends Activity> type) {
        // Both the activity's queue and the application's queue are read on each pass.
        // getNextStartedActivity removes the intent it returns, so intents for other screens are
        // printed once and not seen again.
        for (Intent intent : new Intent[]{shadowOf(from).getNextStartedActivity(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()}) {
            if (intent != null && intent.getComponent() != null) {
                if (intent.getComponent().getClassName().equals(type.getName())) {
                    return intent;
                }
                System.out.println("   (also opened: " + intent.getComponent().getShortClassName() + ")");
            }
        }
        return null;
    }

    /**
     * Returns null for a null dialog, or when no Activity is found.
     */
    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog == null ? null : dialog.getContext();
        // Unwraps context wrappers until an Activity turns up. A themed Dialog's context is a
        // ContextThemeWrapper around the activity, so one step usually reaches it.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static void show(Activity screen) throws Exception {
        // An always-true condition makes await run the main looper exactly once before the texts
        // are read.
        await(() -> true);
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.println("   " + TestSupport.texts(screen));
        // Prints only a dialog whose owner is this screen, so a dialog left over from an earlier
        // screen is not printed again.
        String dialog = ownerOf(ShadowDialog.getLatestDialog()) == screen ? TestSupport.dialogTexts() : "";
        if (!dialog.isEmpty()) {
            System.out.println("   [dialog] " + dialog);
        }
    }
}
