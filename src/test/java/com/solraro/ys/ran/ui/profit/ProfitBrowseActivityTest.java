/*
 * Drives the video earnings screen against the local server after logging in. It waits for today's
 * play counts to render and then taps the second video. Once the overlay hides, it checks that no
 * media-reward request was sent.
 */
package com.solraro.ys.ran.ui.profit;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video earnings tab shows today's plays; with no ad to show nothing is claimed. */
@RunWith(RobolectricTestRunner.class)
public class ProfitBrowseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void showsPlaysAndClaimsNothingWithoutAnAd() throws Exception {
        ProfitBrowseActivity browse = TestSupport.launch(ProfitBrowseActivity.class,
                RewardTestSupport.intent(ProfitBrowseActivity.class));
        until(() -> texts(browse).contains("3/10"));
        assertTrue(texts(browse), texts(browse).contains("1/10"));
        // The count is taken before the tap, so any reward requests sent while the page loaded do
        // not affect the final comparison.
        int before = count("game/getMediaReward");
        click(browse.findViewById(R.id.iv_video2));
        // The iv_zhe overlay turning GONE marks the end of the tap's handling, so the count below
        // is read only after the screen has reacted.
        until(() -> browse.findViewById(R.id.iv_zhe).getVisibility() == View.GONE);
        assertEquals(before, count("game/getMediaReward"));
    }
}
