/*
 * Goes from the withdrawal screen's record button into the list of withdrawal requests, then
 * cancels the second, pending row through its confirmation dialog. Each asynchronous step is
 * awaited on the main looper. The list texts are checked, and at the end the cancel request
 * recorded by the stub server is checked for its order id and type.
 */
package com.solraro.ys.ran.ui.money;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** My withdrawal requests, opened from the withdrawal screen, and cancelling a pending one. */
@RunWith(RobolectricTestRunner.class)
public class MoneyCashRecordActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void listsRequestsAndCancelsThePendingOne() throws Exception {
        // WITHDRAW_ACCOUNT_TYPE 1 opens the user withdrawal, and the cancel request at the end is
        // expected to carry type 1 as well.
        MoneyOutActivity out = TestSupport.launch(MoneyOutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyOutActivity.class).putExtra("WITHDRAW_ACCOUNT_TYPE", 1));
        await(() -> TestSupport.texts(out).contains("128.5"));
        click(out.findViewById(R.id.iv_record));
        MoneyCashRecordActivity records = (MoneyCashRecordActivity) TestSupport.launchNext(out);
        RecyclerView list = records.findViewById(R.id.iv_recycler);
        // The null check keeps the condition false while the list is missing. Two children means
        // both request rows have been laid out, which needs the looper clock that
        // MoneyTestSupport.await advances.
        await(() -> list != null && list.getChildCount() == 2);
        String shown = TestSupport.texts(records);
        assertTrue(shown, shown.contains("提现记录") && shown.contains("支付宝") && shown.contains("50"));

        // Row index 1 is the pending request, and its cancel control must be visible before it can
        // be tapped.
        View pending = list.getChildAt(1).findViewById(R.id.dl_cancel);
        assertTrue(pending.isShown());
        click(pending);
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("确定撤销提现吗?"));
        // Confirming in the dialog sends the cancel request, so the success toast is awaited
        // before the request is read.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        await(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest cancel = MoneyTestSupport.last("money/cancelWithdrawal");
        // The cancel must name the tapped row's order id, 7002, and the account type 1 that the
        // screen was opened with.
        assertEquals("7002", StubServer.field(cancel, "orderId"));
        assertEquals("1", StubServer.field(cancel, "type"));
    }
}
