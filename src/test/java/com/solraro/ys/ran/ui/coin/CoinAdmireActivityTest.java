/*
 * One test launches the tipping screen with the extras a profile page supplies and waits for the
 * JF balance to load. It then walks the checks in order: an empty amount, an amount over the
 * balance, and a valid amount. The valid amount's request to coin/admireCatCurrency is then
 * inspected.
 */
package com.solraro.ys.ran.ui.coin;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import okhttp3.mockwebserver.RecordedRequest;

/** Tipping a user with JF, as PersonalHomeActivity's 打赏 starts it. */
@RunWith(RobolectricTestRunner.class)
public class CoinAdmireActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void tipsWithinTheJfBalance() throws Exception {
        // ID is the tipped target and comes back as the request's link field. TITLE is the name
        // the screen shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinAdmireActivity.class)
                .putExtra("TYPE", 2).putExtra("ID", "10086").putExtra("IMG", "img/a.png").putExtra("TITLE", "小明");
        CoinAdmireActivity admire = TestSupport.launch(CoinAdmireActivity.class, intent);
        // The balance of 3.00 must be loaded before the over-balance check can mean anything.
        await(() -> TestSupport.texts(admire).contains("3.00"));
        assertTrue(TestSupport.texts(admire).contains("小明"));
        EditText edit = admire.findViewById(R.id.iv_edit);
        click(admire.findViewById(R.id.iv_submit));
        assertEquals("请输入打赏JF数量", String.valueOf(edit.getError()));
        // 4 exceeds the 3.00 balance, so the field gets the shortage error and nothing is sent.
        edit.setText("4");
        click(admire.findViewById(R.id.iv_submit));
        assertEquals("JF数量不足", String.valueOf(edit.getError()));
        // 2 is within 3.00, so the tip goes through to the success dialog.
        edit.setText("2");
        click(admire.findViewById(R.id.iv_submit));
        await(() -> TestSupport.dialogTexts().contains("打赏成功"));
        // link echoes the ID extra and number echoes the typed amount.
        RecordedRequest tip = MoneyTestSupport.last("coin/admireCatCurrency");
        assertEquals("10086", StubServer.field(tip, "link"));
        assertEquals("2", StubServer.field(tip, "number"));
    }
}
