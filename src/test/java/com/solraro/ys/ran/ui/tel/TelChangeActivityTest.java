/*
 * Follows the phone change from AccountBindActivity through TelShowActivity and
 * SecurityTelActivity to TelChangeActivity. The first test sends a code to the current phone and
 * submits it. On the change screen it requests a code for the new number and submits that too.
 * Each request's fields are checked among the server's recorded requests, and the stored user at
 * the end. The second test checks that each screen stops on a field error.
 */
package com.solraro.ys.ran.ui.tel;

import static com.solraro.ys.ran.TestSupport.await;
import static com.solraro.ys.ran.ui.account.AccountActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.account.AccountBindActivity;
import com.solraro.ys.ran.ui.security.SecurityTelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/** Changing my bound phone: verify the current one by SMS, then set and verify the new one. */
@RunWith(RobolectricTestRunner.class)
public class TelChangeActivityTest {
    /**
     * The server set up for each test; its recorded requests are what last() searches.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * Returns the latest recorded request for a path given without its leading slash, by keeping
     * the last match of a full scan; null if none was sent.
     */
    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest request : server.requests()) {
            if (request.getPath().equals("/" + path)) {
                found = request;
            }
        }
        return found;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private SecurityTelActivity openVerify() throws Exception {
        AccountBindActivity bind = TestSupport.launch(AccountBindActivity.class, new Intent());
        tap(bind.findViewById(R.id.iv_phone));
        TelShowActivity show = (TelShowActivity) TestSupport.launchNext(bind);
        // The bound phone is shown masked, with only its first three and last four digits.
        assertEquals("绑定的手机号:138****0000", text(show, R.id.iv_phone));
        tap(show.findViewById(R.id.iv_submit));
        return (SecurityTelActivity) TestSupport.launchNext(show);
    }

    @Test
    public void verifiesTheOldPhoneThenChangesToTheNewOne() throws Exception {
        SecurityTelActivity verify = openVerify();
        assertEquals("138****0000", text(verify, R.id.iv_phone));
        tap(verify.findViewById(R.id.iv_send_yzm));
        // The send button turns into a countdown, so its text ending in s shows the code request
        // has gone out.
        await(() -> text(verify, R.id.iv_send_yzm).endsWith("s"));
        // Codes for the current phone are requested with type 2.
        assertEquals("2", StubServer.field(last("user/sendMsgByToken"), "type"));
        type(verify, R.id.iv_yzm, "101010");
        tap(verify.findViewById(R.id.iv_submit));
        // Waits until the verify screen has started the next one, which follows the accepted code.
        await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals("101010", StubServer.field(last("user/verificationMobileByMsgCode"), "code"));
        assertTrue(verify.isFinishing());

        // The change screen is the activity verify started before finishing.
        TelChangeActivity change = (TelChangeActivity) TestSupport.launchNext(verify);
        type(change, R.id.user_phone, "13600003333");
        tap(change.findViewById(R.id.iv_send_yzm));
        await(() -> text(change, R.id.iv_send_yzm).endsWith("s"));
        assertEquals("13600003333", StubServer.field(last("user/getChangeMobileCode"), "mobile"));

        type(change, R.id.user_input_yzm, "202020");
        tap(change.findViewById(R.id.user_submit));
        // The change screen closes itself after the change request.
        await(change::isFinishing);
        RecordedRequest sent = last("user/changeUserMobile");
        assertEquals("13600003333", StubServer.field(sent, "phoneNo"));
        assertEquals("202020", StubServer.field(sent, "msgCode"));
        // The stored user's phone now holds the new number.
        assertEquals("13600003333", AppUser.getUserEntity().getUserMobile());
    }

    @Test
    public void checksStopEachStep() throws Exception {
        SecurityTelActivity verify = openVerify();
        tap(verify.findViewById(R.id.iv_submit));
        assertEquals("请输入验证码", ((EditText) verify.findViewById(R.id.iv_yzm)).getError().toString());

        // The change screen is launched directly here, so its guards are checked without passing
        // verification.
        TelChangeActivity change = TestSupport.launch(TelChangeActivity.class, new Intent());
        // Seven digits, too short for a phone number, so the field is flagged.
        type(change, R.id.user_phone, "1360000");
        tap(change.findViewById(R.id.iv_send_yzm));
        assertEquals("请输入正确的手机号码", ((EditText) change.findViewById(R.id.user_phone)).getError().toString());
        type(change, R.id.user_phone, "13600003333");
        tap(change.findViewById(R.id.user_submit));
        assertEquals("请输入验证码", ((EditText) change.findViewById(R.id.user_input_yzm)).getError().toString());
    }
}
