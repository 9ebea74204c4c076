/*
 * Tests the member level screen, opened with a plain intent while logged in against the stub
 * server. One test reads the level and growth figures, then converts 赏金. The convert dialog sets
 * an error on its own field for an amount that is too large. An accepted amount sends
 * pet/exchangeKitten and opens a result screen. The other test follows the growth figure into its
 * history list.
 */
package com.solraro.ys.ran.ui.power;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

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

/** My member level and growth, and converting 赏金 to 分红金. */
@RunWith(RobolectricTestRunner.class)
public class PowerUserGradeScoreActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void showsLevelAndConvertsRewardGold() throws Exception {
        // HomeMyFragment's 等级 starts it with a plain intent
        PowerUserGradeScoreActivity grade = TestSupport.launch(PowerUserGradeScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PowerUserGradeScoreActivity.class));
        // Growth 320 shows once the level answer has loaded; the other figures come with it.
        await(() -> TestSupport.texts(grade).contains("当前成长值320"));
        String shown = TestSupport.texts(grade);
        // Checks the upgrade target 1000, the keep-level figure 200, the 860 赏金 balance, the 120
        // about to expire and the current privilege.
        assertTrue(shown, shown.contains("升级1000") && shown.contains("保级200/") && shown.contains("860")
                && shown.contains("即将过期的赏金120") && shown.contains("当前特权:提现手续费9折"));

        click(grade.findViewById(R.id.iv_convert));
        await(() -> TestSupport.dialogTexts().contains("当前赏金：860"));
        Dialog convert = ShadowDialog.getLatestDialog();
        ((EditText) convert.findViewById(R.id.dg_edit)).setText("9");
        click(convert.findViewById(R.id.dg_submit));
        assertEquals("赏金数量不足", String.valueOf(((EditText) convert.findViewById(R.id.dg_edit)).getError()));
        ((EditText) convert.findViewById(R.id.dg_edit)).setText("3");
        click(convert.findViewById(R.id.dg_submit));
        // peek waits without popping, so the result intent is read next.
        await(() -> shadowOf(grade).peekNextStartedActivity() != null);
        Intent result = shadowOf(grade).getNextStartedActivity();
        assertTrue(result.getComponent().getClassName().endsWith("ResultMsgActivity"));
        // The accepted amount is sent as number "3".
        assertEquals("3", StubServer.field(MoneyTestSupport.last("pet/exchangeKitten"), "number"));
    }

    @Test
    public void growthOpensItsHistory() throws Exception {
        PowerUserGradeScoreActivity grade = TestSupport.launch(PowerUserGradeScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PowerUserGradeScoreActivity.class));
        await(() -> TestSupport.texts(grade).contains("当前成长值320"));
        // Tapping the growth figure queues the history screen, which launchNext starts.
        click(grade.findViewById(R.id.iv_grad_num));
        PowerGradHistoryActivity history = (PowerGradHistoryActivity) TestSupport.launchNext(grade);
        await(() -> MoneyTestSupport.last("spread/getLevelAndIntegralList") != null);
        await(() -> TestSupport.texts(history).contains("每日签到"));
    }
}
