/*
 * Drives the follow-list screen in its fans mode (extra TYPE 1) against the test server, whose
 * list answer holds three users. setUp points the app at that server and logs in before each test.
 * last() scans every recorded request and keeps the newest on a path. The static row() and text()
 * helpers are also imported by RelationJuniorActivityTest. The test checks the list request, then
 * a follow-back tap that changes the row's button and sends user/followUser, then a row tap that
 * starts the personal home page with that user's id.
 */
package com.solraro.ys.ran.ui.relation;

import static com.solraro.ys.ran.ui.relation.RelationTicks.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** Who I follow / my fans, following back, opening a follower's page. */
@RunWith(RobolectricTestRunner.class)
public class RelationAttentionActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * Returns null when nothing hit the path; when several did, the loop keeps overwriting found,
     * so the newest wins. Paths compare exactly with a leading slash added, so a request whose
     * path carries a query string would not match.
     */
    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            if (r.getPath().equals("/" + path)) found = r;
        }
        return found;
    }

    /** The row the list shows at the position, scrolled to. */
    static View row(RecyclerView list, int position) {
        // Scrolling first makes the adapter bind a holder for a position that may be off screen.
        // Idling the main looper 20 ms lets that layout pass run; without it
        // findViewHolderForAdapterPosition can return null and reading itemView throws.
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fansListFollowBackAndOpenUser() throws Exception {
        // As HomeMyFragment's 粉丝 entry opens it.
        RelationAttentionActivity page = TestSupport.launch(RelationAttentionActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), RelationAttentionActivity.class).putExtra("TYPE", 1));
        RecyclerView list = page.findViewById(R.id.iv_recycler);
        // The null check on the adapter comes first because the activity may not have set one yet
        // when polling starts.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("我的粉丝", ((TextView) page.findViewById(R.id.iv_bar).findViewById(R.id.pbv_title)).getText().toString());
        assertEquals("1", StubServer.field(last("user/followMy"), "sign"));
        View second = row(list, 1);
        assertEquals("晴天小猪", text(second, R.id.dp_nickname));
        assertEquals("UID：880102", text(second, R.id.dp_solraro));
        assertEquals("关注", text(second, R.id.iv_gz_text));
        assertEquals("已关注", text(row(list, 0), R.id.iv_gz_text));

        // Row 1 starts with 关注 and row 0 with 已关注, so only the tap on row 1 should send a follow.
        // The wait fetches row 1 again each round rather than reusing second, in case the list
        // binds a different view after the reply.
        TestSupport.click(second.findViewById(R.id.iv_gz_text));
        await(() -> last("user/followUser") != null && "已关注".equals(text(row(list, 1), R.id.iv_gz_text))
                && row(list, 1).findViewById(R.id.iv_gz_text).getVisibility() == View.VISIBLE);
        RecordedRequest sent = last("user/followUser");
        // 20002 is row 1's user; row 0 belongs to 20001, the id the row tap below must carry.
        assertEquals("20002", StubServer.field(sent, "userId"));
        assertEquals("1", StubServer.field(sent, "status"));

        // shadowOf(page) reads the intent the activity asked to start without launching it, so the
        // page under test stays current.
        TestSupport.click(row(list, 0));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.personal.PersonalHomeActivity", next.getComponent().getClassName());
        assertEquals(20001L, next.getLongExtra("USER_ID", 0));
    }
}
