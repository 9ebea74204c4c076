/*
 * Tests the ad screen's exits when no ad is shown. With a user logged in it goes to home and
 * passes on a notification extra. When logged out it goes to the login screen. The skip button
 * leaves at once. Each test sets the login state before launching, and the expected next activity
 * differs with it.
 */
package com.solraro.ys.ran.ui.main;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.model.NotifyExtraModel;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.user.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The splash ad that SplashActivity opens (launched directly here): the ad stand-in has no ad, so the
 * screen moves on to home when logged in, else to login.
 */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
    }

    @Test
    public void noAdGoesHomeWithTheNotificationWhenLoggedIn() throws Exception {
        TestSupport.login();
        NotifyExtraModel extra = new NotifyExtraModel();
        // The extra travels as a Parcelable under NOTIFY_EXTRA; the test checks that its uri
        // survives the hand-off to home.
        extra.setType(1);
        extra.setUri("solraro://page?what=spread.SpreadActivity");
        AdActivity ad = TestSupport.launch(AdActivity.class, new Intent().putExtra("NOTIFY_EXTRA", extra));
        await(ad::isFinishing);
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        NotifyExtraModel passed = next.getParcelableExtra("NOTIFY_EXTRA");
        assertEquals("solraro://page?what=spread.SpreadActivity", passed.getUri());
    }

    @Test
    public void noAdGoesToLoginWhenLoggedOut() throws Exception {
        // Clears any user so that the logged-out path is taken.
        AppUser.toOut();
        AdActivity ad = TestSupport.launch(AdActivity.class, new Intent());
        await(ad::isFinishing);
        assertEquals(UserActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipLeavesAtOnce() throws Exception {
        TestSupport.login();
        // Only create runs here, not start or resume, and the skip text is read straight after it.
        AdActivity ad = org.robolectric.Robolectric.buildActivity(AdActivity.class, new Intent()).create().get();
        assertEquals("跳过", ((android.widget.TextView) ad.findViewById(com.solraro.ys.ran.R.id.iv_jump)).getText().toString());
        // Zeroing the click listener's static lastClickTime lets performClick pass its time guard.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.solraro.ys.ran.utils.ActivityUtil.OnMultiClickListener.class, "lastClickTime", 0L);
        ad.findViewById(com.solraro.ys.ran.R.id.iv_jump).performClick();
        // The skip finishes the activity synchronously, so this is checked without waiting.
        assertTrue(ad.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }
}
