package com.solraro.ys.ran.utils.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.media.Image;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * 相机 YUV_420_888 帧的取数、旋转、转位图, 以及预览的变换矩阵
 */
public class YuvUtils {
    /**
     * getBytesFromImageAsType 的输出格式
     */
    private static final int YUV420P = 0;
    private static final int YUV420SP = 1;
    private static final int NV21 = 2;

    /**
     * 从 YUV_420_888 的 Image 取出 I420(0)、NV12(1) 或 NV21(2) 排列的字节
     */
    public static byte[] getBytesFromImageAsType(Image image, int type) {
        Image.Plane[] planes = image.getPlanes();
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] yuv = new byte[width * height * 3 / 2];
        // Y
        int dstIndex = copyPlane(planes[0], width, height, yuv, 0);
        int chromaWidth = width / 2;
        int chromaHeight = height / 2;
        byte[] u = new byte[chromaWidth * chromaHeight];
        byte[] v = new byte[chromaWidth * chromaHeight];
        copyPlane(planes[1], chromaWidth, chromaHeight, u, 0);
        copyPlane(planes[2], chromaWidth, chromaHeight, v, 0);
        switch (type) {
            case YUV420P:
                System.arraycopy(u, 0, yuv, dstIndex, u.length);
                System.arraycopy(v, 0, yuv, dstIndex + u.length, v.length);
                break;
            case YUV420SP:
                for (int i = 0; i < u.length; i++) {
                    yuv[dstIndex++] = u[i];
                    yuv[dstIndex++] = v[i];
                }
                break;
            case NV21:
            default:
                for (int i = 0; i < u.length; i++) {
                    yuv[dstIndex++] = v[i];
                    yuv[dstIndex++] = u[i];
                }
                break;
        }
        return yuv;
    }

    /**
     * 按行距和像素距把一个平面的 width*height 个像素依次拷到 dst
     */
    private static int copyPlane(Image.Plane plane, int width, int height, byte[] dst, int offset) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                dst[offset++] = buffer.get(y * rowStride + x * pixelStride);
            }
        }
        return offset;
    }

    /**
     * NV21 数据顺时针旋转90度(旋转后宽高互换)
     */
    public static byte[] rotateYUV420Degree90(byte[] data, int imageWidth, int imageHeight) {
        byte[] yuv = new byte[imageWidth * imageHeight * 3 / 2];
        int i = 0;
        for (int x = 0; x < imageWidth; x++) {
            for (int y = imageHeight - 1; y >= 0; y--) {
                yuv[i++] = data[y * imageWidth + x];
            }
        }
        i = imageWidth * imageHeight * 3 / 2 - 1;
        for (int x = imageWidth - 1; x > 0; x = x - 2) {
            for (int y = 0; y < imageHeight / 2; y++) {
                yuv[i--] = data[(imageWidth * imageHeight) + (y * imageWidth) + x];
                yuv[i--] = data[(imageWidth * imageHeight) + (y * imageWidth) + (x - 1)];
            }
        }
        return yuv;
    }

    /**
     * NV21 数据转位图
     */
    public static Bitmap getBitmapByYUV420SP(byte[] data, int width, int height) {
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 按屏幕方向把预览画面铺满 textureView
     */
    public static void configureTransform(int viewWidth, int viewHeight, Size previewSize, TextureView textureView, Activity activity) {
        if (textureView == null || previewSize == null || activity == null) return;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (rotation == Surface.ROTATION_180) {
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }
}
