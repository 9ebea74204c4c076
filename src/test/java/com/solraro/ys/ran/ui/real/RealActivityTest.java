/*
 * Covers real-name verification: the entry page for unverified and verified users, the identity
 * form, and its ID number check. Every test logs in through the local server. Tests that need an
 * unverified user clear the logged-in user's identityId before launching. last() scans all
 * recorded requests so that form fields can be read from the latest call to a path.
 */
package com.solraro.ys.ran.ui.real;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** Verifying my real name, its conditions, the form and the result page. */
@RunWith(RobolectricTestRunner.class)
public class RealActivityTest {
    /**
     * Set in setUp from pointAtServer; last() reads its recorded requests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /** A tap past the app's 600 ms double-tap guards. */
    private static void tap(View view) throws Exception {
        TestSupport.click(view);
    }

    /**
     * Takes a path without its leading slash and keeps overwriting found, so the last matching
     * request wins; returns null when none was sent.
     */
    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            if (r.getPath().equals("/" + path)) found = r;
        }
        return found;
    }

    /**
     * Launches the activity with a plain intent carrying no extras.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return TestSupport.launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void unverifiedUserSeesTheConditionsWithOkBlocked() throws Exception {
        // Clearing identityId makes the logged-in user unverified for this test only.
        AppUser.getUserEntity().setIdentityId(null);
        RealActivity page = open(RealActivity.class);
        assertTrue(TestSupport.texts(page).contains("未实名认证"));
        tap(page.findViewById(R.id.iv_identity));
        await(() -> TestSupport.dialogTexts().contains("认证条件"));
        String dialog = TestSupport.dialogTexts();
        assertTrue(dialog, dialog.contains("完成实名认证") && dialog.contains("账户余额满10元"));
        // For this unverified user, the OK button of the conditions dialog must be disabled.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.dl_ok).isEnabled());
    }

    @Test
    public void verifiedUserGoesStraightToTheResult() throws Exception {
        // The logged-in user keeps an identityId, so tapping iv_identity goes straight to the
        // result page, which shows the name and ID number masked.
        RealActivity page = open(RealActivity.class);
        tap(page.findViewById(R.id.iv_identity));
        Activity result = TestSupport.launchNext(page);
        await(() -> TestSupport.texts(result).contains("张*"));
        assertTrue(TestSupport.texts(result).contains("4403**********1234"));
    }

    @Test
    public void formSubmitsNameAndIdThenShowsTheResult() throws Exception {
        AppUser.getUserEntity().setIdentityId(null);
        RealIdentityActivity page = open(RealIdentityActivity.class);
        ((EditText) page.findViewById(R.id.iv_name)).setText("张三");
        ((EditText) page.findViewById(R.id.iv_identity)).setText("11010519491231002X");
        // A name and an ID that pass the form check first raise a confirmation dialog; nothing is
        // sent until iv_sure is tapped.
        tap(page.findViewById(R.id.iv_submit));
        String ask = TestSupport.dialogTexts();
        assertTrue(ask, ask.contains("认证提示") && ask.contains("姓名必须和提现姓名信息保持一致"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        // The result fragment, tagged fg3, appears once the certification answer arrives.
        await(() -> page.getSupportFragmentManager().findFragmentByTag("fg3") != null);
        RecordedRequest sent = last("user/certificationIdentity");
        assertEquals("张三", StubServer.field(sent, "userName"));
        assertEquals("11010519491231002X", StubServer.field(sent, "identityId"));
        // After success, the entered name is also stored on the in-memory user entity.
        assertEquals("张三", AppUser.getUserEntity().getUserName());
    }

    @Test
    public void wrongIdNumberIsRefused() throws Exception {
        AppUser.getUserEntity().setIdentityId(null);
        RealIdentityActivity page = open(RealIdentityActivity.class);
        ((EditText) page.findViewById(R.id.iv_name)).setText("张三");
        EditText id = page.findViewById(R.id.iv_identity);
        // This number differs only in its last character from the one accepted above and must fail
        // the form check.
        id.setText("110105194912310021");
        tap(page.findViewById(R.id.iv_submit));
        assertEquals("请输入正确身份证号", String.valueOf(id.getError()));
        // An empty dialogTexts() shows that the rejected submit opened no confirmation dialog.
        assertEquals("", TestSupport.dialogTexts());
    }
}
