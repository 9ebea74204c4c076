/*
 * Opens the review of task 5002 through open(), which waits for the reward title to load, then
 * drives the two review answers. Agreeing shows a confirm dialog. Refusing opens a reason dialog
 * that rejects a too-short reason with an inline error. Each test counts task/examineTask requests
 * before acting and waits until the count grows, so an earlier request cannot satisfy the wait.
 * The last such request then holds the fields checked.
 */
package com.solraro.ys.ran.ui.reward;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.count;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** Reviewing a submitted task of my reward: agree, or refuse with a reason. */
@RunWith(RobolectricTestRunner.class)
public class RewardTaskActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    private RewardTaskActivity open() throws Exception {
        RewardTaskActivity task = TestSupport.launch(RewardTaskActivity.class,
                RewardTestSupport.intent(RewardTaskActivity.class).putExtra("TASK_ID", 5002L));
        until(() -> texts(task).contains("新人专享福利"));
        return task;
    }

    @Test
    public void agreeingAsksThenSendsState1() throws Exception {
        RewardTaskActivity task = open();
        // Counting, instead of checking last() for null, keeps any examine request sent before the
        // tap from passing the wait.
        int before = count("task/examineTask");
        click(task.findViewById(R.id.iv_ok));
        assertTrue(TestSupport.dialogTexts().contains("确定同意该任务吗?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        until(() -> count("task/examineTask") > before);
        RecordedRequest sent = last("task/examineTask");
        assertEquals("5002", StubServer.field(sent, "taskId"));
        assertEquals("1", StubServer.field(sent, "status"));
    }

    @Test
    public void refusingNeedsAReasonOfFiveCharacters() throws Exception {
        RewardTaskActivity task = open();
        int before = count("task/examineTask");
        click(task.findViewById(R.id.iv_refuse));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText reason = dialog.findViewById(R.id.de_edit);
        // Worked: 不行 is two characters, under the five-character minimum, so the error appears and
        // the dialog stays for another try.
        reason.setText("不行");
        click(dialog.findViewById(R.id.de_ok));
        assertEquals("至少5个字", String.valueOf(reason.getError()));
        // This reason has eight characters, enough to pass, and must reach the server unchanged as
        // examineMsg with status 2.
        reason.setText("截图与要求不符合");
        click(dialog.findViewById(R.id.de_ok));
        until(() -> count("task/examineTask") > before);
        assertEquals("2", StubServer.field(last("task/examineTask"), "status"));
        assertEquals("截图与要求不符合", StubServer.field(last("task/examineTask"), "examineMsg"));
    }
}
