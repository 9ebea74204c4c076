package com.solraro.ys.ran.ui.relation;

import static com.solraro.ys.ran.ui.relation.RelationTicks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

/** Job 1 of relation: who I follow / my fans, following back, opening a follower's page. */
@RunWith(RobolectricTestRunner.class)
public class RelationAttentionActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            if (r.getPath().equals("/" + path)) found = r;
        }
        return found;
    }

    /** Opens the list as HomeMyFragment's 关注/粉丝 entries do. */
    private RelationAttentionActivity open(int type) {
        return TestSupport.launch(RelationAttentionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RelationAttentionActivity.class).putExtra("TYPE", type));
    }

    @Test
    public void fansListFollowBackAndOpenUser() throws Exception {
        RelationAttentionActivity page = open(1);
        RecyclerView list = page.findViewById(R.id.iv_recycler);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        String shown = TestSupport.texts(page);
        assertTrue(shown, shown.contains("我的粉丝") && shown.contains("晴天小猪") && shown.contains("UID：880102"));
        assertEquals("1", StubServer.field(last("user/followMy"), "sign"));

        View row = list.getLayoutManager().findViewByPosition(1);
        TextView follow = row.findViewById(R.id.iv_gz_text);
        assertEquals("关注", follow.getText().toString());
        TestSupport.click(follow);
        await(() -> {
            View r = list.getLayoutManager().findViewByPosition(1);
            return "已关注".contentEquals(((TextView) r.findViewById(R.id.iv_gz_text)).getText())
                    && r.findViewById(R.id.iv_gz_text).getVisibility() == View.VISIBLE;
        });
        RecordedRequest sent = last("user/followUser");
        assertEquals("20002", StubServer.field(sent, "userId"));
        assertEquals("1", StubServer.field(sent, "status"));

        TestSupport.click(list.getLayoutManager().findViewByPosition(0));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.personal.PersonalHomeActivity", next.getComponent().getClassName());
        assertEquals(20001L, next.getLongExtra("USER_ID", 0));
    }
}
