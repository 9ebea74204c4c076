/*
 * Robolectric tests of WealCriticDetailActivity for thread c2001 against the StubServer, logged in
 * first. A shared helper opens the thread, waits for its replies, and sends 同意楼主 through the
 * FaceInputDialog. One test checks the reply request's fields and that the new text shows beside
 * the existing replies. The other deletes that reply from its row and checks that the other
 * replies stay.
 */
package com.solraro.ys.ran.ui.weal;

import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.custom.im.dialog.FaceInputDialog;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A comment thread, and replying to it. */
@RunWith(RobolectricTestRunner.class)
public class WealCriticDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    /** Opens the thread and sends 同意楼主 as a reply to it. */
    private static WealCriticDetailActivity replyToTheThread() throws Exception {
        WealCriticDetailActivity thread = TestSupport.launch(WealCriticDetailActivity.class,
                RewardTestSupport.intent(WealCriticDetailActivity.class).putExtra("ID", "c2001"));
        // Waits for an existing reply to show, so the thread has loaded before the reply button is
        // tapped.
        RewardTestSupport.scrollTo(thread, R.id.iv_recycler, "学到了");
        click(thread.findViewById(R.id.iv_ping));
        // The dialog is read only once the latest one is a FaceInputDialog that is showing, so the
        // edit field and send button below belong to it.
        until(() -> ShadowDialog.getLatestDialog() instanceof FaceInputDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.im_edit)).setText("同意楼主");
        click(input.findViewById(R.id.im_send));
        return thread;
    }

    @Test
    public void replyingSendsItAndShowsIt() throws Exception {
        WealCriticDetailActivity thread = replyToTheThread();
        until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reply request must carry the thread's id as commentId and the typed text as
        // commentDesc.
        assertEquals("c2001", StubServer.field(last("weal/commentUserNewsReply"), "commentId"));
        assertEquals("同意楼主", StubServer.field(last("weal/commentUserNewsReply"), "commentDesc"));
        until(() -> texts(thread).contains("同意楼主"));
        assertTrue(texts(thread).contains("说得好"));
    }

    @Test
    public void deletingMyReplyLeavesTheOtherReplies() throws Exception {
        WealCriticDetailActivity thread = replyToTheThread();
        until(() -> texts(thread).contains("同意楼主"));
        // The delete button is taken from the row holding the new reply, so only that reply is
        // targeted.
        click(RewardTestSupport.row(thread, R.id.iv_recycler, "同意楼主").findViewById(R.id.dp_delete));
        // This confirm dialog uses dn_ok, not the iv_sure id used by the other screens' dialogs.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        until(() -> !texts(thread).contains("同意楼主"));
        // The delete request names c3003 in its link field.
        assertEquals("c3003", StubServer.field(last("weal/removeNewsOrComment"), "link"));
        assertTrue(texts(thread), texts(thread).contains("说得好") && texts(thread).contains("学到了"));
    }
}
