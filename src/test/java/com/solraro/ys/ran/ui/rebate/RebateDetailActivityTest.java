/*
 * Tests the rebate product detail screen, the share screen it opens and the share poster screen.
 * open() launches the detail as a list row does, with the row's JSON under the ID extra. It waits
 * for the coupon price to show, which marks the details as loaded. The tests check the shown
 * details and the buy link, and the share text with the invite code and its clipboard copy. They
 * also check that a product whose details carry an empty imgs array still opens the poster screen.
 */
package com.solraro.ys.ran.ui.rebate;

import static com.solraro.ys.ran.ui.relation.RelationTicks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A rebate product, buying it with its coupon, and sharing it to earn. */
@RunWith(RobolectricTestRunner.class)
public class RebateDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /** Opens the product as a RebateHolder row does: the row's model as JSON under "ID". */
    private RebateDetailActivity open() throws Exception {
        // The row JSON carries just the platform, the goods sign and the name.
        JsonObject row = new JsonObject();
        row.addProperty("platformId", "pdd");
        row.addProperty("goodsSign", "g1001");
        row.addProperty("name", "加厚珊瑚绒毛毯");
        RebateDetailActivity page = TestSupport.launch(RebateDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RebateDetailActivity.class).putExtra("ID", row.toString()));
        TextView price = page.findViewById(R.id.iv_price);
        // The price text arriving marks the detail response as handled; contentEquals compares the
        // CharSequence without converting it first.
        await(() -> "64.90".contentEquals(price.getText()));
        return page;
    }

    @Test
    public void productShowsAndBuyOpensItsPage() throws Exception {
        RebateDetailActivity page = open();
        assertEquals("加厚珊瑚绒毛毯", ((TextView) page.findViewById(R.id.iv_title)).getText().toString());
        assertEquals("已售 1.2万", ((TextView) page.findViewById(R.id.iv_sales)).getText().toString());
        assertEquals("120分红金", ((TextView) page.findViewById(R.id.iv_rebate)).getText().toString());
        RecyclerView recommends = page.findViewById(R.id.iv_recycler);
        // Waits until the recommendation list holds at least one product before buying.
        await(() -> recommends.getAdapter().getItemCount() > 0);

        TestSupport.click(page.findViewById(R.id.iv_get));
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.other.OtherWebActivity", buy.getComponent().getClassName());
        // Buying opens the in-app web screen, whose WEB_URL is the server's base URL plus the
        // product page path, so it follows whatever address pointAtServer chose.
        assertEquals(server.url() + "web/pdd_goods1.html", buy.getStringExtra("WEB_URL"));
    }

    @Test
    public void shareTextWithMyCodeIsCopied() throws Exception {
        RebateDetailActivity page = open();
        TestSupport.click(page.findViewById(R.id.iv_spread));
        Activity spread = TestSupport.launchNext(page);
        TextView text = spread.findViewById(R.id.iv_text);
        // Before iv_show_code is tapped, the share text holds the coupon price; afterwards it must
        // also hold the invite code.
        assertTrue(text.getText().toString(), text.getText().toString().contains("【券后价】64.90元"));
        TestSupport.click(spread.findViewById(R.id.iv_show_code));
        assertTrue(text.getText().toString(), text.getText().toString().contains("【邀请码】AB12CD"));

        TestSupport.click(spread.findViewById(R.id.iv_copy_text));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) spread.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must receive exactly the displayed text, invite code included.
        assertEquals(text.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());

        TestSupport.click(spread.findViewById(R.id.iv_share_img));
        Intent poster = shadowOf(spread).getNextStartedActivity();
        assertEquals(RebateSpreadImgActivity.class.getName(), poster.getComponent().getClassName());
        // The poster screen receives the invite code inside its NAME extra.
        assertTrue(poster.getStringExtra("NAME").contains("AB12CD"));
    }

    @Test
    public void aProductWithoutImagesStillOpensItsShareImage() throws Exception {
        String details = new String(Files.readAllBytes(
                new File(TestSupport.dataDir(), "rebate/getCommodityDetails.json").toPath()), "UTF-8");
        // Serves the stored detail JSON with its imgs list emptied. The pattern needs one space
        // after "imgs": and no ] inside the list, and replaceFirst changes only the first such
        // list.
        server.handle("rebate/getCommodityDetails", req -> details.replaceFirst("\"imgs\": \\[[^\\]]*\\]", "\"imgs\": []"));
        try {
            RebateDetailActivity page = open();
            TestSupport.click(page.findViewById(R.id.iv_spread));
            Activity spread = TestSupport.launchNext(page);
            TestSupport.click(spread.findViewById(R.id.iv_share_img));
            Activity poster = TestSupport.launchNext(spread);
            assertTrue(poster instanceof RebateSpreadImgActivity);
            // Without images, the poster screen must stay open rather than finish, and still show
            // its submit text.
            assertFalse(poster.isFinishing());
            assertTrue(TestSupport.texts(poster), TestSupport.texts(poster).contains("提交"));
        } finally {
            // Handing null for the path in finally, which runs even when an assertion fails, keeps
            // the emptied images out of other tests.
            server.handle("rebate/getCommodityDetails", null);
        }
    }
}
