/*
 * Tests posting a token sell order on PetSellReleaseActivity, logged in and against the stub
 * server. open() waits until the held count of 6 shows, since the count check below depends on it.
 * One test checks the order request's fields, one the field error for too many tokens, and one
 * that the rules link leads to the cat game rules request.
 */
package com.solraro.ys.ran.ui.pet;

import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.ScreenActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** Posting a sell order for tokens (猪儿令), and the held-count guard. */
@RunWith(RobolectricTestRunner.class)
public class PetSellReleaseActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    private PetSellReleaseActivity open() throws Exception {
        PetSellReleaseActivity activity = TestSupport.launch(PetSellReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetSellReleaseActivity.class));
        // 6 held is the limit the refusal test goes past with 7.
        awaitText(activity.getWindow().getDecorView(), "当前拥有数量：6");
        return activity;
    }

    @Test
    public void postsATokenSellOrder() throws Exception {
        PetSellReleaseActivity activity = open();
        ((EditText) activity.findViewById(R.id.iv_buy_name)).setText("2");
        ((EditText) activity.findViewById(R.id.iv_unit_price)).setText("1.00");
        ((CheckBox) activity.findViewById(R.id.iv_check)).setChecked(true);
        click(activity.findViewById(R.id.iv_submit));
        awaitDialog("发布成功");
        // Keeps the latest request with the order path; the assertions below then read its form
        // fields.
        RecordedRequest sent = null;
        for (RecordedRequest r : server.requests()) {
            if ("/pet/releaseCatOrderSellOrder".equals(r.getRequestUrl().encodedPath())) sent = r;
        }
        assertEquals("1", StubServer.field(sent, "type"));
        assertEquals("2", StubServer.field(sent, "number"));
        // The typed unit price 1.00 is sent as "100", i.e. 1.00 × 100.
        assertEquals("100", StubServer.field(sent, "price"));
    }

    @Test
    public void refusesMoreTokensThanHeld() throws Exception {
        PetSellReleaseActivity activity = open();
        EditText num = activity.findViewById(R.id.iv_buy_name);
        // 7 exceeds the 6 held. The error is set on the count field even with the rules box
        // unticked, so the count is checked first.
        num.setText("7");
        ((EditText) activity.findViewById(R.id.iv_unit_price)).setText("1.00");
        click(activity.findViewById(R.id.iv_submit));
        assertEquals("剩余数量不足", String.valueOf(num.getError()));
    }

    @Test
    public void theGameRulesLinkOpensTheCatGameRules() throws Exception {
        PetSellReleaseActivity activity = open();
        TextView deal = activity.findViewById(R.id.iv_deal);
        // The agreement text is Spanned; its first ClickableSpan is the rules link, and calling
        // onClick does what tapping it would.
        Spanned text = (Spanned) deal.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(deal);
        // Starts the screen the link queued, which then requests /common/getRules with menuPageNo
        // "cat_game".
        TestSupport.launchNext(activity);
        await(() -> ScreenActions.last("/common/getRules") != null);
        assertEquals("cat_game", StubServer.field(ScreenActions.last("/common/getRules"), "menuPageNo"));
    }
}
