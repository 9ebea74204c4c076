/*
 * Launches the photo wall as the logged-in user and waits for its list to show two known posts. It
 * then taps the bar button and checks that the next activity started is the publishing screen.
 */
package com.solraro.ys.ran.ui.wall;

import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The photo wall lists posts; its bar button opens publishing. */
@RunWith(RobolectricTestRunner.class)
public class WallListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void listsTheWallAndOpensPublishing() throws Exception {
        WallListActivity wall = TestSupport.launch(WallListActivity.class, RewardTestSupport.intent(WallListActivity.class));
        // The first post text is the wait condition. The second is asserted with all visible texts
        // as the failure message, so a miss prints what the screen showed.
        until(() -> texts(wall).contains("周末一起来玩"));
        assertTrue(texts(wall), texts(wall).contains("新店开业啦"));
        click(wall.findViewById(R.id.pbv_mt));
        // launchNext builds the activity that the wall has just started, so the click has to come
        // before it.
        Activity release = TestSupport.launchNext(wall);
        assertTrue(release instanceof WallReleaseActivity);
    }
}
