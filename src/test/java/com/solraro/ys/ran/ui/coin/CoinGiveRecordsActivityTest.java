/*
 * Two tests cover the tip-record screens. The first loads the given-tips tab, opens a reward from
 * one of its rows, then switches tabs and checks that the list is requested again with the other
 * type. The second opens the list of who tipped a reward and checks the shown entry and the link
 * sent.
 */
package com.solraro.ys.ran.ui.coin;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.money.MoneyTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tips I gave and got, and who tipped a reward. */
@RunWith(RobolectricTestRunner.class)
public class CoinGiveRecordsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void myTipsThenReceivedTipsAndARowOpensTheReward() throws Exception {
        // HomeShopFragment's 赠送记录 starts it with a plain intent
        CoinGiveRecordsActivity records = TestSupport.launch(CoinGiveRecordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoinGiveRecordsActivity.class));
        // The first tab's list has loaded once this row text appears.
        await(() -> TestSupport.texts(records).contains("[悬赏]新人专享福利"));
        // The first tab asks for type 0.
        assertEquals("0", StubServer.field(MoneyTestSupport.last("coin/getMyAdmireRecord"), "type"));
        click(withText(records.getWindow().getDecorView(), "[悬赏]新人专享福利"));
        // getNextStartedActivity consumes the intent that the row click started, without launching
        // it.
        Intent reward = shadowOf(records).getNextStartedActivity();
        assertTrue(reward.getComponent().getClassName().endsWith("RewardDetailActivity"));
        // The reward id is passed as a long, so getLongExtra with default 0 returns 1001 only if
        // the extra has that type.
        assertEquals(1001L, reward.getLongExtra("REWARD_DETAIL_ID", 0));

        ((TabLayout) records.findViewById(R.id.iv_tab)).getTabAt(1).select();
        // Selecting the second tab reloads asynchronously, so the test waits until the last
        // request carries type 1.
        await(() -> "1".equals(StubServer.field(MoneyTestSupport.last("coin/getMyAdmireRecord"), "type")));
    }

    @Test
    public void whoTippedAReward() throws Exception {
        // as RewardDetailTopAdapter's 全部打赏 starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinPeopleActivity.class)
                .putExtra("TYPE", 0).putExtra("IMG", "img/r.png").putExtra("TITLE", "新人专享福利")
                .putExtra("ID", "1001").putExtra("NAME", "阿福");
        CoinPeopleActivity people = TestSupport.launch(CoinPeopleActivity.class, intent);
        // The NAME extra appears in the header text, which marks the list as loaded.
        await(() -> TestSupport.texts(people).contains("收到阿福的打赏"));
        assertTrue(TestSupport.texts(people), TestSupport.texts(people).contains("+5"));
        // The ID extra goes out as the link field.
        assertEquals("1001", StubServer.field(MoneyTestSupport.last("coin/getAdmireRecord"), "link"));
    }
}
