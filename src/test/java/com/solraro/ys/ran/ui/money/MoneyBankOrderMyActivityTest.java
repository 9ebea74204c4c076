/*
 * One Robolectric test goes from the top-up screen to the bank-transfer order list. It checks the
 * first tab's orders, switches status tab and checks the list request that switch sends. It then
 * opens one order and checks the started intent, read without launching the detail screen.
 */
package com.solraro.ys.ran.ui.money;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My bank-transfer orders, by status tab, opened from the top-up screen. */
@RunWith(RobolectricTestRunner.class)
public class MoneyBankOrderMyActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void listsOrdersByTabAndOpensOne() throws Exception {
        MoneyUpActivity up = TestSupport.launch(MoneyUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyUpActivity.class));
        // The entry is tapped only once it is visible.
        await(() -> up.findViewById(R.id.iv_to_bank).isShown());
        click(up.findViewById(R.id.iv_to_bank));
        MoneyBankOrderMyActivity my = (MoneyBankOrderMyActivity) TestSupport.launchNext(up);
        // the tabs show at once; the orders come with the answer
        await(() -> TestSupport.texts(my).contains("100.00元"));
        String shown = TestSupport.texts(my);
        assertTrue(shown, shown.contains("100.00元") && shown.contains("处理中") && shown.contains("余额充值"));

        // Counting requests before the tab change lets the wait below see the new list request
        // that the second tab sends.
        int before = server.requests().size();
        TabLayout tabs = my.findViewById(R.id.iv_tab);
        tabs.getTabAt(1).select();
        await(() -> server.requests().size() > before);
        // the status goes in the second field, after the page
        assertEquals("1", StubServer.field(MoneyTestSupport.last("money/bankOrderList"), "type2"));

        RecyclerView list = my.findViewById(R.id.iv_recycler);
        // The new tab's rows, once its answer has replaced the first tab's rows.
        await(() -> !my.findViewById(R.id.iv_loading).isShown() && list.getChildCount() > 0 && !list.isAnimating());
        assertEquals("查看详情", ((TextView) list.getChildAt(0).findViewById(R.id.dp_btn)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.dp_btn));
        // getNextStartedActivity only reads the intent; MoneyBankOrderActivity is not launched, so
        // the test checks just its class and the ID bk1001 from the stub row.
        Intent next = shadowOf(my).getNextStartedActivity();
        assertEquals(MoneyBankOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bk1001", next.getStringExtra("ID"));
    }
}
