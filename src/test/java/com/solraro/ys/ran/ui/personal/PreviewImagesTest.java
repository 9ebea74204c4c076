/*
 * Tests show a one-image preview dialog over a bare Activity through PreviewImages, then act on
 * the ImageView page its ViewPager creates. setUp leaves every test with the shown dialog and its
 * first page. longPressAndChoose puts a chosen bitmap on that page, opens the long-press menu and
 * picks an entry by position. The results are read back as toasts or as content resolver inserts.
 */
package com.solraro.ys.ran.ui.personal;

import static com.solraro.ys.ran.TestSupport.await;
import static com.solraro.ys.ran.ui.personal.PersonalHomeActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An image full-screen, its long-press menu, reading it for a QR code, and tap to close.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewImagesTest {
    /**
     * host owns the preview dialog, and its content resolver receives the saved image.
     */
    private Activity host;
    private Dialog preview;
    private ImageView page;

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // setPos(0) opens the only image, so the counter asserted below reads "1/1".
        PreviewImages.newInstance().showImage(host, PictureOptions.newInstance().setImages("img/qr.png").setPos(0));
        // Idling the main looper runs the posted show, so getLatestDialog returns the preview.
        shadowOf(Looper.getMainLooper()).idle();
        preview = ShadowDialog.getLatestDialog();
        ViewPager pager = preview.findViewById(R.id.dialog_pager);
        // The pager adds its page views later, so the first child is awaited before it is cast to
        // ImageView.
        await(() -> pager.getChildCount() > 0);
        page = (ImageView) pager.getChildAt(0);
        assertEquals("1/1", TestSupport.dialogTexts());
    }

    /** Shows the image as loaded, long-presses it and chooses the menu's position. */
    private void longPressAndChoose(Bitmap shown, int position) throws Exception {
        // Sets the bitmap that the chosen action then works on, so each test controls the image
        // content.
        page.setImageBitmap(shown);
        page.performLongClick();
        // The menu dialog opens through the looper, so it is idled before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        String menu = TestSupport.dialogTexts();
        assertTrue(menu, menu.contains("保存图片") && menu.contains("识别二维码"));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.iv_list);
        tap(list);
        // Position serves as view index, position and id alike. Index 0 is the save entry and 1
        // the QR entry, as the two tests below use them.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void imageWithoutQrCodeSaysSo() throws Exception {
        // An all-white 100x100 bitmap holds no QR code, so reading it ends in the "无内容" toast.
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        longPressAndChoose(blank, 1);
        await(() -> "无内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savedImageGoesToTheMediaStore() throws Exception {
        // The bitmap is left blank, since saving only needs some image, not any content.
        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        longPressAndChoose(shown, 0);
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // get(0) is the first insert, which must target external images with a JPEG MIME type.
        ShadowContentResolver.InsertStatement saved = shadowOf(host.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals("image/jpeg", saved.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void tapClosesThePreview() throws Exception {
        // A single tap dismisses the dialog synchronously, so no looper idle is needed before the
        // check.
        page.performClick();
        assertTrue(!preview.isShowing());
    }
}
