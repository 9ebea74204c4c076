/*
 * Tests three purchase screens with a logged-in user: refreshing a reward, buying recommend hours,
 * and buying a promotion package. Each test launches its activity with the extras its callers
 * pass, waits for the loaded text, submits, confirms the dialog and checks the request the server
 * recorded. The ScreenActions helpers do the waiting, clicking and request lookup.
 */
package com.solraro.ys.ran.ui.meal;

import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static com.solraro.ys.ran.ui.ScreenActions.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Bumping my reward now, buying hours in the 推荐 slots, and buying a promotion package. */
@RunWith(RobolectricTestRunner.class)
public class MealChiActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void refreshesTheRewardFromThePackage() throws Exception {
        // As RewardMyListAdapter's 刷新 starts it.
        MealChiActivity chi = TestSupport.launch(MealChiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MealChiActivity.class)
                        .putExtra("REWARD_ID", 1001L).putExtra("MEAL_TYPE", 3));
        // Waits for the package text so that the submit acts on loaded data.
        awaitText(chi.getWindow().getDecorView(), "新人专享福利");
        click(chi.findViewById(R.id.iv_submit));
        awaitDialog("确认刷新");
        // Confirms with the dialog's iv_sure; a second dialog then reports the result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        awaitDialog("刷新成功");
        assertEquals("1001", StubServer.field(last("/meal/purchaseRefresh"), "rewardId"));
    }

    @Test
    public void buysRecommendHoursWithinTheLimits() throws Exception {
        MealHourActivity hour = TestSupport.launch(MealHourActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MealHourActivity.class)
                        .putExtra("REWARD_ID", 1001L).putExtra("MEAL_TYPE", 1));
        awaitText(hour.getWindow().getDecorView(), "推荐期间悬赏展示在首页推荐位");
        EditText hours = hour.findViewById(R.id.iv_edit);
        // 300 must be refused and 3 accepted. The error gives the limits only as numbers, so the
        // test matches a pattern rather than fixed bounds.
        hours.setText("300");
        click(hour.findViewById(R.id.iv_submit));
        // getError may be null; String.valueOf turns that into the text null, so the match fails
        // with a readable message instead of throwing.
        assertTrue(String.valueOf(hours.getError()), String.valueOf(hours.getError()).matches("最小\\d+时最大\\d+时"));
        hours.setText("3");
        click(hour.findViewById(R.id.iv_submit));
        awaitDialog("确认设置");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        awaitDialog("设置成功");
        assertEquals("1001", StubServer.field(last("/meal/purchaseSetMeal"), "rewardId"));
    }

    @Test
    public void buysAPromotionPackage() throws Exception {
        MealPayActivity pay = TestSupport.launch(MealPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MealPayActivity.class)
                        .putExtra("MEAL_TYPE", 1).putExtra("MEAL_BALANCE", 10));
        // Picking the 3-month package must show its price, 29.90, before the submit.
        awaitText(pay.getWindow().getDecorView(), "有效期3月");
        clickText(pay.getWindow().getDecorView(), "有效期3月");
        awaitText(pay.getWindow().getDecorView(), "29.90");
        click(pay.findViewById(R.id.iv_submit));
        awaitDialog("用户余额");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        await(() -> last("/meal/purchasePackage") != null);
        // The chosen package is sent as id 2.
        assertEquals("2", StubServer.field(last("/meal/purchasePackage"), "id"));
    }
}
