/*
 * Exercises the browse-promotion manager screen and the add-views screen it opens. Before each
 * test, browse/changeBrowseTotal is forced to answer with an unpaid-balance failure, and tearDown
 * restores it so later tests get its normal answer. Each test opens the manager and waits for the
 * promotion row on the visible page. The tests then end a promotion, add views on the default pay
 * type, and add views on a promotion rewritten to payType 2. Each one checks the confirmation
 * dialog and the form fields the server records.
 */
package com.solraro.ys.ran.ui.profit;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.count;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Managing my browsing promotions: ending one, and adding views (up to an unpaid payment). */
@RunWith(RobolectricTestRunner.class)
public class ProfitMangerActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
        // With this failure forced, each add-views flow stops at a toast carrying this message
        // instead of completing a payment.
        RewardTestSupport.fail("browse/changeBrowseTotal", "余额不足，未支付");
    }

    @After
    public void tearDown() throws Exception {
        // The override would otherwise carry over into later tests.
        RewardTestSupport.restore("browse/changeBrowseTotal");
    }

    /**
     * Returns only once the promotion's text is present and a dp_title is actually shown. Later
     * shown(...) lookups pick views on that visible page, so callers can tap right away.
     */
    private ProfitMangerActivity open() throws Exception {
        ProfitMangerActivity manger = TestSupport.launch(ProfitMangerActivity.class,
                RewardTestSupport.intent(ProfitMangerActivity.class));
        // the rows of the page that shows (the pages beside it list the same promotions)
        until(() -> texts(manger).contains("新店开业 浏览得红包")
                && RewardTestSupport.shown(manger.getWindow().getDecorView(), R.id.dp_title) != null);
        return manger;
    }

    @Test
    public void endingARunningPromotionTellsTheRefundThenSends() throws Exception {
        ProfitMangerActivity manger = open();
        // This is the baseline for the cancel request count; the wait below ends only when a newer
        // cancel request is recorded.
        int before = count("browse/cancelBrowse");
        click(shown(manger, R.id.dp_cancel));
        // The refund of the remaining escrowed amount is stated in the confirmation before
        // anything is sent; only tapping iv_sure triggers browse/cancelBrowse.
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("剩余托管金额：8.60元将退回原支付账户余额"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        until(() -> count("browse/cancelBrowse") > before);
        // The cancel request names the promotion through its billboardId form field.
        assertEquals("b4101", StubServer.field(last("browse/cancelBrowse"), "billboardId"));
    }

    @Test
    public void addingViewsNeedsACountThenGoesToPayment() throws Exception {
        ProfitMangerActivity manger = open();
        // Tapping dp_add_num on the visible row starts ProfitAddNumActivity, and launchNext brings
        // that started activity up so it can be driven.
        click(shown(manger, R.id.dp_add_num));
        Activity add = TestSupport.launchNext(manger);
        assertTrue(add instanceof ProfitAddNumActivity);
        TextView ratio = add.findViewById(R.id.iv_ratio);
        // Waiting for the fee label and a shown submit button makes sure the screen has loaded
        // before submit is tried.
        until(() -> ratio.getText().toString().startsWith("手续费：") && add.findViewById(R.id.iv_submit).isShown());
        // Submitting with an empty count is rejected with an error on iv_edit.
        click(add.findViewById(R.id.iv_submit));
        EditText num = add.findViewById(R.id.iv_edit);
        assertEquals("请填写增加数量", String.valueOf(num.getError()));
        num.setText("30");
        click(add.findViewById(R.id.iv_submit));
        // A valid count opens the charge confirmation. Confirming it posts changeBrowseTotal,
        // which the forced failure answers with the unpaid toast.
        until(() -> TestSupport.dialogTexts().contains("增加数量扣费"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        until(() -> "余额不足，未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("b4101", StubServer.field(last("browse/changeBrowseTotal"), "billboardId"));
        // The number of views to add travels in the unitPrice field, so the 30 typed above is
        // expected there as "30".
        assertEquals("30", StubServer.field(last("browse/changeBrowseTotal"), "unitPrice"));
    }

    @Test
    public void aMerchantPaidPromotionAddsViewsForJf() throws Exception {
        // Serves the stored getBrowseInfo JSON with payType 1 rewritten to 2, which makes this
        // promotion merchant paid and routes charges to the JF balance. The replace matches the
        // exact text with one space after the colon.
        TestSupport.server().handle("browse/getBrowseInfo", req -> {
            try {
                return new String(java.nio.file.Files.readAllBytes(new java.io.File(TestSupport.dataDir(),
                        "browse/getBrowseInfo.json").toPath()), "UTF-8").replace("\"payType\": 1", "\"payType\": 2");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // The finally block removes the getBrowseInfo override even when an assertion fails.
        try {
            ProfitMangerActivity manger = open();
            click(shown(manger, R.id.dp_add_num));
            Activity add = TestSupport.launchNext(manger);
            TextView ratio = add.findViewById(R.id.iv_ratio);
            until(() -> ratio.getText().toString().startsWith("手续费：") && add.findViewById(R.id.iv_submit).isShown());
            // 30 views (3.15) are past the stand-in's JF (50.00 = 0.50): the JF item offers a top-up.
            ((EditText) add.findViewById(R.id.iv_edit)).setText("30");
            click(add.findViewById(R.id.iv_submit));
            // With 30 views the charge exceeds the JF balance, so the dialog offers a top-up item.
            // Tapping it must start CoinTradingActivity.
            until(() -> TestSupport.dialogTexts().contains("去充值"));
            click(RewardTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值"));
            assertEquals("com.solraro.ys.ran.ui.coin.CoinTradingActivity",
                    org.robolectric.Shadows.shadowOf(add).getNextStartedActivity().getComponent().getClassName());
            // 4 views at 0.10 with 5% are 0.42, within it.
            ((EditText) add.findViewById(R.id.iv_edit)).setText("4");
            click(add.findViewById(R.id.iv_submit));
            until(() -> TestSupport.dialogTexts().contains("增加数量扣费"));
            // The smaller count reaches the charge dialog, which shows the 0.42 total and names
            // JF余额 as the balance paying it.
            assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("0.42") && TestSupport.dialogTexts().contains("JF余额"));
            // This baseline lets the wait below detect the new changeBrowseTotal request sent on
            // confirming.
            int before = count("browse/changeBrowseTotal");
            click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
            until(() -> count("browse/changeBrowseTotal") > before);
            // The 4 views typed above are sent in unitPrice.
            assertEquals("4", StubServer.field(last("browse/changeBrowseTotal"), "unitPrice"));
            // the stand-in's answer (set up above) arrives here, not in the next test
            until(() -> "余额不足，未支付".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restoring getBrowseInfo here lets the remaining tests see the stored payType again.
            RewardTestSupport.restore("browse/getBrowseInfo");
        }
    }
}
