/*
 * Robolectric tests drive PersonalHomeActivity for user 10101 against the stub server. Before each
 * test, setUp points the app's network calls at that server. Each test logs in or out first, then
 * opens the page through open(). It waits on views that fill in from the server's answers and
 * checks the rendered text. It also checks the form fields of the requests the page sent, read
 * back with last(). Follow, chat and tip run in one test, in that order, because each started
 * intent is popped from the same activity's queue.
 */
package com.solraro.ys.ran.ui.personal;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import okhttp3.mockwebserver.RecordedRequest;

/** Another user's page, and following, chatting with or tipping that user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomeActivityTest {
    /**
     * Set again by every setUp; last() searches the requests it has recorded.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
    }

    /** Opens the page with the intent ActivityUtil.toUserHome builds. */
    private PersonalHomeActivity open() {
        // The only extra is USER_ID as a long; the chat intent is later expected to carry the same
        // 10101L on.
        Context app = RuntimeEnvironment.getApplication();
        return TestSupport.launch(PersonalHomeActivity.class,
                new Intent(app, PersonalHomeActivity.class).putExtra("USER_ID", 10101L));
    }

    /** A tap past the app's 600 ms double-tap guards. */
    static void tap(View view) throws Exception {
        // Delegates to TestSupport.click, so every test in this package taps through one shared
        // helper.
        TestSupport.click(view);
    }

    /**
     * Matches the whole path against "/" + path, so a request that carries a query string is not
     * found. The loop overwrites found on each match, so the latest request wins; it returns null
     * when nothing matched.
     */
    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            if (r.getPath().equals("/" + path)) found = r;
        }
        return found;
    }

    @Test
    public void pageShowsTheUserAndTheirPosts() throws Exception {
        // Login must come first, because a logged-out visitor is redirected at launch, as the last
        // test shows.
        TestSupport.login();
        PersonalHomeActivity page = open();
        TextView nickname = page.findViewById(R.id.iv_nickname);
        // Waiting for the nickname shows the homepage answer has arrived, so the other fields read
        // below are already filled.
        await(() -> "阿福".contentEquals(nickname.getText()));
        // The userId field is sent as the string "10101", though the intent carried a long.
        assertEquals("10101", StubServer.field(last("user/getPersonalHomepage"), "userId"));
        assertEquals("魅力：128", ((TextView) page.findViewById(R.id.iv_meili)).getText().toString());
        assertEquals("粉丝:56人", ((TextView) page.findViewById(R.id.iv_fen)).getText().toString());
        assertEquals("关注:12人", ((TextView) page.findViewById(R.id.iv_concern)).getText().toString());
        assertEquals("周卡商户", ((TextView) page.findViewById(R.id.iv_shop_vip)).getText().toString());
        RecyclerView posts = page.findViewById(R.id.iv_recycler);
        // The posts list fills after the page itself, so its adapter is awaited separately. The
        // failure message is the list's text.
        await(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0);
        assertTrue(TestSupport.texts(posts), TestSupport.texts(posts).contains("今天完成了3个悬赏，开心"));
    }

    @Test
    public void followChatAndTip() throws Exception {
        TestSupport.login();
        PersonalHomeActivity page = open();
        TextView follow = page.findViewById(R.id.iv_follow);
        // "关注" appears once the follow state has loaded; tapping turns it into "已关注" and sends
        // status "1".
        await(() -> "关注".contentEquals(follow.getText()));
        tap(follow);
        await(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("1", StubServer.field(last("user/followUser"), "status"));

        tap(page.findViewById(R.id.iv_chat));
        // getNextStartedActivity pops the intent, so the tip tap below reads its own intent and
        // not the chat one.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.im.ImChatActivity", chat.getComponent().getClassName());
        assertEquals(10101L, chat.getLongExtra("USER_ID", 0));

        tap(page.findViewById(R.id.iv_shang));
        Intent tip = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.coin.CoinAdmireActivity", tip.getComponent().getClassName());
        // The tip screen gets the user id as a String under ID, while chat got it as a long under
        // USER_ID.
        assertEquals(2, tip.getIntExtra("TYPE", 0));
        assertEquals("10101", tip.getStringExtra("ID"));
        assertEquals("阿福", tip.getStringExtra("TITLE"));
    }

    @Test
    public void loggedOutVisitorIsSentToLogin() throws Exception {
        // Logging out before open means the redirect to UserActivity is queued during launch, with
        // no wait needed.
        AppUser.toOut();
        PersonalHomeActivity page = open();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.user.UserActivity", next.getComponent().getClassName());
    }
}
