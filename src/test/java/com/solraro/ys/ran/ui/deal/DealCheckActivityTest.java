/*
 * One test opens the agreement screen with the merchant deal type, as the profile page's entry
 * does, and waits for it to load. Agreeing without the tick box is refused. After ticking and
 * agreeing, the success dialog shows and the stored user becomes a merchant. Confirming the dialog
 * sets RESULT_OK and finishes the screen.
 */
package com.solraro.ys.ran.ui.deal;

import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Becoming a merchant: the agreement, opened as HomeMyFragment's 商家入驻 opens it, is ticked and agreed to. */
@RunWith(RobolectricTestRunner.class)
public class DealCheckActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void agreeingToTheTermsMakesAMerchant() throws Exception {
        // DEAL_TYPE selects which agreement the screen loads and acts on.
        DealCheckActivity check = TestSupport.launch(DealCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DealCheckActivity.class).putExtra("DEAL_TYPE", "merchants"));
        // The loading view is hidden once the agreement has arrived.
        await(() -> check.findViewById(R.id.iv_loading).getVisibility() == View.GONE);

        // Agreeing without the tick is stopped by a toast.
        TestSupport.click(check.findViewById(R.id.iv_yes));
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());

        TestSupport.click(check.findViewById(R.id.iv_check));
        TestSupport.click(check.findViewById(R.id.iv_yes));
        awaitDialog("入驻成功");
        // The local user is updated before the dialog is confirmed.
        assertEquals(1, AppUser.getUserEntity().getMerchantsType());
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dr_ok));
        // The result and finishing follow the dialog's confirm button.
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertTrue(check.isFinishing());
    }
}
