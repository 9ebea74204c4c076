/*
 * Tests publishing a paid browsing promotion for a reward. open() launches the release screen with
 * the REWARD profit type and a preselected RewardSelectModel, then waits until that reward's title
 * shows. One test swaps the reward through RewardSelectActivity, handing its result back to the
 * release screen by hand. The other walks through the title and count validation to the charge
 * dialog. browse/publishBrowseInfo is forced to fail as unpaid for every test and restored in
 * tearDown.
 */
package com.solraro.ys.ran.ui.profit;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.em.ProfitType;
import com.solraro.ys.ran.model.reward.RewardSelectModel;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.reward.RewardSelectActivity;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing a paid browsing promotion of a reward (started as 浏览推广 on my
 * rewards list does), picking the reward on RewardSelectActivity, up to the payment (answered unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitReleaseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
        // A forced unpaid answer ends the publish flow at a toast instead of a completed payment.
        RewardTestSupport.fail("browse/publishBrowseInfo", "余额不足，未支付");
    }

    @After
    public void tearDown() throws Exception {
        RewardTestSupport.restore("browse/publishBrowseInfo");
    }

    private ProfitReleaseActivity open() throws Exception {
        // Only id and title are set. The title is what open() waits for, and the id 1001 later
        // appears in the publish request.
        RewardSelectModel reward = new RewardSelectModel();
        reward.setId(1001L);
        reward.setTitle("新人专享福利");
        ProfitReleaseActivity release = TestSupport.launch(ProfitReleaseActivity.class,
                RewardTestSupport.intent(ProfitReleaseActivity.class)
                        .putExtra("TYPE", ProfitType.REWARD.getType()).putExtra("DATA_APP", reward));
        until(() -> texts(release).contains("新人专享福利"));
        return release;
    }

    @Test
    public void pickingAnotherRewardReplacesTheContent() throws Exception {
        ProfitReleaseActivity release = open();
        click(release.findViewById(R.id.iv_content));
        Activity select = TestSupport.launchNext(release);
        assertTrue(select instanceof RewardSelectActivity);
        until(() -> texts(select).contains("关注公众号领红包"));
        // The matching text's parent row is tapped rather than the label itself; picking a row
        // finishes the selection screen with a result.
        click((View) withText(select, "关注公众号领红包").getParent());
        assertTrue(select.isFinishing());
        Intent picked = shadowOf(select).getResultIntent();
        // Robolectric does not pass results between activities by itself, so the selection's
        // result code and intent are delivered to the release screen against the request it
        // started for a result.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent,
                shadowOf(select).getResultCode(), picked);
        // iv_content now shows the picked reward's title in place of the one open() supplied.
        assertEquals("关注公众号领红包", ((android.widget.TextView) release.findViewById(R.id.iv_content)).getText().toString());
    }

    @Test
    public void titleAndCountAreNeededThenItGoesToPayment() throws Exception {
        ProfitReleaseActivity release = open();
        // Submit checks the title first, then the count; each empty field stops the submit with an
        // error set on that field.
        click(release.findViewById(R.id.iv_submit));
        EditText title = release.findViewById(R.id.iv_title);
        assertEquals("浏览标题不能为空!", String.valueOf(title.getError()));
        title.setText("看看我的悬赏");
        click(release.findViewById(R.id.iv_submit));
        EditText num = release.findViewById(R.id.iv_num);
        assertEquals("请填写浏览数量", String.valueOf(num.getError()));
        num.setText("20");
        // With both fields filled, submit opens the charge dialog, and confirming it sends
        // publishBrowseInfo.
        click(release.findViewById(R.id.iv_submit));
        until(() -> TestSupport.dialogTexts().contains("发布浏览扣费"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        // Both conditions are required: the recorded request proves the publish was sent, and the
        // toast proves the forced failure was shown.
        until(() -> last("browse/publishBrowseInfo") != null && "余额不足，未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("看看我的悬赏", StubServer.field(last("browse/publishBrowseInfo"), "billboardInfo"));
        // The reward id 1001 set in open() is sent in the lonAndLat field.
        assertEquals("1001", StubServer.field(last("browse/publishBrowseInfo"), "lonAndLat"));
    }
}
