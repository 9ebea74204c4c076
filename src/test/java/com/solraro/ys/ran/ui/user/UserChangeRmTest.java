/*
 * Signs in and walks the UID change from UserChangeRmOneActivity to UserChangeRmThreeActivity. It
 * checks the format rule for the new UID and the payment step. openNewUid waits until the
 * conditions are fetched and the loading view is hidden before tapping submit. The payment test
 * picks the balance in PayWayDialog and checks the changePlatformNo request. It then expects the
 * unpaid answer to leave the screen open and the stored UID unchanged.
 */
package com.solraro.ys.ran.ui.user;

import static com.solraro.ys.ran.TestSupport.await;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.count;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.last;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.tap;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Changing the UID. The change is paid from a balance; it is run up to the payment
 * request, which the stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class UserChangeRmTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /** UserChangeRmOneActivity (from the UID row) with its conditions loaded, then 下一步. */
    private UserChangeRmThreeActivity openNewUid() throws Exception {
        // The first screen shows the signed-in user's current UID, which the payment test later
        // expects to be unchanged.
        UserChangeRmOneActivity one = TestSupport.launch(UserChangeRmOneActivity.class, new Intent());
        assertTrue(TestSupport.texts(one).contains("UID:880001"));
        // The count shows the conditions were requested, and the hidden iv_loading shows the
        // answer was applied.
        await(() -> count(server, "user/getChangeUserIdCondition") > 0 && !one.findViewById(R.id.iv_loading).isShown());
        tap(one.findViewById(R.id.iv_submit));
        UserChangeRmThreeActivity three = (UserChangeRmThreeActivity) TestSupport.launchNext(one);
        // Moving on finishes the first screen.
        assertTrue(one.isFinishing());
        return three;
    }

    @Test
    public void newUidGoesToPaymentWhichIsNotPaid() throws Exception {
        UserChangeRmThreeActivity three = openNewUid();
        assertTrue(TestSupport.texts(three).contains("需开通VIP会员"));
        type(three.getWindow().getDecorView(), R.id.iv_rmh_edit, "newid_01");
        tap(three.findViewById(R.id.iv_submit));
        // Waits for both conditions because the latest dialog must be the payment dialog and
        // actually on screen before its views are read.
        await(() -> ShadowDialog.getLatestDialog() instanceof PayWayDialog && ShadowDialog.getLatestDialog().isShowing());
        String pay = TestSupport.dialogTexts();
        assertTrue(pay, pay.contains("修改UID"));
        assertTrue(pay, pay.contains("须支付：10.00元"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup ways = dialog.findViewById(R.id.iv_choose);
        tap(ways.getChildAt(1)); // 用户余额, enough for the price
        tap(dialog.findViewById(R.id.iv_sure));
        await(() -> last(server, "user/changePlatformNo") != null);
        RecordedRequest sent = last(server, "user/changePlatformNo");
        // The UID typed on the third screen is sent as platformNo.
        assertEquals("newid_01", StubServer.field(sent, "platformNo"));
        assertEquals("1", StubServer.field(sent, "type"));

        await(() -> "余额不足，支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The unpaid answer keeps the screen open, and AppUser still holds the old UID 880001.
        assertFalse(three.isFinishing());
        assertEquals("880001", AppUser.getUserEntity().getUserId());
    }

    @Test
    public void uidMustStartWithALetter() throws Exception {
        UserChangeRmThreeActivity three = openNewUid();
        View root = three.getWindow().getDecorView();
        // A valid UID leads on to the money/getBalance request, so an unchanged count shows the
        // format check stopped the submit.
        int before = count(server, "money/getBalance");
        // "9abc" has four allowed characters, so it fails only the letter-first rule.
        type(root, R.id.iv_rmh_edit, "9abc");
        tap(three.findViewById(R.id.iv_submit));
        assertEquals("4-16位,字母开头,可以字母数字下划线", ((EditText) root.findViewById(R.id.iv_rmh_edit)).getError().toString());
        assertEquals(before, count(server, "money/getBalance"));
    }
}
