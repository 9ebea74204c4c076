/*
 * Tests for JF trade complaints. The first test fills the complaint form, which needs five or more
 * characters and takes a picked image as evidence. It then checks that the submitted body holds
 * both the text and the uploaded key. The second test follows a complaint as its author: support
 * cannot be called yet, and the complaint is revoked through a confirm dialog. The third test
 * agrees to a complaint as the advert owner.
 */
package com.solraro.ys.ran.ui.dispute;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.Pictures;
import com.solraro.ys.ran.ui.money.MoneyTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Complaining about a JF trade (with a picture as evidence), following it as the complainant, answering it as the advert owner. */
@RunWith(RobolectricTestRunner.class)
public class DisputeCoinTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void complaintNeedsFiveCharactersThenIsSentWithItsEvidence() throws Throwable {
        // as CoinTradingUserActivity's 投诉 starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisputeCoinMsgActivity.class)
                .putExtra("ID", 9101L).putExtra("TYPE", 1);
        DisputeCoinMsgActivity msg = TestSupport.launch(DisputeCoinMsgActivity.class, intent);
        // Checked right after launch, so this header text comes from the extras rather than from a
        // request.
        assertTrue(TestSupport.texts(msg), TestSupport.texts(msg).contains("发起投诉") && TestSupport.texts(msg).contains("交易订单号：9101"));
        EditText value = msg.findViewById(R.id.iv_value);
        // Three characters, so the field error is raised and nothing is sent.
        value.setText("没付款");
        click(msg.findViewById(R.id.iv_submit));
        assertEquals("最低5个字符", String.valueOf(value.getError()));
        // Eight characters pass the minimum.
        value.setText("对方一直没有付款");
        // Picks the evidence before submitting so that its upload key is part of the complaint.
        Pictures.pick(() -> click(msg.findViewById(R.id.add)), Pictures.image("evidence.png"));
        click(msg.findViewById(R.id.iv_submit));
        await(() -> TestSupport.dialogTexts().contains("提交成功"));
        // The recorded body is cloned because readUtf8 consumes the Okio buffer it reads.
        String body = MoneyTestSupport.last("coin/complainOrder").getBody().clone().readUtf8();
        String key = Pictures.uploads(TestSupport.server()).get(0);
        // Evidence keys must start with this prefix.
        assertTrue(key, key.startsWith("taskDispute/10086/"));
        assertTrue(body, body.contains("对方一直没有付款") && body.contains(key));
    }

    @Test
    public void complainantCannotCallSupportYetAndRevokes() throws Exception {
        DisputeCoinUserActivity user = TestSupport.launch(DisputeCoinUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DisputeCoinUserActivity.class).putExtra("ID", 9501L));
        // The other party's name appears once the complaint has loaded.
        await(() -> TestSupport.texts(user).contains("阿福"));
        // Calling support is refused with a toast at this stage.
        click(user.findViewById(R.id.iv_call_center));
        assertEquals("当前举证不足", ShadowToast.getTextOfLatestToast());
        click(user.findViewById(R.id.iv_backout));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("取消后将不能再次发起投诉"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        await(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        // complainId echoes the ID extra.
        assertEquals("9501", StubServer.field(MoneyTestSupport.last("coin/revokeComplaint"), "complainId"));
    }

    @Test
    public void ownerAgreesToTheComplaint() throws Exception {
        DisputeCoinShopActivity shop = TestSupport.launch(DisputeCoinShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DisputeCoinShopActivity.class).putExtra("ID", 9501L));
        // The screen has loaded once the name appears.
        await(() -> TestSupport.texts(shop).contains("阿福"));
        click(shop.findViewById(R.id.iv_ok));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("同意后将会无法发起投诉"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        await(() -> "同意成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the request is checked to have been sent. Its fields are not read.
        assertNotNull(MoneyTestSupport.last("coin/adoptComplain"));
    }
}
