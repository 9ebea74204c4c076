/*
 * Each test opens one screen as a logged-in user, takes that screen's private "presenter" field
 * and calls its upload method directly with a picture. It then checks, through assertToldTheUser,
 * that the screen's "loadingDialog" is no longer showing and that exactly one non-empty toast
 * appeared. setUp aims the "oss" host preference at a local port that nothing listens on, so every
 * upload fails at connection time. presenter() must run after the screen is open and before the
 * upload call, because it clears the recorded toasts that the final count relies on.
 */
package com.solraro.ys.ran.ui;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.custom.image.MedialModel;
import com.solraro.ys.ran.ui.account.AccountBindGetInfoActivity;
import com.solraro.ys.ran.ui.account.presenter.AccountBindGetInfoPresenter;
import com.solraro.ys.ran.ui.coin.CoinTradingUserActivity;
import com.solraro.ys.ran.ui.coin.presenter.CoinTradingUserPresenter;
import com.solraro.ys.ran.ui.game.GameSpreadActivity;
import com.solraro.ys.ran.ui.game.presenter.GameSpreadPresenter;
import com.solraro.ys.ran.ui.money.MoneyBankOrderActivity;
import com.solraro.ys.ran.ui.money.presenter.MoneyBankOrderPresenter;
import com.solraro.ys.ran.ui.wall.WallReleaseActivity;
import com.solraro.ys.ran.ui.wall.presenter.WallReleasePresenter;
import com.solraro.ys.ran.ui.weal.WealMyActivity;
import com.solraro.ys.ran.ui.weal.presenter.WealMyPresenter;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.QrUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.util.Collections;

/**
 * A picture upload that fails (the OSS address points at a closed port) closes the screen's loading dialog and
 * tells the user why, on each screen whose presenter uploads on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFailureTest {
    /**
     * Image file made once per test in setUp; some presenters take it as a File, others as its
     * absolute path.
     */
    private File picture;

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
        // Binding port 0 lets the system pick a free port, and try-with-resources closes the
        // socket right away, so the port number is known but nothing is listening on it when the
        // upload connects.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // commit() writes synchronously, so the "oss" address is stored before any screen is
        // launched and reads the preference.
        RuntimeEnvironment.getApplication().getSharedPreferences("changeHost", 0).edit()
                .putString("oss", "http://127.0.0.1:" + closed).commit();
        picture = Pictures.image("proof.png");
    }

    /**
     * Sets the target class on the caller's intent, so each test only has to add the extras its
     * screen reads.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return TestSupport.launch(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * ShadowToast.reset() clears toasts shown while the screen was opening, so the count of one
     * checked later covers only the upload. The field is read by reflection and cast to whatever
     * type the caller expects; a wrong cast fails at the call site.
     */
    private static <P> P presenter(Activity screen) {
        ShadowToast.reset();
        return ReflectionHelpers.getField(screen, "presenter");
    }

    /** The loading dialog the upload opened closes, and the toast says what went wrong. */
    private static void assertToldTheUser(Activity screen) throws InterruptedException {
        // The failure arrives asynchronously, so this polls until any toast is recorded before it
        // checks the dialog.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        Dialog loading = ReflectionHelpers.getField(screen, "loadingDialog");
        assertFalse(loading.isShowing());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        // Exactly one toast is required, so a failure path that toasts twice also fails the test.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void bankTransferProof() throws Exception {
        // The "ID" extra is a String here but a long on the trading screen; each screen reads its
        // own type.
        MoneyBankOrderActivity screen = open(MoneyBankOrderActivity.class, new Intent().putExtra("ID", "1"));
        ((MoneyBankOrderPresenter) presenter(screen)).toSubmit("", picture);
        assertToldTheUser(screen);
    }

    @Test
    public void jfPaymentScreenshot() throws Exception {
        CoinTradingUserActivity screen = open(CoinTradingUserActivity.class, new Intent().putExtra("ID", 1L));
        ((CoinTradingUserPresenter) presenter(screen)).toSubmit(1L, picture.getAbsolutePath(), null);
        assertToldTheUser(screen);
    }

    @Test
    public void gameSpreadScreenshot() throws Exception {
        GameSpreadActivity screen = open(GameSpreadActivity.class, new Intent());
        ((GameSpreadPresenter) presenter(screen)).toUpload(picture.getAbsolutePath());
        assertToldTheUser(screen);
    }

    @Test
    public void postsCover() throws Exception {
        WealMyActivity screen = open(WealMyActivity.class, new Intent().putExtra("USER_ID", 10086L));
        ((WealMyPresenter) presenter(screen)).upImg(picture.getAbsolutePath());
        assertToldTheUser(screen);
    }

    @Test
    public void payoutQrCode() throws Exception {
        // A 300 by 300 QR bitmap is saved to the cache, giving the payout presenter a real image
        // file to upload.
        File code = BitmapUtil.saveImageToCache(QrUtils.createQr("wxp://f2f0PayToZhang", 300, 300));
        AccountBindGetInfoActivity screen = open(AccountBindGetInfoActivity.class, new Intent().putExtra("TYPE", 1));
        ((AccountBindGetInfoPresenter) presenter(screen)).toImagePost(1, code.getAbsolutePath(), 0, "556677",
                Collections.singletonList("wxp://"));
        assertToldTheUser(screen);
    }

    @Test
    public void wallPhoto() throws Exception {
        WallReleaseActivity screen = open(WallReleaseActivity.class, new Intent());
        // The wall presenter takes a MedialModel rather than a path, so the picture file is
        // wrapped in one.
        MedialModel photo = new MedialModel();
        photo.setFile(picture);
        ((WallReleasePresenter) presenter(screen)).toFb(photo, "墙上的一张照片", 0);
        assertToldTheUser(screen);
    }
}
