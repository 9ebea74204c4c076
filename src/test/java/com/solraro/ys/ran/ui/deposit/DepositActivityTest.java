package com.solraro.ys.ran.ui.deposit;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The merchant deposit screen (nothing starts it: plain intent). Its presenters make no
 * server call, so the job ends at the amount dialog and the records screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void asksTheAmountAndOpensTheRecords() throws Exception {
        DepositActivity deposit = TestSupport.launch(DepositActivity.class, new Intent(RuntimeEnvironment.getApplication(), DepositActivity.class));
        // Submitting opens the amount dialog. The check covers both its title and the stated
        // minimum and maximum.
        click(deposit.findViewById(R.id.iv_submit));
        String dialog = TestSupport.dialogTexts();
        assertTrue(dialog, dialog.contains("充值保证金") && dialog.contains("保证金最低100元，最高20000万元"));
        // pbv_mt starts the records screen. launchNext launches whatever the deposit screen
        // started next.
        click(deposit.findViewById(R.id.pbv_mt));
        assertTrue(TestSupport.launchNext(deposit) instanceof DepositRecordsActivity);
    }
}
