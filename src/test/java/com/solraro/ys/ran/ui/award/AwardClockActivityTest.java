/*
 * Robolectric tests of the daily check-in screen, run against a StubServer that setUp points the
 * app at after logging in. Each test first calls day() to install a handler that rewrites the
 * window and flag fields of the sign-in data, and only then opens the screen, so the first load
 * already sees the chosen state. open() blocks until the page text shows that the data has
 * arrived. The tests read a request counter before each click and compare it afterwards, which
 * proves the click itself sent the call. tearDown passes the same path that day() overrides to
 * RewardTestSupport.restore.
 */
package com.solraro.ys.ran.ui.award;

import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.count;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The daily check-in: punching in during the window, and enrolling, paid in JF. */
@RunWith(RobolectricTestRunner.class)
public class AwardClockActivityTest {
    /**
     * Kept from setUp so that day() can install its handler on the same server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @After
    public void tearDown() throws Exception {
        RewardTestSupport.restore("sign/getSignInData");
    }

    /** The day's data with the given window state and flags. */
    private void day(int inHour, int participate, int signIn) {
        // The handler reads the JSON file again on every request and swaps exact text, so the
        // default values and the single space after each colon must match the file. If the file's
        // formatting changes, a replace quietly leaves the field unchanged. day(1, 1, 0) turns
        // isInHour 0 into 1, writes isParticipate 1 over 1 and isSignIn 0 over 0.
        server.handle("sign/getSignInData", req -> {
            try {
                return new String(Files.readAllBytes(new File(TestSupport.dataDir(), "sign/getSignInData.json").toPath()), "UTF-8")
                        .replace("\"isInHour\": 0", "\"isInHour\": " + inHour)
                        .replace("\"isParticipate\": 1", "\"isParticipate\": " + participate)
                        .replace("\"isSignIn\": 0", "\"isSignIn\": " + signIn);
            } catch (Exception e) {
                // The lambda cannot throw the checked I/O exception, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
    }

    private AwardClockActivity open() throws Exception {
        AwardClockActivity clock = TestSupport.launch(AwardClockActivity.class, RewardTestSupport.intent(AwardClockActivity.class));
        // The label only appears once the day's data has been bound, so later clicks act on a
        // loaded screen.
        until(() -> texts(clock).contains("8点后瓜分奖金"));
        return clock;
    }

    @Test
    public void punchingInDuringTheWindowShowsSuccess() throws Exception {
        // In the window, already enrolled and not yet punched in.
        day(1, 1, 0);
        AwardClockActivity clock = open();
        // Baseline count, so the assertion checks exactly one new request from this click.
        int before = count("sign/punchClock");
        click(clock.findViewById(R.id.iv_lock));
        until(() -> TestSupport.dialogTexts().contains("每天8点公布奖池瓜分结果"));
        assertEquals(before + 1, count("sign/punchClock"));
    }

    @Test
    public void enrollingGoesToPaymentOfTheChallenge() throws Exception {
        // isInHour 2 with not enrolled and already signed in, the state in which the enroll button
        // must be visible.
        day(2, 0, 1);
        AwardClockActivity clock = open();
        assertEquals(View.VISIBLE, clock.findViewById(R.id.iv_enroll).getVisibility());
        click(clock.findViewById(R.id.iv_enroll));
        assertTrue(TestSupport.dialogTexts().contains("双倍挑战 ( 付费 2.00JF )"));
        // Picks the double option before confirming. The pay type sent later depends on this
        // choice.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_money_double));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        until(() -> TestSupport.dialogTexts().contains("支付挑战金"));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("2.00")
                && TestSupport.dialogTexts().contains("JF余额"));
        int before = count("sign/participateSignInApply");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        // The request goes out asynchronously, so the test waits for the count to pass the
        // baseline before reading the last request.
        until(() -> count("sign/participateSignInApply") > before);
        // AwardClockPresenter.enroll hands HttpApi the pay type first, which goes out as "month".
        assertEquals("2", StubServer.field(RewardTestSupport.last("sign/participateSignInApply"), "month"));
    }
}
