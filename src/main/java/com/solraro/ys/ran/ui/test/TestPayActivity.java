/*
 * Runs a camera preview on a TextureView and scans each preview frame for a QR code. When the
 * surface becomes available, startCamera asks for the CAMERA permission and, once it is granted,
 * creates a CameraUtils bound to that surface. The helper's callbacks then drive the rest: onSize
 * fits the preview with configureTransform, and onYuv420Sp turns each frame into a bitmap, shows
 * it in ivImg and writes any decoded QR text into ivText. The three TextViews act as buttons for
 * capture, the isShan toggle and open/close. Besides the camera flow, test1, test2 and
 * getClickableHtml render HTML into ivText through three different span pipelines, though initView
 * calls only test3.
 */
package com.solraro.ys.ran.ui.test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.MyLinkMovementMethod;
import com.solraro.ys.ran.custom.im.SpanStringUtils;
import com.solraro.ys.ran.custom.permiss.PermissionUtils;
import com.solraro.ys.ran.custom.permiss.RequestListener;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.QrUtils;
import com.solraro.ys.ran.utils.camera.CameraUtils;
import com.solraro.ys.ran.utils.camera.YuvUtils;
import com.solraro.ys.ran.utils.html.HtmlTagHandler;
import com.solraro.ys.ran.utils.html.tag.ATag;
import com.solraro.ys.ran.utils.html.tag.ImgTag;
import com.solraro.ys.ran.utils.html.tag.SpanTag;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TestPayActivity extends BaseActivity {
    @BindView(R.id.iv_preview)
    TextureView ivPreview;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_text)
    TextView ivText;
    @BindView(R.id.iv_shan)
    TextView ivShan;
    @BindView(R.id.iv_open)
    TextView ivOpen;
    /**
     * Stays null until the surface exists and the permission is granted, so every click listener
     * checks it first.
     */
    private CameraUtils cameraUtils;
    /**
     * Starts false and flips on each ivShan tap; the new value is passed to syncTouch.
     */
    private boolean isShan;
    /**
     * Only onSize sets this to true, and closing sets it to false. If the camera opens but never
     * reports a size, ivOpen keeps calling initCameraInfo instead of closing.
     */
    private boolean isOpen;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_test_pay;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // The camera is released before super.onDestroy, while the activity and its views still
        // exist.
        if (cameraUtils != null) {
            cameraUtils.closeCamera();
            isOpen = false;
        }
        super.onDestroy();
    }

    @Override
    public void setEventListener() {
        ivText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraUtils == null) return;
                cameraUtils.startCapture();
            }
        });
        ivShan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraUtils == null) return;
                isShan = !isShan;
                cameraUtils.syncTouch(isShan);
            }
        });

        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraUtils == null) return;
                // A second open reuses the same helper, so it keeps the SurfaceTexture and view
                // size from the first surface callback. isOpen becomes true again only when onSize
                // fires.
                if (isOpen){
                    cameraUtils.closeCamera();
                    isOpen=false;
                }else {
                    cameraUtils.initCameraInfo();
                }
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        test3();
    }


    private void test3() {
        startOpen();
    }


    /**
     * The camera helper is created only after the CAMERA permission is granted. Until then
     * cameraUtils stays null, so the click listeners on ivText, ivShan and ivOpen do nothing if
     * they are tapped before the grant.
     */
    private void startCamera(SurfaceTexture surfaceTexture,int wi,int hi) {
        // Null denial and settings handlers are passed. On denial only onFailed below runs.
        PermissionUtils.withs(this)
                .onBeenDenied(null)
                .onGoSetting(null)
                .permission("android.permission.CAMERA")
                .request(new RequestListener() {
                    @Override
                    public void onSuccess() {
                        // wi and hi are the TextureView's pixel size as given to
                        // onSurfaceTextureAvailable, not the camera's output size.
                        cameraUtils = new CameraUtils(surfaceTexture, new Size(wi,hi), TestPayActivity.this);
                        cameraUtils.setCameraUtilsListener(new CameraUtils.CameraUtilsListener() {
                            @Override
                            public void onFail(String msg) {
                                MyUtil.log("camtest1",msg);
                            }

                            @Override
                            public void onSize(android.util.Size size) {
                                isOpen=true;
                                // Logs the view size next to the preview size that the camera
                                // chose.
                                MyUtil.log("camtest","wi:"+wi+"hi:"+hi+"size1:"+size.getWidth()+"size2:"+size.getHeight());
                                configureTransform(wi, hi,size);
                            }

                            @Override
                            public void onYuv420Sp(byte[] data,int width,int height) {
                                // A new bitmap is built for every frame, shown, and then scanned.
                                // ivText changes only when a code is found, so the last result
                                // stays on screen between hits.
                                Bitmap bitmapByYUV420SP = YuvUtils.getBitmapByYUV420SP(data, width, height);
                                ivImg.setImageBitmap(bitmapByYUV420SP);
                                Result result = QrUtils.scanningImage(bitmapByYUV420SP);
                                if (result!=null)
                                ivText.setText(result.getText());
                            }
                        });
                        // The listener is attached before initialization so that the first onSize
                        // and frame callbacks are not missed.
                        cameraUtils.initCameraInfo();
                    }

                    @Override
                    public void onFailed() {

                    }
                });

    }

    private void startOpen() {
        // The camera starts only from this callback, so nothing opens until the TextureView is
        // attached and has a surface.
        ivPreview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                startCamera(surfaceTexture,width,height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                // Only logs; the transform is not recomputed when the view is resized.
                MyUtil.log("camtest","开始2");
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                MyUtil.log("camtest","开始3");
                // Returning false tells TextureView not to release the SurfaceTexture itself,
                // which leaves its release to the app.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }


    /**
     * Maps the camera buffer onto the view. Only landscape rotations change the matrix; for
     * ROTATION_0 and ROTATION_180 it stays identity, so the frame is simply drawn into the view's
     * bounds.
     */
    private void configureTransform(int wi,int hi,android.util.Size size) {
        Matrix matrix = new Matrix();
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        RectF viewRect = new RectF(0, 0, wi, hi);
        RectF bufferRect = new RectF(
                0,
                0,
                size.getWidth(),
                size.getHeight()
        );
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            // Centers the buffer rectangle on the view's center, so the scaling in setRectToRect
            // and the later rotation share one pivot.
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);

            // The larger of the view-to-buffer ratios, so the preview covers the view and the
            // overflow is cropped.
            float scale = Math.max(
                    (float) hi / size.getHeight(),
                    (float) wi / size.getWidth()
            );

            // Example: view 1280x720 and buffer 1920x1080. setRectToRect first scales by 1.5, and
            // scale = max(720/1080, 1280/1920) = 0.667 brings it back, a net factor of 1.0.
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 is 1, giving -90 degrees, and ROTATION_270 is 3, giving +90 degrees,
            // both about the view center.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        // Applied in every rotation; in portrait it resets any earlier transform to identity.
        ivPreview.setTransform(matrix);

    }

    /**
     * Mixes bracketed tokens, bare URLs and anchor markup in one string and leaves all
     * interpretation to SpanStringUtils.getLinkEmotion.
     */
    private void test2() {
        String html = "This is[rm_85] a page[rm_86] with lots of URLs. "
                + "<a href='http://wap.baidu.com'>jb5145</a>"
                + " This left is a very good blog. http://www.baidu.com There are so many great blogs there. You can find what"
                + "The Next Link is <a href='http://wap.baidu.com'>Google HK</a>"
                + "sss"
                +"<html>今我天<a style='color:#FFE31335;font-size:30sp;background-color:white;' href='solraro://app?what=reward.RewardListActivity' >悬赏列表页</a><a style='color:#fff;font-size:14sp;background-color:red;' href='http://baidu.com'>去百度</a>我好啊啊啊啊<a style='color:#fff;font-size:14sp;background-color:#ff00ff;' href='http://baidu.com'> <image src='http://www.w3school.com.cn/i/eg_tulip.jpg' style='width:350px;'>图片1</image></a>你好啊啊啊啊<a style='color:#FFE31335;font-size:30sp;background-color:white;' href='solraro://app?what=reward.RewardListActivity' >悬赏列表页</a><html>";





        // A TextView delivers taps to clickable spans only when it has a movement method, so this
        // is set alongside the text.
        ivText.setMovementMethod(MyLinkMovementMethod.getInstance());
        ivText.setText(SpanStringUtils.getLinkEmotion(this, ivText, html));
    }

    private void test1() {
        // Each registered tag name goes to its own tag object. The handler is passed as both the
        // image getter and the tag handler of Html.fromHtml.
        HtmlTagHandler htmlTagHandler = new HtmlTagHandler(ivText);
        htmlTagHandler.registerTag("span", new SpanTag(this));
        htmlTagHandler.registerTag("a", new ATag(this));
        htmlTagHandler.registerTag("image", new ImgTag(ivText));
        Spanned spanned;
        String html="<html>今我天<a style='color:#FFE31335;font-size:30sp;background-color:white;' href='solraro://app?what=reward.RewardListActivity' >悬赏列表页</a><a style='color:#fff;font-size:14sp;background-color:red;' href='http://baidu.com'>去百度</a>我好啊啊啊啊<a style='color:#fff;font-size:14sp;background-color:#ff00ff;' href='http://baidu.com'> <image src='http://www.w3school.com.cn/i/eg_tulip.jpg' style='width:350px;'>图片1</image></a>你好啊啊啊啊<a style='color:#FFE31335;font-size:30sp;background-color:white;' href='solraro://app?what=reward.RewardListActivity' >悬赏列表页</a><html>";
        // The flags overload exists from API 24 on; older devices use the legacy overload with the
        // same handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html,
                    Html.FROM_HTML_MODE_COMPACT, htmlTagHandler, htmlTagHandler);
        } else {
            spanned = Html.fromHtml(html, htmlTagHandler, htmlTagHandler);
        }
        ivText.setText(spanned);
        ivText.setMovementMethod(MyLinkMovementMethod.getInstance());

    }



    /**
     * Only prints each tag event, including a JSON dump of the output buffer, and never changes
     * the output.
     */
    class MyTag implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            Gson gson = new Gson();
            System.out.println("htmlHandler:opening:::::" + opening);
            System.out.println("htmlHandler:tag:::::" + tag);
            System.out.println("htmlHandler:output:::::" + gson.toJson(output));
            System.out.println("htmlHandler:xmlReader:::::" + xmlReader.toString());
            System.out.println("htmlHandler:xmlReader000000000000000000000000000000000000000000");
        }


    }




    /**
     * Adds a ClickableSpan over exactly the range of the URLSpan, with the same flags. The URLSpan
     * is not removed, so both spans cover the text.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            // On tap, logs the URL, shows it in a short toast and prints it.
            public void onClick(View view) {
                String url = urlSpan.getURL();
                MyUtil.log("testPay", "点击了" + url);
                Toast.makeText(TestPayActivity.this, url, Toast.LENGTH_SHORT).show();
                System.out.println(url);
            }

            public void updateDrawState(TextPaint ds) {
                // Draws the link in pure blue with no underline, overriding the default link
                // style.
                ds.setColor(Color.parseColor("#0000ff"));
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    private CharSequence getClickableHtml(String html) {

        Spanned spannedHtml;

        // Uses the flags overload from API 24 on and the single-argument form below that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            spannedHtml = Html.fromHtml(html);
        } else {
            spannedHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        }

        // A mutable copy is needed because spans cannot be added to the Spanned that fromHtml
        // returns.
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);

        // Collects every URLSpan across the whole text. On text with no links the array is empty
        // and the copy is returned unchanged.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);

        for (final URLSpan urlSpan : urls) {
            setLinkClickable(clickableHtmlBuilder, urlSpan);
        }
        return clickableHtmlBuilder;
    }


    /**
     * Every callback is empty, so a parse driven by this handler has no effect.
     */
    class MyHandler implements ContentHandler {

        @Override
        public void setDocumentLocator(Locator locator) {

        }

        @Override
        public void startDocument() throws SAXException {

        }

        @Override
        public void endDocument() throws SAXException {

        }

        @Override
        public void startPrefixMapping(String prefix, String uri) throws SAXException {

        }

        @Override
        public void endPrefixMapping(String prefix) throws SAXException {

        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {

        }

        @Override
        public void characters(char[] chars, int start, int length) throws SAXException {

        }

        @Override
        public void ignorableWhitespace(char[] chars, int start, int length) throws SAXException {

        }

        @Override
        public void processingInstruction(String target, String data) throws SAXException {

        }

        @Override
        public void skippedEntity(String name) throws SAXException {

        }
    }
}
