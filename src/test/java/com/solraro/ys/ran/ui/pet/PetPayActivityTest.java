/*
 * Tests buying boxes on PetPayActivity, opened with TYPE 1 against the stub server while logged
 * in. open() returns only after the unit-price label shows. A purchase runs as enter a count, tick
 * the rules box, submit, pick the payment in a dialog, and confirm. The sent form fields are read
 * through last(), which fails the test when the request is absent.
 */
package com.solraro.ys.ran.ui.pet;

import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Buying boxes with the user balance, and the unticked game-rules guard. */
@RunWith(RobolectricTestRunner.class)
public class PetPayActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * TYPE 1 is what the pet home screen passes when offering to buy boxes.
     */
    private PetPayActivity open() throws Exception {
        PetPayActivity activity = TestSupport.launch(PetPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetPayActivity.class).putExtra("TYPE", 1));
        awaitText(activity.getWindow().getDecorView(), "宝箱单价");
        return activity;
    }

    @Test
    public void buysBoxesWithUserBalance() throws Exception {
        PetPayActivity activity = open();
        String shown = TestSupport.texts(activity);
        assertTrue(shown, shown.contains("5.00"));
        ((EditText) activity.findViewById(R.id.iv_edit)).setText("3");
        // The total updates as the count is typed, with no submit: 3 * 5.00 = 15.00.
        assertTrue(TestSupport.texts(activity), TestSupport.texts(activity).contains("将支付:3 * 5.00 = 15.00 元"));
        ((CheckBox) activity.findViewById(R.id.iv_check)).setChecked(true);
        click(activity.findViewById(R.id.iv_submit));
        // Submitting opens the payment picker, which lists the user balance.
        awaitDialog("用户余额");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        awaitDialog("购买成功");
        RecordedRequest buy = last("/pet/purchaseNestOrCat");
        // num is the typed 3, type echoes the intent's TYPE 1, and pay 1 is the user-balance
        // choice.
        assertEquals("3", StubServer.field(buy, "num"));
        assertEquals("1", StubServer.field(buy, "type"));
        assertEquals("1", StubServer.field(buy, "pay"));
    }

    @Test
    public void refusesWithoutTickingTheRules() throws Exception {
        PetPayActivity activity = open();
        ((EditText) activity.findViewById(R.id.iv_edit)).setText("2");
        click(activity.findViewById(R.id.iv_submit));
        assertEquals("请勾选我已阅读玩了个玩游戏须知", ShadowToast.getTextOfLatestToast());
    }

    /** The payment picker refuses a balance that does not cover the price. */
    @Test
    public void payPickerRefusesAShortBalance() throws Exception {
        PetPayActivity activity = open();
        ((EditText) activity.findViewById(R.id.iv_edit)).setText("100");
        ((CheckBox) activity.findViewById(R.id.iv_check)).setChecked(true);
        click(activity.findViewById(R.id.iv_submit));
        // 100 boxes at 5.00 cost 500.00, which exceeds the stub balance of 128.50, so the entry is
        // marked "余额不足".
        awaitDialog("用户余额(剩余:128.50)元");
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("余额不足"));
        // The request count is taken before confirming; an unchanged count afterwards proves the
        // purchase call was not sent.
        int before = server.requests().size();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        // The picker's text still shows 500.00 after confirming, so it stays open instead of
        // paying.
        assertTrue(TestSupport.dialogTexts().contains("500.00"));
        assertEquals(before, server.requests().size());
    }

    /**
     * Matches encodedPath and keeps the latest match, but throws an AssertionError naming the path
     * instead of returning null.
     */
    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            if (path.equals(r.getRequestUrl().encodedPath())) found = r;
        }
        if (found == null) throw new AssertionError("no " + path);
        return found;
    }
}
