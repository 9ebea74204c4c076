/*
 * Plain holder with public fields filled one by one; when thumpBitmap is set, the grid shows it
 * instead of loading the image at uri.
 */
package com.solraro.ys.ran.ui.media.data;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 相册里的一张图片, 由 PhotoChoosePresenter 从 MediaStore 读出
 */
public class MediaModel {
    public long id;
    public String path;
    public String relativePath;
    public String name;
    public String mimeType;
    public long size;
    public int width;
    public int height;
    public Uri uri;
    public Bitmap thumpBitmap;
}
