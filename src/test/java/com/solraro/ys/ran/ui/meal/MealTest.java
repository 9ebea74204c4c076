/*
 * Robolectric tests for the meal screens, run against a stub server after logging in. They cover
 * buying a package when the server answers unpaid, walking from my packages to buying and to the
 * purchase history, and the timed-refresh form's checks before it sends its order. One test
 * replaces the purchase handler, so tearDown reinstalls it from its JSON data file after every
 * test. fragmentView finds the timed-refresh fragment's view so that test can wait for the form
 * and fill it.
 */
package com.solraro.ys.ran.ui.meal;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonNull;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.meal.fragment.MealTimeRefreshFragment;
import com.solraro.ys.ran.ui.money.MoneyTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Setting a timed refresh of a reward, as RewardMyListAdapter
 * starts MealChiActivity, and my packages, buying one up to its payment and the unpaid answer, and
 * the purchase history. (Refresh now and 推荐 hours are in MealChiActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class MealTest {
    /**
     * Serves both as the handler key and, with ".json" added, as the name of the data file that
     * tearDown reads.
     */
    private static final String BUY = "meal/purchasePackage";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @After
    public void tearDown() throws Exception {
        // The file is read once; the lambda then returns that same body for every later purchase
        // request.
        String file = new String(Files.readAllBytes(new File(TestSupport.dataDir(), BUY + ".json").toPath()), "UTF-8");
        server.handle(BUY, r -> file);
    }

    /**
     * Returns the view of the first attached fragment of the given type, or null when none is
     * attached; the timed-refresh test polls through those nulls.
     */
    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    @Test
    public void buyingAPackageIsAnsweredUnpaid() throws Exception {
        // A failing envelope with message "支付未完成" and JSON null data; the test expects that
        // message as a toast and the page to stay open.
        server.handle(BUY, r -> StubServer.envelope(StubServer.STATUS_FAIL, "支付未完成", JsonNull.INSTANCE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MealPayActivity.class)
                .putExtra("MEAL_TYPE", 1).putExtra("MEAL_BALANCE", 10);
        // With these extras the page shows the title 推荐包购买 and the price 9.90 once its answer
        // arrives.
        MealPayActivity pay = TestSupport.launch(MealPayActivity.class, intent);
        await(() -> TestSupport.texts(pay).contains("推荐包购买") && TestSupport.texts(pay).contains("9.90"));
        click(pay.findViewById(R.id.iv_submit));
        // Submitting opens a payment dialog showing the stub balance 128.50; only its iv_sure
        // button sends the purchase.
        await(() -> TestSupport.dialogTexts().contains("用户余额(剩余:128.50)元"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The purchase carries package id "1".
        assertEquals("1", StubServer.field(MoneyTestSupport.last(BUY), "id"));
        // The unpaid answer leaves the pay screen open rather than finishing it.
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void myPackagesLeadToBuyingAndItsHistory() throws Exception {
        // HomeShopFragment's 套餐 starts it with a plain intent; merchants only
        AppUser.getUserEntity().setMerchantsType(1);
        MealMyActivity my = TestSupport.launch(MealMyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MealMyActivity.class));
        // Waits until a row holding 推荐包 exists in the decor view; tapping that row starts
        // MealPayActivity.
        await(() -> MoneyTestSupport.rowWithText(my.getWindow().getDecorView(), "推荐包") != null);
        assertTrue(TestSupport.texts(my), TestSupport.texts(my).contains("10小时"));
        click(MoneyTestSupport.rowWithText(my.getWindow().getDecorView(), "推荐包"));
        MealPayActivity pay = (MealPayActivity) TestSupport.launchNext(my);
        await(() -> TestSupport.texts(pay).contains("推荐包购买"));
        click(pay.findViewById(R.id.iv_history));
        MealHistoryActivity history = (MealHistoryActivity) TestSupport.launchNext(pay);
        // The history lists the stub entry 刷新套餐10次, and the next check shows its status 已失效.
        await(() -> TestSupport.texts(history).contains("刷新套餐10次"));
        assertTrue(TestSupport.texts(history), TestSupport.texts(history).contains("已失效"));
    }

    @Test
    public void timedRefreshNeedsIntervalAndCountThenIsSet() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MealChiActivity.class)
                .putExtra("REWARD_ID", 3001L).putExtra("MEAL_TYPE", 3);
        MealChiActivity chi = TestSupport.launch(MealChiActivity.class, intent);
        ((TabLayout) chi.findViewById(R.id.iv_tab)).getTabAt(1).select();
        // the page's answer fills the form with the current setting; the user edits it after that
        await(() -> MoneyTestSupport.last("meal/getRefreshOrderInfoByReward") != null && fragmentView(chi, MealTimeRefreshFragment.class) != null
                && ((EditText) fragmentView(chi, MealTimeRefreshFragment.class).findViewById(R.id.iv_interval)).length() > 0);
        View page = fragmentView(chi, MealTimeRefreshFragment.class);
        EditText interval = page.findViewById(R.id.iv_interval);
        EditText num = page.findViewById(R.id.iv_num);
        // An empty interval sets its error first; once it is 30, an empty count sets the count
        // error; neither submit sends anything until both are filled.
        interval.setText("");
        click(page.findViewById(R.id.iv_submit));
        assertEquals("请输入时间间隔!", String.valueOf(interval.getError()));
        interval.setText("30");
        num.setText("");
        click(page.findViewById(R.id.iv_submit));
        assertEquals("请输入刷新次数!", String.valueOf(num.getError()));
        num.setText("5");
        click(page.findViewById(R.id.iv_submit));
        await(() -> TestSupport.dialogTexts().contains("设置成功"));
        RecordedRequest sent = MoneyTestSupport.last("meal/generateRewardRefreshOrder");
        // Both values travel as strings, 30 for the interval and 5 for the count.
        assertEquals("30", StubServer.field(sent, "timeInterval"));
        assertEquals("5", StubServer.field(sent, "refreshNum"));
    }
}
