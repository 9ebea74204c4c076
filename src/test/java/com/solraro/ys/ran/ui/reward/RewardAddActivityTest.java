package com.solraro.ys.ran.ui.reward;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 5.11: adding quantity to a reward, up to its payment dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RewardAddActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void addingQuantityNeedsACountThenGoesToPayment() throws Exception {
        RewardAddActivity add = TestSupport.launch(RewardAddActivity.class, RewardTestSupport.intent(RewardAddActivity.class)
                .putExtra("REWARD_ADD_TYPE", 1).putExtra("REWARD_ID", 1001L));
        until(() -> texts(add).contains("新人专享福利"));
        EditText num = add.findViewById(R.id.iv_num);
        num.setText("0");
        click(add.findViewById(R.id.iv_submit));
        assertEquals("请输入数量", String.valueOf(num.getError()));

        num.setText("10");
        click(add.findViewById(R.id.iv_submit));
        // 10 more at 1.50 each; the merchant pays from the dialog (not paid here).
        until(() -> TestSupport.dialogTexts().contains("加量"));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("15.00"));
    }
}
