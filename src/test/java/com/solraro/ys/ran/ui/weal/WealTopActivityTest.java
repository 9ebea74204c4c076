/*
 * Drives the pin screen for post d1102, with the pin endpoint set to answer as unpaid. Once the
 * hourly price shows, the test submits an empty title and then 0 hours, checking each error on its
 * own field. Finally it submits 3 hours, which opens the fee dialog, and confirming sends a pin
 * request with the post id and the hours that is answered by the unpaid toast.
 */
package com.solraro.ys.ran.ui.weal;

import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pinning my post: title and hours are needed, then the payment (answered unpaid). */
@RunWith(RobolectricTestRunner.class)
public class WealTopActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
        RewardTestSupport.fail("weal/summitForum", "余额不足，未支付");
    }

    @After
    public void tearDown() throws Exception {
        RewardTestSupport.restore("weal/summitForum");
    }

    @Test
    public void pinningNeedsTitleAndHoursThenGoesToPayment() throws Exception {
        WealTopActivity top = TestSupport.launch(WealTopActivity.class,
                RewardTestSupport.intent(WealTopActivity.class).putExtra("ID", "d1102"));
        until(() -> texts(top).contains("1.00元/小时"));
        EditText title = top.findViewById(R.id.iv_title);
        // Cleared on purpose, so the missing-title case is reached whatever the screen filled in.
        title.setText("");
        click(top.findViewById(R.id.iv_submit));
        assertEquals("请输入标题!", String.valueOf(title.getError()));
        title.setText("赚零花小技巧");
        EditText hours = top.findViewById(R.id.iv_edit);
        // Zero is refused with the same message as a missing duration.
        hours.setText("0");
        click(top.findViewById(R.id.iv_submit));
        assertEquals("请输入时长!", String.valueOf(hours.getError()));
        hours.setText("3");
        click(top.findViewById(R.id.iv_submit));
        until(() -> TestSupport.dialogTexts().contains("置顶"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        until(() -> "余额不足，未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("d1102", StubServer.field(last("weal/summitForum"), "dynamicId"));
        // The hours go to the server as the typed string 3.
        assertEquals("3", StubServer.field(last("weal/summitForum"), "topTime"));
    }
}
