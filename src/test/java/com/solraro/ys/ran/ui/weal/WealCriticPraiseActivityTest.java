/*
 * Launches the comments-and-likes screen as a user logged in by setUp, waits for the comment 学到了
 * to appear on the shown tab, and checks that both tab titles are on screen. It then taps that
 * comment and checks that the started intent targets WealCriticDetailActivity and carries c2001 as
 * its ID extra.
 */
package com.solraro.ys.ran.ui.weal;

import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My comments and likes, and opening the comment thread from one. */
@RunWith(RobolectricTestRunner.class)
public class WealCriticPraiseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void listsCommentsAndOpensTheThread() throws Exception {
        WealCriticPraiseActivity cp = TestSupport.launch(WealCriticPraiseActivity.class,
                RewardTestSupport.intent(WealCriticPraiseActivity.class));
        // both tabs list the same comments; the one tapped is on the shown tab
        until(() -> texts(RewardTestSupport.shown(cp, R.id.iv_recycler)).contains("学到了"));
        // The full screen text is the failure message, so a missing tab title prints everything
        // that was shown.
        assertTrue(texts(cp), texts(cp).contains("我的评论") && texts(cp).contains("收到点赞"));
        // The tap goes to the view that withText picks inside the row holding 学到了, not to the row
        // as a whole.
        click(withText(RewardTestSupport.row(cp, R.id.iv_recycler, "学到了"), "学到了"));
        // If the tap started nothing, this is null and the test stops at getComponent with a
        // NullPointerException rather than at an assertion.
        Intent open = shadowOf(cp).getNextStartedActivity();
        assertEquals(WealCriticDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c2001", open.getStringExtra("ID"));
    }
}
