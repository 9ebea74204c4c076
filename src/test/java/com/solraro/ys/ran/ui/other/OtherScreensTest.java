/*
 * Covers several small screens. Each test launches its screen directly or follows the intent that
 * an earlier screen started. Checks wait for text or dialogs through ScreenActions, inspect the
 * next started intent through Robolectric shadows, or read back the request the stub server
 * recorded. The download test also checks DownloadManager and a private field to confirm which
 * request the screen queued. The feedback test attaches a picture through Pictures and finds the
 * uploaded key in the sent body.
 */
package com.solraro.ys.ran.ui.other;

import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static com.solraro.ys.ran.ui.ScreenActions.last;
import static com.solraro.ys.ran.ui.ScreenActions.webOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.Pictures;
import com.solraro.ys.ran.ui.down.DownActivity;
import com.solraro.ys.ran.ui.im.ImChatActivity;
import com.solraro.ys.ran.ui.mark.MarkTipActivity;
import com.solraro.ys.ran.ui.money.MoneyUpActivity;
import com.solraro.ys.ran.ui.result.ResultMsgActivity;
import com.solraro.ys.ran.ui.result.model.ResultModel;
import com.solraro.ys.ran.ui.task.TaskDetailActivity;
import com.solraro.ys.ran.ui.tool.ToolQrActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Downloading a file a page offers, the QR scanner's picker and raw
 * result, the result page, feedback (with a picture), reporting a user, picking a web page, the
 * notice board and the condition checklist.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
        // The application context is kept for building intents and fetching system services in the
        // tests.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void downloadsWhatAPageOffersAndAsksBeforeLeaving() throws Exception {
        OtherWebActivity web = TestSupport.launch(OtherWebActivity.class,
                new Intent(app, OtherWebActivity.class).putExtra("WEB_URL", TestSupport.server().url() + "web/files.html"));
        WebView view = webOf(web.getWindow().getDecorView());
        String file = TestSupport.server().url() + "files/guide.pdf";
        // Fires the WebView's download listener as a page link would, which must hand the file on
        // to the download screen.
        shadowOf(view).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 1024);
        DownActivity down = (DownActivity) TestSupport.launchNext(web);
        awaitText(down.getWindow().getDecorView(), "guide.pdf");
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Another download is queued already (the stand-in's ids start at 0, the system's at 1).
        dm.enqueue(new DownloadManager.Request(android.net.Uri.parse(TestSupport.server().url() + "files/other.zip")));
        click(down.findViewById(R.id.iv_button));
        awaitText(down.getWindow().getDecorView(), "下载中");
        // Reading the id that the screen stored, and checking that it maps to this file's request,
        // proves the screen kept its own download id and not that of the earlier download.
        Field idField = DownActivity.class.getDeclaredField("mDownloadId");
        idField.setAccessible(true);
        long id = idField.getLong(down);
        assertEquals(file, shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());

        // Pressing back while a download runs asks first, and cancelling that dialog must leave
        // the screen open.
        down.onBackPressed();
        assertTrue(TestSupport.dialogTexts().contains("正在下载文件，确定关闭吗?"));
        // A dialog button with no width yet is not tapped, and the wait advances the looper until
        // the button is laid out.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dn_cancel).getWidth() > 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_cancel));
        assertFalse(down.isFinishing());

        // The title bar's right button offers copying the link, which must put the download URL on
        // the clipboard.
        click(down.findViewById(R.id.pbv_right_img));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        android.content.ClipboardManager clip = (android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(file, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void scannerOffersTheAlbumAndRawTextIsShown() throws Exception {
        ToolQrActivity qr = TestSupport.launch(ToolQrActivity.class, new Intent(app, ToolQrActivity.class));
        // The album button must start some activity; what that activity is gets no further check.
        click(qr.findViewById(R.id.iv_xiang));
        assertTrue(shadowOf(qr).getNextStartedActivity() != null);
        // The raw-result screen is started directly with the scanned text in MESSAGE and must show
        // that text unchanged.
        MarkTipActivity tip = TestSupport.launch(MarkTipActivity.class,
                new Intent(app, MarkTipActivity.class).putExtra("MESSAGE", "WIFI:T:WPA;S:solraro;;"));
        awaitText(tip.getWindow().getDecorView(), "WIFI:T:WPA;S:solraro;;");
    }

    @Test
    public void resultPageLeadsToTheTask() throws Exception {
        // Type 2 with a taskId in the bundle makes the submit button lead to the task detail
        // screen with that id in TASK_ID.
        ResultModel model = new ResultModel();
        model.setType(2);
        model.setTitle("领取成功");
        model.setContent("领取悬赏成功，赶快去做任务吧!");
        Bundle bundle = new Bundle();
        bundle.putLong("taskId", 5001L);
        model.setBundle(bundle);
        ResultMsgActivity result = TestSupport.launch(ResultMsgActivity.class,
                new Intent(app, ResultMsgActivity.class).putExtra("result_name", model));
        awaitText(result.getWindow().getDecorView(), "领取悬赏成功，赶快去做任务吧!");
        click(result.findViewById(R.id.iv_submit));
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5001L, next.getLongExtra("TASK_ID", 0));
        assertTrue(result.isFinishing());
    }

    @Test
    public void sendsFeedbackWithAPicture() throws Throwable {
        OtherIdeaActivity idea = TestSupport.launch(OtherIdeaActivity.class, new Intent(app, OtherIdeaActivity.class));
        ((EditText) idea.findViewById(R.id.iv_value)).setText("希望增加夜间模式");
        // Pictures.pick supplies idea.png as the result of the picker that the add button opens.
        Pictures.pick(() -> click(idea.findViewById(R.id.add)), Pictures.image("idea.png"));
        click(idea.findViewById(R.id.iv_submit));
        awaitDialog("提交成功");
        // clone() reads a copy of the recorded body buffer, so reading it here does not empty the
        // request.
        String body = last("/common/saveCommentsOrSuggestions").getBody().clone().readUtf8();
        String key = Pictures.uploads(TestSupport.server()).get(0);
        // The upload key must sit under idea/10086/, and the body must carry both the typed text
        // and that key.
        assertTrue(key, key.startsWith("idea/10086/"));
        assertTrue(body, body.contains("希望增加夜间模式") && body.contains(key));
    }

    @Test
    public void feedbackNeedsThreeCharacters() throws Exception {
        OtherIdeaActivity idea = TestSupport.launch(OtherIdeaActivity.class, new Intent(app, OtherIdeaActivity.class));
        EditText value = idea.findViewById(R.id.iv_value);
        // One character is under the three-character minimum, so submitting sets an error on the
        // field.
        value.setText("好");
        click(idea.findViewById(R.id.iv_submit));
        assertEquals("最低3个字符", String.valueOf(value.getError()));
    }

    @Test
    public void reportsAChatPartner() throws Exception {
        ImChatActivity chat = TestSupport.launch(ImChatActivity.class,
                new Intent(app, ImChatActivity.class).putExtra("USER_ID", 20001L));
        // The chat opens for user 20001, and the partner's name is awaited before the title bar
        // menu is used.
        awaitText(chat.getWindow().getDecorView(), "阿福");
        click(chat.findViewById(R.id.pbv_right_img));
        awaitDialog("举报");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        Activity report = TestSupport.launchNext(chat);
        // The report screen opened from the menu comes filled with the partner's name, and that
        // text is what the saveReport body must contain.
        awaitText(report.getWindow().getDecorView(), "举报:阿福");
        click(report.findViewById(R.id.iv_submit));
        awaitDialog("提交成功");
        assertTrue(last("/common/saveReport").getBody().clone().readUtf8().contains("举报:阿福"));
    }

    @Test
    public void picksAWebPageOnlyWithAnHttpAddress() throws Exception {
        OtherSelectWebActivity select = TestSupport.launch(OtherSelectWebActivity.class, new Intent(app, OtherSelectWebActivity.class));
        EditText edit = select.findViewById(R.id.iv_edit);
        edit.setText("www.solraro");
        click(select.findViewById(R.id.iv_ok));
        assertEquals("请输入正确的网址,http://或https://", String.valueOf(edit.getError()));
        edit.setText("https://m.solraro.example/shop");
        click(select.findViewById(R.id.iv_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("https://m.solraro.example/shop", shadowOf(select).getResultIntent().getStringExtra("result_name"));
    }

    @Test
    public void noticeBoardOpensANotice() throws Exception {
        OtherBoardActivity board = TestSupport.launch(OtherBoardActivity.class,
                new Intent(app, OtherBoardActivity.class).putExtra("TYPE", 2));
        awaitText(board.getWindow().getDecorView(), "维护通知");
        // The TYPE 2 extra must come back as the type field of the notice request.
        assertEquals("2", com.solraro.ys.ran.stubserver.StubServer.field(last("/common/getSystemAdvice"), "type"));
        clickText(board.getWindow().getDecorView(), "维护通知");
        awaitDialog("周日凌晨维护一小时。");
    }

    @Test
    public void unmetConditionBlocksTheGameAndLeadsToIt() throws Exception {
        OtherGamePlayActivity games = TestSupport.launch(OtherGamePlayActivity.class, new Intent(app, OtherGamePlayActivity.class));
        // The first game's condition is unmet. Its dialog shows the requirement with OK disabled
        // and a link to complete it, and that link opens the top-up screen.
        click(games.findViewById(R.id.iv_game_1));
        awaitDialog("账户余额满10元");
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.dl_ok).isEnabled());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去完成");
        Intent next = shadowOf(games).getNextStartedActivity();
        assertEquals(MoneyUpActivity.class.getName(), next.getComponent().getClassName());
    }
}
