/*
 * Launches the post picker with TYPE 1, waits for the user's post to load and clicks its row. It
 * then checks that the screen is finishing with RESULT_OK and a WealSelectParcelable under
 * result_name whose id is d1102.
 */
package com.solraro.ys.ran.ui.weal;

import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.model.weal.WealSelectParcelable;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking one of my posts, as the browsing promotion asks for it (TYPE 1). */
@RunWith(RobolectricTestRunner.class)
public class WealSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void pickingAPostReturnsIt() throws Exception {
        WealSelectActivity select = TestSupport.launch(WealSelectActivity.class,
                RewardTestSupport.intent(WealSelectActivity.class).putExtra("TYPE", 1));
        until(() -> texts(select).contains("分享一个赚零花的小技巧"));
        // The click goes to the row, which is the parent of the text view.
        click((View) withText(select, "分享一个赚零花的小技巧").getParent());
        // Finishing is checked straight after the click with no wait, so the result is set within
        // the click itself.
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        WealSelectParcelable picked = shadowOf(select).getResultIntent().getParcelableExtra("result_name");
        assertEquals("d1102", picked.getId());
    }
}
