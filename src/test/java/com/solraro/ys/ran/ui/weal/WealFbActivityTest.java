/*
 * Drives the post editor with the publish endpoint set to answer as unpaid; open waits for both
 * the publish permission request and the send button text. The first test checks the 20-character
 * minimum, then picks a picture and confirms the fee. It then checks that the publish request
 * holds the text and an illustration JSON naming the uploaded key. The second test backs out with
 * text and saves it as a draft, then follows that draft from the drafts list into a new editor
 * opened with the draft's id.
 */
package com.solraro.ys.ran.ui.weal;

import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.database.WealDraftTable;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.Pictures;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing a post with a picture (uploaded) up to its paid publishing (answered
 * unpaid), and keeping it as a draft that the drafts list shows and reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class WealFbActivityTest {
    /**
     * Long enough to pass the 20-character minimum that the three-character text fails.
     */
    private static final String TEXT = "今天做了三个悬赏任务，全部审核通过，分享一下经验";

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
        // Publishing answers with this unpaid text, and the first test waits for it as a toast
        // after confirming the fee.
        RewardTestSupport.fail("weal/publishUserNews", "余额不足，未支付");
    }

    @After
    public void tearDown() throws Exception {
        RewardTestSupport.restore("weal/publishUserNews");
    }

    private WealFbActivity open() throws Exception {
        WealFbActivity fb = TestSupport.launch(WealFbActivity.class, RewardTestSupport.intent(WealFbActivity.class));
        // last turns non-null once the screen has asked the server for publish permission.
        until(() -> last("weal/getPublishUserNewsJurisdiction") != null && texts(fb).contains("发送"));
        return fb;
    }

    @Test
    public void shortTextIsRefusedThenPublishingUploadsThePictureAndGoesToPayment() throws Throwable {
        WealFbActivity fb = open();
        EditText content = fb.findViewById(R.id.iv_content);
        content.setText("太短了");
        click(fb.findViewById(R.id.iv_submit));
        // Too short, so the error is set on the field before any picture is chosen or anything is
        // sent.
        assertEquals("内容不得低于20个字!", String.valueOf(content.getError()));
        content.setText(TEXT);
        // The add button is reached through RewardTestSupport.shown, and the picker it opens is
        // answered with post.png.
        Pictures.pick(() -> click(RewardTestSupport.shown(fb, R.id.add)), Pictures.image("post.png"));
        click(fb.findViewById(R.id.iv_submit));
        until(() -> TestSupport.dialogTexts().contains("发布扣费"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        until(() -> "余额不足，未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TEXT, StubServer.field(last("weal/publishUserNews"), "dynamicDesc"));
        String key = Pictures.uploads(TestSupport.server()).get(0);
        // Post pictures are keyed under mao/ and the user id 10086, unlike the wall's wall/
        // prefix.
        assertTrue(key, key.startsWith("mao/10086/"));
        String illustration = StubServer.field(last("weal/publishUserNews"), "illustration");
        // illustration is JSON text, so the key is checked as a url member rather than by
        // equality.
        assertTrue(illustration, illustration.contains("\"url\":\"" + key + "\""));
    }

    @Test
    public void leavingSavesADraftThatTheDraftsListReopens() throws Exception {
        WealFbActivity fb = open();
        ((EditText) fb.findViewById(R.id.iv_content)).setText(TEXT);
        fb.onBackPressed();
        // Runs the work posted to the main looper so the save-draft dialog is up before its text
        // is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.dialogTexts().contains("是否保存为草稿？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        assertTrue(fb.isFinishing());
        // The draft is stored for user 10086, and its id is what the drafts list must pass on.
        long id = WealDraftTable.getTables(10086L).get(0).getId();

        WealDraftActivity drafts = TestSupport.launch(WealDraftActivity.class, RewardTestSupport.intent(WealDraftActivity.class));
        until(() -> texts(drafts).contains(TEXT));
        // The parent of the matching text view is clicked, so the click lands on the row rather
        // than on the text.
        click((View) RewardTestSupport.withText(drafts, TEXT).getParent());
        Intent open = shadowOf(drafts).getNextStartedActivity();
        assertEquals(WealFbActivity.class.getName(), open.getComponent().getClassName());
        // The draft id travels as a long ID extra, and the default of 0 would fail the check.
        assertEquals(id, open.getLongExtra("ID", 0));
        WealFbActivity again = TestSupport.launch(WealFbActivity.class, open);
        // The reopened editor shows the saved text, which closes the draft round trip.
        until(() -> texts(again).contains(TEXT));
    }
}
