/*
 * Tests the avatar screen's menu with a logged-in user: picking a portrait from the album, which
 * must be uploaded and then stored on the account, and saving the current portrait to the gallery.
 * openMenu launches the page and opens the menu dialog. choose taps a row of the latest dialog's
 * list, so it only works after openMenu. last scans the server's recorded requests for the newest
 * one with an exact path, and the tests check the upload key, the update request and the cached
 * user against each other.
 */
package com.solraro.ys.ran.ui.looks;

import static com.solraro.ys.ran.TestSupport.await;
import static com.solraro.ys.ran.ui.looks.LooksAddressActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.Pictures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.mockwebserver.RecordedRequest;

/** The avatar menu, a new one picked and uploaded, and saving the current one. */
@RunWith(RobolectricTestRunner.class)
public class LooksAvatarActivityTest {

    /**
     * Set in setUp from pointAtServer; last reads the requests it recorded.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * found is overwritten on every match, so the latest request wins, and null comes back when
     * none matched. The comparison is against the exact encoded path without the query, so path
     * must start with a slash.
     */
    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest request : server.requests()) {
            if (path.equals(request.getRequestUrl().encodedPath())) found = request;
        }
        return found;
    }

    private LooksAvatarActivity openMenu() throws Exception {
        LooksAvatarActivity page = TestSupport.launch(LooksAvatarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LooksAvatarActivity.class));
        tap(page.findViewById(R.id.pbv_button));
        // Drains the main looper so the menu dialog is showing before its text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String menu = TestSupport.dialogTexts();
        assertTrue(menu, menu.contains("从手机相册选择") && menu.contains("保存到手机"));
        return page;
    }

    private static void choose(int position) throws Exception {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.iv_list);
        tap(list);
        // performItemClick takes the row view, its position and an id; position doubles as the id.
        // Row 0 is the album choice and row 1 is saving, as the two tests use them.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void aPortraitChosenFromTheAlbumIsUploadedAndSaved() throws Throwable {
        LooksAvatarActivity page = openMenu();
        File portrait = Pictures.image("portrait.png");
        // The block chooses the album row and checks that the started activity is the picture
        // selector; portrait is the file handed to Pictures.pick with it.
        Pictures.pick(() -> {
            choose(0);
            Intent picker = shadowOf(page).getNextStartedActivity();
            assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        }, portrait);
        // Waits for the success toast before reading the uploads, because the upload and the
        // update request finish after the pick returns.
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String key = Pictures.uploads(server).get(0);
        // The key must start with avatar/10086/ and then match both the route field of the update
        // request and the cached user's portrait URL.
        assertTrue(key, key.startsWith("avatar/10086/"));
        assertEquals(key, StubServer.field(last("/user/updateHeadPortrait"), "route"));
        assertEquals(key, AppUser.getUserEntity().getPortraitUrl());
        // the page shows the new portrait, read back from the stand-in's store
        await(() -> last("/" + key) != null);
    }

    @Test
    public void savingPutsThePortraitInTheGallery() throws Exception {
        LooksAvatarActivity page = openMenu();
        choose(1);
        // The portrait is fetched from the stand-in and inserted into the media store.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Waiting for any toast first and then comparing its text makes a failure toast fail this
        // assertion instead of timing out the wait.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first insert recorded by the shadow content resolver must target the external images
        // collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(page.getContentResolver()).getInsertStatements().get(0).getUri());
    }
}
