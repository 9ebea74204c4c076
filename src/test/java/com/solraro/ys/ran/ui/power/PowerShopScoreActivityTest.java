/*
 * Tests the merchant-points screen. merchantsType on the logged-in user is set before launch and
 * decides whether the screen loads or shows a notice and finishes. start() waits for the 620-point
 * total. The convert dialog rejects an amount on its own field, sends pet/exchange for an accepted
 * one and then opens a result screen. The history screen lists point flows.
 */
package com.solraro.ys.ran.ui.power;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.money.MoneyTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My merchant points, converting them to 猪儿令, and their history. */
@RunWith(RobolectricTestRunner.class)
public class PowerShopScoreActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * Waits for the total 620 from the stub answer, so the screen's data is in place before a test
     * taps anything.
     */
    private PowerShopScoreActivity start() throws Exception {
        // HomeShopFragment starts it with a plain intent
        PowerShopScoreActivity score = TestSupport.launch(PowerShopScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PowerShopScoreActivity.class));
        await(() -> TestSupport.texts(score).contains("620"));
        return score;
    }

    @Test
    public void merchantConvertsPointsToTokens() throws Exception {
        // Must be set before start(), since the merchant check happens at launch.
        AppUser.getUserEntity().setMerchantsType(1);
        PowerShopScoreActivity score = start();
        assertTrue(TestSupport.texts(score).contains("即将过期的商户分50"));
        click(score.findViewById(R.id.iv_convert));
        await(() -> TestSupport.dialogTexts().contains("当前商户分：620"));
        Dialog convert = ShadowDialog.getLatestDialog();
        EditText edit = convert.findViewById(R.id.dcr_edit);
        // 7 is refused with a field error and no request. 6 is then accepted from the same 620
        // points.
        edit.setText("7");
        click(convert.findViewById(R.id.dcr_submit));
        assertEquals("商户分不足", String.valueOf(edit.getError()));
        edit.setText("6");
        click(convert.findViewById(R.id.dcr_submit));
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        await(() -> shadowOf(score).peekNextStartedActivity() != null);
        assertTrue(shadowOf(score).getNextStartedActivity().getComponent().getClassName().endsWith("ResultMsgActivity"));
        // MoneyTestSupport.last takes the path without a leading slash.
        assertNotNull(MoneyTestSupport.last("pet/exchange"));
    }

    @Test
    public void notAMerchantIsSentBack() throws Exception {
        AppUser.getUserEntity().setMerchantsType(0);
        // Launched without start(), because a non-merchant never shows the 620 total.
        PowerShopScoreActivity score = TestSupport.launch(PowerShopScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PowerShopScoreActivity.class));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("你还未登录或不是商户！"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        // Confirming the notice finishes the screen.
        assertTrue(score.isFinishing());
    }

    @Test
    public void historyListsPointFlows() throws Exception {
        AppUser.getUserEntity().setMerchantsType(1);
        PowerShopScoreActivity score = start();
        click(score.findViewById(R.id.iv_score_num));
        PowerShopScoreHistoryActivity history = (PowerShopScoreHistoryActivity) TestSupport.launchNext(score);
        // The history must both have requested the flow records and show the "每日签到" entry.
        await(() -> MoneyTestSupport.last("merchant/getMerchantsIntegralFlowRecord") != null
                && TestSupport.texts(history).contains("每日签到"));
    }
}
