package com.solraro.ys.ran.ui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.function.ThrowingRunnable;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.RecordedRequest;

/** What the upload tests share: a picture file, the gallery's answer to the app's picker, the uploads the stand-in took. */
public final class Pictures {
    private Pictures() {
    }

    /** A small PNG (a colour block) in the app's cache directory. */
    public static File image(String name) throws Exception {
        // A 40 × 30 image, the left 20 columns one colour and the rest another, so the file is a
        // PNG that decodes.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, x < 20 ? 0x3366cc : 0xcc6633);
            }
        }
        // A second call with the same name overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Runs opening (the tap that opens the app's picture picker) and answers the picker with the files, as the
     * gallery would. The picker drops an opening within 800 ms of the one before (DoubleUtils, a static that
     * outlives a test), so that guard is moved back first.
     */
    public static void pick(ThrowingRunnable opening, File... files) throws Throwable {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Set to 0 so the next opening counts as far from the one before.
        last.setLong(null, 0L);
        // Cleared first, so a listener left by an earlier pick can't make the check below pass.
        PictureSelectionConfig.listener = null;
        opening.run();
        if (PictureSelectionConfig.listener == null) {
            throw new AssertionError("no picture picker opened");
        }
        List<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            // Only the path is set on each picked item.
            media.setPath(file.getAbsolutePath());
            picked.add(media);
        }
        PictureSelectionConfig.listener.onResult(picked);
        // Idled so the app's handling of the result runs before the caller checks it.
        shadowOf(getMainLooper()).idle();
    }

    /** The object keys the stand-in's OSS stored (PUT /ran/&lt;key&gt;, "ran" being the tests' bucket), oldest first. */
    public static List<String> uploads(StubServer server) {
        List<String> keys = new ArrayList<>();
        for (RecordedRequest request : server.requests()) {
            String path = request.getRequestUrl().encodedPath();
            // Only PUTs under "/ran/" count. The key is the rest of the path, still URL-encoded.
            if ("PUT".equals(request.getMethod()) && path.startsWith("/ran/")) {
                keys.add(path.substring("/ran/".length()));
            }
        }
        return keys;
    }
}
