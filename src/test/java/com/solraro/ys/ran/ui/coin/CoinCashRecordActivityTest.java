/*
 * One test opens the cash-out records screen with a plain intent and waits for the list to hold a
 * pending row. It cancels that row through its confirm dialog and checks that the cancel request
 * names that row's order number.
 */
package com.solraro.ys.ran.ui.coin;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

/** My JF cash-outs and cancelling one in progress (nothing starts the screen: plain intent). */
@RunWith(RobolectricTestRunner.class)
public class CoinCashRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void cancelsTheCashOutInProgress() throws Exception {
        CoinCashRecordActivity records = TestSupport.launch(CoinCashRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoinCashRecordActivity.class));
        // The list fills asynchronously, so the test waits until a row with the pending status
        // exists.
        await(() -> rowWithText(records.getWindow().getDecorView(), "处理中") != null);
        // A finished cash-out is listed alongside the pending one.
        assertTrue(TestSupport.texts(records), TestSupport.texts(records).contains("提现成功"));
        // The row is looked up again because the await lambda does not hand its result out.
        View pending = rowWithText(records.getWindow().getDecorView(), "处理中");
        // The cancel button is searched inside the pending row, so it cannot hit the finished
        // record's row.
        click(pending.findViewById(R.id.dl_cancel));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("确定撤销提现吗?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        await(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        // cc1002 is the order number the server data gives the pending row.
        assertEquals("cc1002", StubServer.field(MoneyTestSupport.last("coin/cancelCatCoinCash"), "orderNo"));
    }
}
