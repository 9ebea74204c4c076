/*
 * A Robolectric test for the shop mode of the fourth navigation tab. setUp stores navigation-my
 * mode 1 so that tag "m3" holds a HomeShopFragment, and tearDown puts 0 back for the tests that
 * expect HomeMyFragment. The test waits for the merchant balance "50.00", checks the screen each
 * entry starts along with its extras, then taps iv_to_my and expects both the fragment and the
 * stored mode to switch back to my mode.
 */
package com.solraro.ys.ran.ui.home;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.ui.coin.CoinGiveRecordsActivity;
import com.solraro.ys.ran.ui.home.fragment.HomeMyFragment;
import com.solraro.ys.ran.ui.home.fragment.HomeShopFragment;
import com.solraro.ys.ran.ui.meal.MealMyActivity;
import com.solraro.ys.ran.ui.money.MoneyShopBalanceActivity;
import com.solraro.ys.ran.ui.task.TaskDisputeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 商家 tab (shop mode of 我的): merchant summary, its entries, back to my mode. */
@RunWith(RobolectricTestRunner.class)
public class HomeShopFragmentTest {

    private HomeActivity home;
    private HomeShopFragment shop;

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
        // This must be set before HomeActivity launches, because the cast made after the tab tap
        // relies on it.
        AppCacheInfo.setNavigationMy(1);
    }

    @After
    public void tearDown() {
        AppCacheInfo.setNavigationMy(0);
    }

    private Intent tap(int id) {
        Taps.tap(shop.getView().findViewById(id));
        // Returns the next started intent and removes it from the recorded list, so each check
        // sees only its own tap.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsMerchantSummaryOpensItsThingsAndGoesBack() throws Exception {
        home = TestSupport.launch(HomeActivity.class, new Intent());
        ViewGroup nav = home.findViewById(R.id.iv_navigation);
        Taps.tap(nav.getChildAt(3));
        shop = (HomeShopFragment) home.getSupportFragmentManager().findFragmentByTag("m3");
        await(() -> TestSupport.texts(shop.getView()).contains("50.00"));
        assertTrue(TestSupport.texts(shop.getView()).contains("橘子汽水"));

        assertEquals(MoneyShopBalanceActivity.class.getName(), tap(R.id.lv_balance).getComponent().getClassName());
        Intent dispute = tap(R.id.iv_dispute);
        assertEquals(TaskDisputeActivity.class.getName(), dispute.getComponent().getClassName());
        // The dispute list is opened with TYPE 2; -1 is the default so that a missing extra fails
        // the check.
        assertEquals(2, dispute.getIntExtra("TYPE", -1));
        assertEquals(MealMyActivity.class.getName(), tap(R.id.iv_tao_chan).getComponent().getClassName());
        assertEquals(CoinGiveRecordsActivity.class.getName(), tap(R.id.iv_coin_give).getComponent().getClassName());

        // The returned intent is ignored: this tap swaps the fragment under "m3" instead of
        // starting a screen.
        tap(R.id.iv_to_my);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("m3") instanceof HomeMyFragment);
        assertEquals(0, AppCacheInfo.getNavigationMy());
    }
}
