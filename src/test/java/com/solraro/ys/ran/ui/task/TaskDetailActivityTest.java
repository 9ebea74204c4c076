/*
 * Robolectric tests of TaskDetailActivity for task 5001 against the StubServer, logged in before
 * each test. Two tests answer getTaskInfo with the data file after two replaceFirst edits: the
 * first stepType 3 becomes 0 and the first receiveDate becomes the current time. tearDown puts the
 * file answer back after every test. The submit tests fill the text step, supply proof.png through
 * Pictures, tap iv_remain_time and check that the upload key appears among the submitted step
 * answers. Other tests check that an unfinished step blocks submission and that giving up sends
 * the task id.
 */
package com.solraro.ys.ran.ui.task;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.Pictures;
import com.solraro.ys.ran.ui.reward.RewardDetailActivity;
import com.solraro.ys.ran.ui.reward.RewardListActivity;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Doing and submitting an accepted task (its screenshot uploaded), from the hall too, and giving it up. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
    /**
     * Set from pointAtServer so tests can replace handlers and tearDown can reset them.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        // Two tests override getTaskInfo, so the file answer is restored after every test,
        // including failed ones.
        server.handle("task/getTaskInfo", req -> file());
    }

    /**
     * Reads the data file on every call, and turns its checked exceptions into an unchecked one so
     * a handler lambda can call it.
     */
    private static String file() {
        try {
            return new String(Files.readAllBytes(new File(TestSupport.dataDir(), "task/getTaskInfo.json").toPath()), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TaskDetailActivity open() throws Exception {
        TaskDetailActivity task = TestSupport.launch(TaskDetailActivity.class,
                RewardTestSupport.intent(TaskDetailActivity.class).putExtra("TASK_ID", 5001L));
        until(() -> texts(task).contains("任务号5001"));
        return task;
    }

    @Test
    public void filledStepsAreSubmittedWithTheScreenshotUploaded() throws Throwable {
        // The same task, taken now (an expired one reloads over and over), with its first step a text step
        // and the screenshot step after it.
        server.handle("task/getTaskInfo", req -> file().replaceFirst("\"stepType\": 3", "\"stepType\": 0")
                .replaceFirst("\"receiveDate\": \\d+", "\"receiveDate\": " + System.currentTimeMillis()));
        TaskDetailActivity task = open();
        assertTrue(texts(task), texts(task).contains("新人专享福利"));
        // iv_choose is looked up with shown because another view uses the same id, and
        // findViewById could return the one that is not on screen.
        until(() -> task.findViewById(R.id.iv_sj) != null && task.findViewById(R.id.iv_sj).isShown()
                && RewardTestSupport.shown(task.getWindow().getDecorView(), R.id.iv_choose) != null);
        EditText answer = task.findViewById(R.id.iv_sj);
        answer.setText("微信号 abc123");
        // Pictures.pick wraps the tap on the upload box and supplies the image proof.png for it.
        Pictures.pick(() -> click(RewardTestSupport.shown(task, R.id.iv_choose)), Pictures.image("proof.png"));
        // In these tests, iv_remain_time is the view that submits the task.
        click(task.findViewById(R.id.iv_remain_time));
        until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        String key = Pictures.uploads(server).get(0);
        assertTrue(key, key.startsWith("userTask/10086/"));
        // clone reads a copy of the recorded okio buffer, so the request body is not used up for
        // any later read.
        String body = last("task/submitTask").getBody().clone().readUtf8();
        // Answers go in step order: the text answer first, then the uploaded key for the
        // screenshot step.
        assertTrue(body, body.contains("\"taskId\":5001") && body.contains("[\"微信号 abc123\",\"" + key + "\"]"));
    }

    @Test
    public void aTaskTakenInTheHallIsSubmittedWithAScreenshot() throws Throwable {
        server.handle("task/getTaskInfo", req -> file().replaceFirst("\"stepType\": 3", "\"stepType\": 0")
                .replaceFirst("\"receiveDate\": \\d+", "\"receiveDate\": " + System.currentTimeMillis()));
        RewardListActivity hall = TestSupport.launch(RewardListActivity.class, RewardTestSupport.intent(RewardListActivity.class));
        // the tab pages beside the shown one may load first
        RewardTestSupport.scrollTo(hall, R.id.iv_recycler, "关注公众号领红包", 0);
        click(RewardTestSupport.row(hall, R.id.iv_recycler, "新人专享福利"));
        RewardDetailActivity detail = (RewardDetailActivity) TestSupport.launchNext(hall);
        until(() -> texts(detail).contains("领取任务"));
        click(detail.findViewById(R.id.iv_receive));
        // The detail screen finishes once the task is received, and only then is the receive
        // request checked.
        until(detail::isFinishing);
        assertEquals("1001", StubServer.field(last("task/receiveTask"), "rewardId"));
        // The taken task, opened from my tasks.
        TaskMyListActivity mine = TestSupport.launch(TaskMyListActivity.class,
                RewardTestSupport.intent(TaskMyListActivity.class).putExtra("TYPE", 0));
        // A dy of 0 waits for my tasks to show the task without scrolling.
        RewardTestSupport.scrollTo(mine, R.id.iv_recycler, "新人专享福利", 0);
        click(RewardTestSupport.row(mine, R.id.iv_recycler, "新人专享福利"));
        TaskDetailActivity task = (TaskDetailActivity) TestSupport.launchNext(mine);
        // Waits for the task number and for both step inputs on screen, since the steps fill in
        // after the task loads.
        until(() -> texts(task).contains("任务号5001") && RewardTestSupport.shown(task.getWindow().getDecorView(), R.id.iv_sj) != null
                && RewardTestSupport.shown(task.getWindow().getDecorView(), R.id.iv_choose) != null);
        ((EditText) RewardTestSupport.shown(task, R.id.iv_sj)).setText("微信号 abc123");
        Pictures.pick(() -> click(RewardTestSupport.shown(task, R.id.iv_choose)), Pictures.image("proof.png"));
        click(task.findViewById(R.id.iv_remain_time));
        until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        String key = Pictures.uploads(server).get(0);
        String body = last("task/submitTask").getBody().clone().readUtf8();
        assertTrue(body, body.contains("\"taskId\":5001") && body.contains("[\"微信号 abc123\",\"" + key + "\"]"));
    }

    @Test
    public void unfinishedStepBlocksSubmit() throws Exception {
        TaskDetailActivity task = open();
        // The file's task is not edited here, so its steps are unfilled.
        click(task.findViewById(R.id.iv_remain_time));
        // The toast is read straight after the tap, with no wait, so the refusal happens on the
        // tap itself with no server round trip.
        assertEquals("有步骤未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void givingUpAsksThenSends() throws Exception {
        TaskDetailActivity task = open();
        // The 放弃任务 button at the screen's foot (a step row's upload box shares its id).
        click((android.view.View) RewardTestSupport.withText(task, "放弃任务").getParent());
        assertTrue(TestSupport.dialogTexts().contains("确定放弃该任务吗?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        until(() -> "放弃成功".equals(ShadowToast.getTextOfLatestToast()));
        // The give-up request must name task 5001, the one opened.
        assertEquals("5001", StubServer.field(last("task/giveUpTask"), "taskId"));
    }
}
