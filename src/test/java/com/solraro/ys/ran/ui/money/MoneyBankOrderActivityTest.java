/*
 * Tests a bank-transfer top-up order screen with a logged-in user, launched with the order id
 * bk1003 under ID. It covers the payee details loaded from the server, copying the card number,
 * the guard on submitting without a proof image, and giving up the order. start waits until the
 * bank name shows, so every test acts on a loaded order. The recorded requests are read with
 * MoneyTestSupport.last.
 */
package com.solraro.ys.ran.ui.money;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.solraro.ys.ran.custom.dialog.LoadingDialog;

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

/** A bank-transfer top-up order: payee details, copy, proof guard, giving up. */
@RunWith(RobolectricTestRunner.class)
public class MoneyBankOrderActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    private MoneyBankOrderActivity start() throws Exception {
        // as MoneyUpPresenter.bankPay starts it
        MoneyBankOrderActivity order = TestSupport.launch(MoneyBankOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyBankOrderActivity.class).putExtra("ID", "bk1003"));
        // Waiting on the bank name ensures the load has finished before any check or click.
        await(() -> TestSupport.texts(order).contains("招商银行"));
        return order;
    }

    @Test
    public void showsPayeeAndCopiesItAndWantsAProofImage() throws Exception {
        MoneyBankOrderActivity order = start();
        String shown = TestSupport.texts(order);
        assertTrue(shown, shown.contains("张三") && shown.contains("待付款") && shown.contains("100.00元"));
        // The id passed as ID goes out as orderId when the details load.
        assertEquals("bk1003", StubServer.field(MoneyTestSupport.last("money/bankCardOrder"), "orderId"));
        click(order.findViewById(R.id.iv_copy_card));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Read from the application's clipboard service, so the copy must reach the system
        // clipboard and not only a view.
        assertEquals("6225 **** **** 1234", clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(order.findViewById(R.id.iv_submit));
        // With no image chosen, submitting only shows a toast.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void givingUpCancelsTheOrder() throws Exception {
        MoneyBankOrderActivity order = start();
        click(order.findViewById(R.id.iv_give_up));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("确定放弃当前充值订单吗?"));
        // dn_ok confirms the give-up dialog; this dialog uses different ids from the iv_sure of
        // other dialogs.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        // the notice closes itself after a moment; its text is what was shown
        await(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog
                && "取消成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_msg)).getText().toString()));
        // The cancel request carries the same order id under tradeId.
        assertEquals("bk1003", StubServer.field(MoneyTestSupport.last("money/cancelBankOrder"), "tradeId"));
    }
}
