/*
 * Opens the login screen and checks its support link and the two agreement links in iv_xieyi. Each
 * must start DealActivity with the type and title of the matching DealType. assertDeal consumes
 * one started intent per call, so each click is checked against its own intent.
 */
package com.solraro.ys.ran.ui.user;

import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.fragment;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.openUser;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.ui.deal.DealActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the login screen, contacting support and reading the two agreements. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginLinksTest {

    @Before
    public void setUp() throws Exception {
        // Points the app at the server, though no request is checked here.
        TestSupport.pointAtServer();
    }

    private static void assertDeal(UserActivity activity, DealType type) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type.getType(), next.getStringExtra("TYPE"));
        assertEquals(type.getTitle(), next.getStringExtra("TITLE"));
    }

    @Test
    public void supportAndAgreementsOpenTheirPages() throws Exception {
        UserActivity activity = openUser(new Intent());
        tap(fragment(activity).getView().findViewById(R.id.user_to_kefu));
        assertDeal(activity, DealType.CONTACT_CUSTOMER);

        TextView terms = fragment(activity).getView().findViewById(R.id.iv_xieyi);
        Spanned text = (Spanned) terms.getText();
        // The agreements are ClickableSpans inside one TextView, so they are found as spans and
        // clicked directly instead of tapped at a screen position.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Only the first link's text is checked; the second is identified by the page it opens.
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(terms);
        assertDeal(activity, DealType.SERVICE);
        links[1].onClick(terms);
        assertDeal(activity, DealType.PRIVACY);
    }
}
