/*
 * Opens the detail screen for post d1001 and waits until both the post text and an existing
 * comment have loaded. commentingSendsTheText goes through the face input dialog and checks the
 * fields of the comment request. likingSendsAPraise counts praise requests before tapping, so it
 * can wait for a new one and check that it carries the post id with status 1.
 */
package com.solraro.ys.ran.ui.weal;

import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.count;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static org.junit.Assert.assertEquals;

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

/** Reading a post with its comments, commenting on it and liking it. */
@RunWith(RobolectricTestRunner.class)
public class WealDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    private WealDetailActivity open() throws Exception {
        WealDetailActivity detail = TestSupport.launch(WealDetailActivity.class,
                RewardTestSupport.intent(WealDetailActivity.class).putExtra("ID", "d1001"));
        until(() -> texts(detail).contains("今天完成了3个悬赏，开心") && texts(detail).contains("说得好"));
        return detail;
    }

    @Test
    public void commentingSendsTheText() throws Exception {
        WealDetailActivity detail = open();
        click(detail.findViewById(R.id.iv_ping));
        // Both checks are needed: the latest dialog could be a different one, or created but not
        // yet showing.
        until(() -> ShadowDialog.getLatestDialog() instanceof FaceInputDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.im_edit)).setText("写得真好");
        click(input.findViewById(R.id.im_send));
        until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The id from the intent goes out as dynamicId, and the typed text as commentDesc.
        assertEquals("d1001", StubServer.field(last("weal/commentUserNews"), "dynamicId"));
        assertEquals("写得真好", StubServer.field(last("weal/commentUserNews"), "commentDesc"));
    }

    @Test
    public void likingSendsAPraise() throws Exception {
        WealDetailActivity detail = open();
        int before = count("weal/appreciateUserNews");
        click(detail.findViewById(R.id.iv_zan));
        // Waits for the count to grow rather than for last, since last may already hold an earlier
        // praise request.
        until(() -> count("weal/appreciateUserNews") > before);
        assertEquals("d1001", StubServer.field(last("weal/appreciateUserNews"), "releaseId"));
        // The like is sent with status as the string 1.
        assertEquals("1", StubServer.field(last("weal/appreciateUserNews"), "status"));
    }
}
