/*
 * Checks the help desk's ask screen with a logged-in user. A one-character question gets a field
 * error, a longer one is posted to saveCommentsOrSuggestions and followed by a success dialog, and
 * the add-image text starts the picker activity.
 */
package com.solraro.ys.ran.ui.help;

import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static com.solraro.ys.ran.ui.ScreenActions.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help desk's "ask" screen (area 10, screens nothing starts): a question of at least 3 characters is sent; 添加图片 opens the picker. */
@RunWith(RobolectricTestRunner.class)
public class HelpAddActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void sendsTheQuestionAndRefusesAShortOne() throws Exception {
        HelpAddActivity ask = TestSupport.launch(HelpAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpAddActivity.class));
        EditText value = ask.findViewById(R.id.iv_value);
        value.setText("嗯");
        click(ask.findViewById(R.id.iv_submit));
        // One character is under the three-character minimum, so the submit only sets the field's
        // error.
        assertEquals("最低3个字符", String.valueOf(value.getError()));
        value.setText("任务提交后一直没有审核");
        click(ask.findViewById(R.id.iv_submit));
        awaitDialog("提交成功");
        // The body buffer is cloned so reading it as UTF-8 leaves the recorded request intact.
        assertTrue(last("/common/saveCommentsOrSuggestions").getBody().clone().readUtf8().contains("任务提交后一直没有审核"));
    }

    @Test
    public void tappingAddImageOpensThePicker() throws Exception {
        HelpAddActivity ask = TestSupport.launch(HelpAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpAddActivity.class));
        clickText(ask.getWindow().getDecorView(), "添加图片");
        // The started intent is taken from the activity's shadow, and only its target class name
        // is checked.
        Intent picker = org.robolectric.Shadows.shadowOf(ask).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
    }
}
