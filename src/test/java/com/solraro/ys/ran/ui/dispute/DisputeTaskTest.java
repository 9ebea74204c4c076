/*
 * Drives the complaint screens under Robolectric with a logged-in user and the stub server. A
 * worker files a complaint, follows it and revokes it; a merchant accepts one; and a merchant's
 * edit screen retries after the server turns its reason down. Each test launches an activity with
 * task id 5001 in its intent and taps views by id. It waits with await, then checks the requests
 * the stub server recorded by path and body field. The third test swaps the complainTask handler
 * for its own and hands the path back in a finally block, so later tests do not meet its refusal.
 */
package com.solraro.ys.ran.ui.dispute;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonNull;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.money.MoneyTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** A worker's complaint about a reward task and the merchant's answer. */
@RunWith(RobolectricTestRunner.class)
public class DisputeTaskTest {

    @Before
    public void setUp() throws Exception {
        // Every test needs a session, so the app is pointed at the stub server and logged in
        // before any activity launches.
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void workerComplainsThenFollowsAndRevokes() throws Exception {
        // as TaskDetailActivity starts it when no complaint exists yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisputeTaskUserEditActivity.class)
                .putExtra("TYPE", 1).putExtra("TASK_ID", 5001L);
        DisputeTaskUserEditActivity edit = TestSupport.launch(DisputeTaskUserEditActivity.class, intent);
        EditText value = edit.findViewById(R.id.iv_value);
        // Three characters are under the five-character minimum, so this submit only puts an error
        // on the field, checked next.
        value.setText("不给过");
        click(edit.findViewById(R.id.iv_submit));
        assertEquals("最低5个字符", String.valueOf(value.getError()));
        value.setText("截图都按要求提交了");
        click(edit.findViewById(R.id.iv_submit));
        // The test waits until the edit screen has started its next activity. It then reads the
        // last complainTask body from a clone, so reading it does not drain the recorded buffer.
        await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertTrue(MoneyTestSupport.last("complaint/complainTask").getBody().clone().readUtf8().contains("截图都按要求提交了"));

        // The follow-up screen is the activity the edit screen just started, launched from that
        // intent.
        DisputeTaskActivity follow = (DisputeTaskActivity) TestSupport.launchNext(edit);
        await(() -> TestSupport.texts(follow).contains("新人专享福利"));
        // The info request carries complaintId 5001, the task id given to the edit screen.
        assertEquals("5001", StubServer.field(MoneyTestSupport.last("complaint/getManComplaintInfo"), "complaintId"));
        // The customer-service button answers with a toast here, and the assertion fixes its exact
        // text.
        click(follow.findViewById(R.id.iv_call_center));
        assertEquals("当前举证不足", ShadowToast.getTextOfLatestToast());
        // Revoking takes two taps, the button and then the dialog's confirm. The request is
        // awaited only after the confirm.
        click(follow.findViewById(R.id.iv_backout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        await(() -> MoneyTestSupport.last("complaint/revokeComplaint") != null);
    }

    @Test
    public void merchantAgreesToPayTheWorker() throws Exception {
        // as RewardTaskListAdapter starts it
        DisputeTaskMerchantActivity merchant = TestSupport.launch(DisputeTaskMerchantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DisputeTaskMerchantActivity.class).putExtra("TASK_ID", 5001L));
        // Both conditions are needed, since the request can be recorded before its data is drawn.
        await(() -> MoneyTestSupport.last("complaint/getFenComplaintInfo") != null && TestSupport.texts(merchant).contains("新人专享福利"));
        click(merchant.findViewById(R.id.iv_ok));
        // The dialog texts are the failure message, so a mismatch shows what the dialog actually
        // said.
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("同意后将会直接将款项划给用户?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        await(() -> MoneyTestSupport.last("complaint/adoptComplain") != null);
        assertEquals("5001", StubServer.field(MoneyTestSupport.last("complaint/adoptComplain"), "complaintId"));
    }

    @Test
    public void merchantResubmitsAReasonTheServerTurnedDown() throws Exception {
        // The counter makes the first complainTask call return a fail envelope carrying a message
        // and every later call succeed. Only the second submit can therefore go through.
        AtomicInteger calls = new AtomicInteger();
        TestSupport.server().handle("complaint/complainTask", r -> calls.incrementAndGet() == 1
                ? StubServer.envelope(StubServer.STATUS_FAIL, "理由含有敏感词", JsonNull.INSTANCE)
                : StubServer.envelope(StubServer.STATUS_OK, "success", JsonNull.INSTANCE));
        try {
            DisputeTaskMerchantEditActivity edit = TestSupport.launch(DisputeTaskMerchantEditActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), DisputeTaskMerchantEditActivity.class).putExtra("TASK_ID", 5001L));
            EditText value = edit.findViewById(R.id.iv_value);
            value.setText("截图是网上找的图片");
            click(edit.findViewById(R.id.iv_submit));
            // The refusal's message comes back as a toast, and the screen stays open so the reason
            // can be edited.
            await(() -> "理由含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
            value.setText("截图与任务要求不符");
            click(edit.findViewById(R.id.iv_submit));
            // Success finishes the edit screen. A count of exactly 2 shows one request per submit.
            await(edit::isFinishing);
            assertEquals(2, calls.get());
            assertTrue(MoneyTestSupport.last("complaint/complainTask").getBody().clone().readUtf8().contains("截图与任务要求不符"));
        } finally {
            // Runs even when an assertion fails, so this test's handler is not left on the path.
            TestSupport.server().handle("complaint/complainTask", null);
        }
    }
}
