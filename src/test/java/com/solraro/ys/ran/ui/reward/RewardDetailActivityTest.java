/*
 * Loads reward 1001's detail and scrolls its list until the last step's text has appeared. It then
 * checks that each step, and the title of its kind, were seen on the way. Tapping receive must
 * send task/receiveTask with that reward id and finish the detail. The activity the detail
 * started, taken with TestSupport.launchNext, must be the result screen showing the success
 * message.
 */
package com.solraro.ys.ran.ui.reward;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.result.ResultMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A reward's detail, and accepting it. */
@RunWith(RobolectricTestRunner.class)
public class RewardDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void acceptingOpensTheResultWithTheNewTask() throws Exception {
        RewardDetailActivity detail = TestSupport.launch(RewardDetailActivity.class,
                RewardTestSupport.intent(RewardDetailActivity.class).putExtra("REWARD_DETAIL_ID", 1001L));
        until(() -> texts(detail).contains("新人专享福利"));
        assertTrue(texts(detail), texts(detail).contains("领取任务"));
        // Both steps of the reward, each under the title of its kind, as the user scrolls down to them.
        androidx.recyclerview.widget.RecyclerView list = detail.findViewById(R.id.iv_recycler);
        // Texts are collected across rounds because rows scrolled away may be recycled, so one
        // snapshot at the end need not still contain the earlier steps.
        StringBuilder seen = new StringBuilder();
        until(() -> {
            seen.append(" | ").append(texts(detail));
            // The list scrolls 100 px per looper round, only while the target is unseen; until
            // fails after 10 s if it never appears.
            if (seen.indexOf("关注后截图上传") < 0) list.scrollBy(0, 100);
            return seen.indexOf("关注后截图上传") >= 0;
        });
        String steps = seen.toString();
        assertTrue(steps, steps.contains("提交信息") && steps.contains("填写你关注的微信号") && steps.contains("上传截图"));
        click(detail.findViewById(R.id.iv_receive));
        // Waiting for the detail to finish first means the receive reply has been handled before
        // the request and the next activity are read.
        until(() -> detail.isFinishing());
        assertEquals("1001", StubServer.field(last("task/receiveTask"), "rewardId"));
        Activity result = TestSupport.launchNext(detail);
        assertTrue(result instanceof ResultMsgActivity);
        assertTrue(texts(result), texts(result).contains("领取悬赏成功，赶快去做任务吧!"));
    }
}
