/*
 * Tests the home screen's login gate and its bottom navigation. open launches HomeActivity and
 * answers its permission request as granted. The gate test skips login and expects the next
 * started activity to be UserActivity. shown reports the visible fragment, and the tab test pairs
 * it with texts each tab must display.
 */
package com.solraro.ys.ran.ui.home;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.home.fragment.HomeFirstFragment;
import com.solraro.ys.ran.ui.home.fragment.HomeImFragment;
import com.solraro.ys.ran.ui.home.fragment.HomeMyFragment;
import com.solraro.ys.ran.ui.home.fragment.HomePetFragment;
import com.solraro.ys.ran.ui.user.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HomeActivity: the login gate and the bottom navigation with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
    }

    private HomeActivity open() {
        HomeActivity home = TestSupport.launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Answers the activity's permission request as granted before the test looks at the
        // screen.
        TestSupport.answerPermissions(home, true);
        return home;
    }

    @Test
    public void aUserWhoIsNotLoggedInIsSentToLogin() {
        open();
        // The started activity is read from the application's shadow, not from the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The fragment on show. */
    private static Class<?> shown(HomeActivity home) {
        // Returns the first visible fragment in the manager's order, or null while none is
        // visible, so await keeps polling.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    @Test
    public void eachTabShowsTheStandInsDataAndATapSwitches() throws Exception {
        TestSupport.login();
        HomeActivity home = open();
        ViewGroup tabs = home.findViewById(R.id.iv_navigation);
        Class<?>[] fragments = {HomeFirstFragment.class, HomePetFragment.class, HomeImFragment.class, HomeMyFragment.class};
        // What each tab shows of the stand-in's data: an activity tile, the pet's dividend (1200 fen) and its
        // collection hour, the message list, the user's own profile.
        String[][] shows = {{"每日打卡"}, {"12.00", "10:00"}, {"消息"}, {"橘子汽水", "UID: 880001"}};
        // Tab i is the i-th child of the navigation group, and index i in both arrays must match
        // it.
        for (int i = 0; i < fragments.length; i++) {
            TestSupport.click(tabs.getChildAt(i));
            // Copied into an effectively final local so the lambda can capture the index.
            int tab = i;
            await(() -> shown(home) == fragments[tab] && containsAll(TestSupport.texts(home), shows[tab]));
        }
    }

    @Test
    public void aPageJumpOpensItsTab() throws Exception {
        TestSupport.login();
        // The intent has no component and only PAGE_JUMP. The value "message" must select
        // navigation position 2, the third tab.
        HomeActivity home = TestSupport.launch(HomeActivity.class, new Intent().putExtra("PAGE_JUMP", "message"));
        assertEquals(2, home.getNavigationPos());
        await(() -> shown(home) == HomeImFragment.class);
    }

    /**
     * True when every part appears in text; an empty array gives true.
     */
    private static boolean containsAll(String text, String[] parts) {
        for (String part : parts) {
            if (!text.contains(part)) {
                return false;
            }
        }
        return true;
    }
}
