/*
 * Static helpers that draw views and drawables into bitmaps, scale resource or file images, write
 * rotated text onto a copy, and store bitmaps in the cache, app files or the system gallery. Every
 * file save goes through save, which picks PNG or JPEG by file name. On any failure save deletes
 * the file and returns null.
 */
package com.solraro.ys.ran.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 位图的生成、缩放、加字和保存
 */
public class BitmapUtil {

    /**
     * 把 view 当前的样子画成位图, view 还没有尺寸时为 null
     */
    public static Bitmap createViewBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 在位图副本的 (x, y) 处按 degree 旋转写字, 返回新位图
     */
    public static Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String text, int textSize, int color,
                                          int degree, int x, int y, Typeface typeface) {
        // Works on a mutable ARGB_8888 copy, so the canvas can draw on it and the caller's bitmap
        // stays unchanged.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        // Centered alignment makes x the middle of the text and y its baseline, and the rotation
        // turns around that same point.
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(degree, x, y);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
        return result;
    }

    /**
     * drawable 转位图, 为空或没有尺寸时为 null
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) return null;
        // Hands back the drawable's own bitmap, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as plain colors, report -1 here and give null.
        if (w <= 0 || h <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmapFromResource(int resId) {
        return BitmapFactory.decodeResource(MyUtil.getContext().getResources(), resId);
    }

    /**
     * 读取资源图并缩放成 width*height
     */
    public static Bitmap loadBallView(Context context, int resId, int width, int height) {
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
        return scaleWithWH(src, width, height);
    }

    /**
     * 缩放成 width*height
     */
    public static Bitmap scaleWithWH(Bitmap src, int width, int height) {
        // Returns src itself when it already has the right size, so the result is not always a new
        // bitmap.
        if (src.getWidth() == width && src.getHeight() == height) return src;
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * 按比例读取图片文件, 宽高不超过 maxWidth*maxHeight; 读取失败时为 null
     */
    public static Bitmap scaleBitmapFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sample = 1;
        // Doubles the sample while both halved sides still reach the limits, so the decoded image
        // is never below the target before the exact scale. For example, 4000x3000 with limits of
        // 1000x1000 stops at sample 2, because 4000/4 = 1000 but 3000/4 = 750 < 1000, and decodes
        // 2000x1500.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        // Takes the factor that fits both limits: 2000x1500 into 1000x1000 gives min(0.5, 0.67) =
        // 0.5, so the result is 1000x750, and no side drops below 1 px.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Images already within the limits are returned as decoded and never enlarged.
        if (scale >= 1) return bitmap;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // The sampled bitmap is freed only when scaling produced a different object.
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }

    /**
     * 存到缓存目录 cache/image/ 下, 失败时为 null
     */
    public static File saveImageToCache(Bitmap bitmap) {
        // The name comes from the current milliseconds, so two saves in the same millisecond share
        // a file.
        File file = new File(MyUtil.getContext().getCacheDir(), "image/" + System.currentTimeMillis() + ".jpg");
        return save(bitmap, file);
    }

    /**
     * 存到 files/{dirName}/{fileName}, 失败时为 null
     */
    public static File saveImageToFile(Bitmap bitmap, String dirName, String fileName) {
        return save(bitmap, new File(new File(MyUtil.getContext().getFilesDir(), dirName), fileName));
    }

    /**
     * 存入系统相册, 返回图片的 uri, 失败时为 null
     */
    public static Uri saveImageToSystem(Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(MyUtil.getContext().getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        // insertImage returns a content URI string, or null when the insert fails.
        return url == null ? null : Uri.parse(url);
    }

    private static File save(Bitmap bitmap, File file) {
        FileUtils.createOrExistsDir(file.getParentFile());
        // Quality 90 applies to JPEG; PNG is lossless and ignores it.
        Bitmap.CompressFormat format = file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // try-with-resources closes the stream on every path.
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(format, 90, out)) return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when compress fails or an IOException is thrown; the partly written file is
        // removed before returning null.
        file.delete();
        return null;
    }
}
