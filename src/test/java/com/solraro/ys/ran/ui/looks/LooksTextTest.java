/*
 * Tests the nickname, signature and contact screens with a logged-in user. Each screen loads the
 * current value, sends the edited value to the server on save, and refuses an empty value with a
 * toast. save and last are package-visible statics that other looks tests reuse. save must be
 * called after the text is set. last finds the newest recorded request whose path starts with the
 * given prefix.
 */
package com.solraro.ys.ran.ui.looks;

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
import com.solraro.ys.ran.utils.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.RecordedRequest;

/** Nickname, signature and contact, each saved through the page bar's button. */
@RunWith(RobolectricTestRunner.class)
public class LooksTextTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /** Taps the page bar's save button (its click listener throttles taps 600 ms apart). */
    static void save(Activity activity) throws Exception {
        // Sets the listener's static lastClickTime to -60000 ms through reflection, so the current
        // time is always more than 600 ms after it and the click is not throttled. setLong takes
        // null because the field is static.
        Field last = ActivityUtil.OnMultiClickListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -60_000L);
        activity.findViewById(R.id.pbv_button).performClick();
    }

    static RecordedRequest last(StubServer server, String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            // getPath includes any query, and the prefix check adds the leading slash here. A
            // later match replaces an earlier one, and null comes back if none matched.
            if (r.getPath().startsWith("/" + path)) found = r;
        }
        return found;
    }

    private static <T extends Activity> T start(Class<T> type) {
        // type is both the activity class to launch and the Intent's target.
        return TestSupport.launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void nicknameIsSavedAndCached() throws Exception {
        LooksNicknameActivity page = start(LooksNicknameActivity.class);
        EditText edit = page.findViewById(R.id.iv_nickname);
        // The edit starts filled before any typing, so setText replaces the existing value rather
        // than appending to an empty field.
        assertEquals("橘子汽水", edit.getText().toString());
        edit.setText("新昵称");
        save(page);
        // Waits for the page to close; the sent request and the cached nickname are only checked
        // after that.
        await(page::isFinishing);
        assertEquals("新昵称", StubServer.field(last(server, "user/updateNickName"), "nickName"));
        assertEquals("新昵称", AppUser.getUserEntity().getNickName());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        LooksNicknameActivity page = start(LooksNicknameActivity.class);
        ((EditText) page.findViewById(R.id.iv_nickname)).setText("");
        save(page);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // A refused value leaves the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void signatureIsSaved() throws Exception {
        LooksSignActivity page = start(LooksSignActivity.class);
        EditText edit = page.findViewById(R.id.iv_edit);
        assertEquals("认真做任务，快乐赚零花", edit.getText().toString());
        edit.setText("今天也要加油");
        save(page);
        // This test does not wait for the signature page to close; it waits for the request itself
        // instead.
        await(() -> last(server, "user/updatePersonalSignature") != null);
        assertEquals("今天也要加油", StubServer.field(last(server, "user/updatePersonalSignature"), "personalSignature"));
    }

    @Test
    public void emptySignatureIsRefused() throws Exception {
        LooksSignActivity page = start(LooksSignActivity.class);
        ((EditText) page.findViewById(R.id.iv_edit)).setText("");
        save(page);
        assertEquals("签名不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactIsLoadedAndSaved() throws Exception {
        LooksContactActivity page = start(LooksContactActivity.class);
        EditText edit = page.findViewById(R.id.iv_edit);
        // The contact arrives after launch, so the test waits for text in the field before
        // comparing or editing it.
        await(() -> edit.getText().length() > 0);
        assertEquals("微信: solraro01", edit.getText().toString());
        edit.setText("QQ: 10001");
        save(page);
        await(page::isFinishing);
        // The saved contact is handed back to the caller in the result Intent under NAME.
        assertEquals("QQ: 10001", org.robolectric.Shadows.shadowOf(page).getResultIntent().getStringExtra("NAME"));
        assertTrue(last(server, "user/changeUserContactInformation") != null);
    }

    @Test
    public void emptyContactIsRefused() throws Exception {
        LooksContactActivity page = start(LooksContactActivity.class);
        EditText edit = page.findViewById(R.id.iv_edit);
        // Waits for the load first; otherwise the loaded value could arrive after setText and
        // refill the emptied field.
        await(() -> edit.getText().length() > 0);
        edit.setText("");
        save(page);
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
    }
}
