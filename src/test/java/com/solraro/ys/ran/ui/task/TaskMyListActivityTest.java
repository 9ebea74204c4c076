/*
 * Robolectric test of TaskMyListActivity on tab type 0 against the StubServer, logged in first. It
 * waits for the list on screen to load and taps the first delete button shown. After confirming
 * the dialog and waiting for the 删除成功 toast, it checks that hideTaskToUse was sent for task 5003.
 */
package com.solraro.ys.ran.ui.task;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My accepted tasks, and deleting a finished one. */
@RunWith(RobolectricTestRunner.class)
public class TaskMyListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void listsTasksAndDeletesAFinishedOne() throws Exception {
        TaskMyListActivity list = TestSupport.launch(TaskMyListActivity.class,
                RewardTestSupport.intent(TaskMyListActivity.class).putExtra("TYPE", 0));
        // the tab pages beside the shown one may load first
        RewardTestSupport.scrollTo(list, R.id.iv_recycler, "下载注册得奖励", 0);
        // The whole screen's texts are also passed as the failure message, so a failed check shows
        // what was on screen.
        assertTrue(texts(list), texts(list).contains("新人专享福利"));
        // Only the finished task (5003) offers 删除.
        click(shown(list, R.id.iv_delete));
        assertTrue(TestSupport.dialogTexts().contains("删除后将不能恢复?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The delete goes to hideTaskToUse, and it must carry 5003.
        assertEquals("5003", StubServer.field(last("task/hideTaskToUse"), "taskId"));
    }
}
