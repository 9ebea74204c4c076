/*
 * Opens TaskDisputeActivity with TYPE 1 and waits for the complaint records from the server. It
 * checks the role sent in the request and that tapping a record opens its dispute.
 */
package com.solraro.ys.ran.ui.task;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.dispute.DisputeTaskActivity;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My task complaint records, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class TaskDisputeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void listsMyComplaintsAndOpensOne() throws Exception {
        TaskDisputeActivity records = TestSupport.launch(TaskDisputeActivity.class,
                RewardTestSupport.intent(TaskDisputeActivity.class).putExtra("TYPE", 1));
        until(() -> texts(records).contains("关注公众号领红包"));
        assertTrue(texts(records), texts(records).contains("任务投诉") && texts(records).contains("任务号5001"));
        // The TYPE extra of 1 reaches the server as the role field of the last getComplaintRecord
        // request.
        assertEquals("1", StubServer.field(last("complaint/getComplaintRecord"), "role"));
        // Clicks the row that holds the task number text, not the text view itself.
        click((View) withText(records, "任务号5002").getParent());
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(DisputeTaskActivity.class.getName(), next.getComponent().getClassName());
        // The record's task number arrives as a long TASK_ID; the 0 default makes a missing extra
        // fail.
        assertEquals(5002L, next.getLongExtra("TASK_ID", 0));
    }
}
