/*
 * Covers two modes of the reward top-up screen for reward 1001, chosen by REWARD_ADD_TYPE: 1 adds
 * quantity, 2 raises the price. Each test waits for the reward title to load, submits, confirms
 * the payment dialog and then checks the request the server recorded. RewardTestSupport.until runs
 * the main looper 100 ms per round, so delayed work and the server's reply are processed while it
 * polls.
 */
package com.solraro.ys.ran.ui.reward;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Adding quantity to a reward or raising its price, paid in JF. */
@RunWith(RobolectricTestRunner.class)
public class RewardAddActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void addingQuantityNeedsACountThenGoesToPayment() throws Exception {
        RewardAddActivity add = TestSupport.launch(RewardAddActivity.class, RewardTestSupport.intent(RewardAddActivity.class)
                .putExtra("REWARD_ADD_TYPE", 1).putExtra("REWARD_ID", 1001L));
        until(() -> texts(add).contains("新人专享福利"));
        EditText num = add.findViewById(R.id.iv_num);
        // A count of 0 is rejected with an inline error on the field, before any payment dialog.
        num.setText("0");
        click(add.findViewById(R.id.iv_submit));
        assertEquals("请输入数量", String.valueOf(num.getError()));

        num.setText("10");
        click(add.findViewById(R.id.iv_submit));
        // 10 more at 1.50 each, paid in JF (the stand-in's 50.00 JF are enough).
        until(() -> TestSupport.dialogTexts().contains("加量"));
        // Worked: 10 × 1.50 = 15.00, the total the dialog must show next to the JF balance.
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("15.00")
                && TestSupport.dialogTexts().contains("JF余额"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        // The wait is on the request path, not on a screen change, because the confirm tap only
        // starts the call.
        until(() -> RewardTestSupport.last("reward/addRewardNum") != null);
        // addNum repeats the typed count 10, and payMethod is 2 after confirming in this dialog.
        assertEquals("10", StubServer.field(RewardTestSupport.last("reward/addRewardNum"), "addNum"));
        assertEquals("2", StubServer.field(RewardTestSupport.last("reward/addRewardNum"), "payMethod"));
    }

    @Test
    public void raisingThePriceIsPaidInJf() throws Exception {
        RewardAddActivity add = TestSupport.launch(RewardAddActivity.class, RewardTestSupport.intent(RewardAddActivity.class)
                .putExtra("REWARD_ADD_TYPE", 2).putExtra("REWARD_ID", 1001L));
        until(() -> texts(add).contains("新人专享福利"));
        ((EditText) add.findViewById(R.id.iv_price)).setText("0.5");
        click(add.findViewById(R.id.iv_submit));
        // 0.50 more on each of the 64 slots left.
        until(() -> TestSupport.dialogTexts().contains("加价"));
        // Worked: 0.50 × 64 = 32.00.
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("32.00"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        until(() -> RewardTestSupport.last("reward/addRewardPrice") != null);
        assertEquals("2", StubServer.field(RewardTestSupport.last("reward/addRewardPrice"), "payMethod"));
    }
}
