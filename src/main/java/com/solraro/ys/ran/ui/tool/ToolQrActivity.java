/*
 * Scans a QR code from live camera frames or from one picked image. It returns the decoded text as
 * the "result_name" result extra and through a static listener, then finishes. When the preview
 * TextureView has a surface, startCamera asks for the camera permission, builds CameraUtils and
 * starts a handler loop. Each tick of the loop asks for one frame, but only while no frame is
 * being decoded (scanIng) and no image pick is open (choseIng). onStop releases the camera and
 * stops the loop, and onStart restarts them if the surface is still available.
 */
package com.solraro.ys.ran.ui.tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.Result;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.image.BaseChooseOptions;
import com.solraro.ys.ran.custom.image.ImageChoose;
import com.solraro.ys.ran.custom.image.MedialModel;
import com.solraro.ys.ran.custom.image.PictureChooseOptions;
import com.solraro.ys.ran.custom.permiss.PermissionUtils;
import com.solraro.ys.ran.custom.permiss.RequestListener;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.QrUtils;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.utils.camera.CameraUtils;
import com.solraro.ys.ran.utils.camera.YuvUtils;

import java.io.File;
import java.util.List;

public class ToolQrActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_bar)
    View ivBar;
    @BindView(R.id.iv_shan)
    ImageView ivShan;
    @BindView(R.id.iv_surface)
    TextureView ivSurface;
    @BindView(R.id.iv_xiang)
    TextView ivXiang;
    private CameraUtils cameraUtils;
    /**
     * Set when a frame capture is requested and cleared when its decode ends or the camera reports
     * a failure, so the polling loop never asks for a second frame while one is pending.
     */
    private boolean scanIng;
    private Handler handler;
    /**
     * Set when the image picker opens and cleared on cancel, on an unreadable bitmap or when no
     * code is found; the polling loop skips capture while it is true.
     */
    private boolean choseIng;
    /**
     * Static, so every instance shares it and it outlives any one screen; destory clears it, so a
     * caller has to set it again before each launch.
     */
    private static OnQrListener onQrListener;

    /**
     * The listener's onMsg receives the decoded text just before finish, on both the camera path
     * and the picked-image path.
     */
    public static void setOnQrListener(OnQrListener onQrListener) {
        ToolQrActivity.onQrListener = onQrListener;
    }

    @Override
    public void onClick(View v) {
        if (v == ivShan){
            // Clicks that come before the camera exists are ignored.
            if (cameraUtils == null) return;
            // The button's selected state is flipped first and then passed to syncTouch, which
            // keeps the view and the camera in step.
            ivShan.setSelected(!ivShan.isSelected());
            cameraUtils.syncTouch(ivShan.isSelected());
        }
        if (v == ivXiang){
            // Set before the picker opens so the camera loop stops capturing while the user is
            // choosing.
            choseIng = true;
            ImageChoose.getInstance().imageChoose(this, PictureChooseOptions.newInstance()
                    .setAmount(1).setResult(new BaseChooseOptions.Result() {
                        @Override
                        public void resultPaths(List<MedialModel> paths) {
                            if (paths == null || paths.size() < 1) return;
                            // The picker is limited to one item by setAmount(1), so only the first
                            // entry is read.
                            MedialModel model = paths.get(0);
                            File file = new File(model.getPath());
                            // Loads the file through scaleBitmapFile with 900 and 900 as size
                            // arguments; a null bitmap clears choseIng so live scanning can
                            // resume.
                            Bitmap bitmap = BitmapUtil.scaleBitmapFile(file.getAbsolutePath(), 900, 900);
                            if (bitmap == null){
                                choseIng = false;
                                return;
                            }
                            Result results = QrUtils.scanningImage(bitmap);

                            // A hit uses the same extra key and listener as the camera path; a
                            // miss only clears choseIng, which lets the camera loop take over
                            // again.
                            if (results != null){
                                Intent intent = new Intent();
                                intent.putExtra("result_name", results.getText());
                                setResult(RESULT_OK, intent);
                                if (onQrListener != null) onQrListener.onMsg(results.getText());
                                finish();
                            }else {
                                choseIng = false;
                            }
                        }

                        @Override
                        public void cancel() {
                            choseIng = false;
                        }
                    }));
        }
    }

    @Override
    public void setEventListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActivityUtil.setViewClicks(this, new View[]{ivShan, ivXiang});
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        CacheActivity.finishMore(ToolQrActivity.class, 1);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSurface.getLayoutParams();
        // Makes the preview as tall as the screen is wide.
        layoutParams.height = SizeUtil.getScreenWidth();
        ivSurface.setLayoutParams(layoutParams);
        initBar();
        initStart();
    }

    private void initBar() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBar.getLayoutParams();
        // Sizes the spacer view to the status bar height.
        layoutParams.height = SizeUtil.getStatusBarHeight();
        ivBar.setLayoutParams(layoutParams);
    }

    private void initStart() {

        ivSurface.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The camera is created only here or in onStart, because CameraUtils needs both
                // the SurfaceTexture and its size.
                startCamera(surface, width , height);
            }
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return false; }
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
        });
    }

    private void startCamera(final SurfaceTexture surface, final int width, final int height) {
        // Bound to the calling thread's looper; the first tick comes after 1000 ms, and the
        // runnable then reposts itself every 2000 ms.
        handler = new Handler(Looper.myLooper());
        handler.postDelayed(runnable, 1000);
        // The camera is built only after the permission is granted; on denial nothing happens, and
        // the loop keeps ticking with cameraUtils null, so it captures nothing.
        PermissionUtils.withs(this).onBeenDenied(null).onGoSetting(null).permission("android.permission.CAMERA").request(new RequestListener() {
            @Override
            public void onSuccess() {
                cameraUtils = new CameraUtils(surface, new Size(width, height),ToolQrActivity.this);
                cameraUtils.setCameraUtilsListener(new CameraUtils.CameraUtilsListener() {
                    @Override
                    public void onFail(String failMsg) {
                        // Clearing the flag on a failure lets the next tick try again.
                        scanIng = false;
                        MyUtil.log("wuzhiping", failMsg);
                    }
                    @Override
                    public void onSize(final Size newSize) {
                        if (isFinishing()) return;
                        // Fits the preview transform to the frame size CameraUtils chose.
                        YuvUtils.configureTransform(width, height, newSize, ivSurface, ToolQrActivity.this);
                    }
                    @Override
                    public void onYuv420Sp(final byte[] yuv, final int wid, final int hei) {
                        if (isFinishing()) return;
                        // Decoding is posted to the UI thread, so setResult and finish run there;
                        // scanIng is reset only after this decode is done.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = YuvUtils.getBitmapByYUV420SP(yuv, wid, hei);
                                Result results = QrUtils.scanningImage(bitmap);
                                if (results != null){
                                    Intent intent = new Intent();
                                    intent.putExtra("result_name", results.getText());
                                    setResult(RESULT_OK, intent);
                                    if (onQrListener != null) onQrListener.onMsg(results.getText());
                                    finish();
                                }
                                // Cleared even after a hit; the loop then stops on its isFinishing
                                // check.
                                scanIng = false;
                            }
                        });
                    }
                });
                cameraUtils.initCameraInfo();
            }
            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Covers a restart after onStop released the camera; on a first start the surface is not
        // yet available, so startup goes through onSurfaceTextureAvailable.
        if (cameraUtils == null && ivSurface != null && ivSurface.isAvailable()) {
            startCamera(ivSurface.getSurfaceTexture(), ivSurface.getWidth(), ivSurface.getHeight());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops polling and releases the camera while the screen is hidden; resetting scanIng
        // keeps a capture that never completed from blocking the restart.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (cameraUtils != null) {
            cameraUtils.release();
            cameraUtils = null;
        }
        scanIng = false;
    }

    @Override
    public void destory() {
        // Clears the static callback so it holds no reference after this screen.
        if (onQrListener != null) onQrListener = null;
        super.destory();
        // Repeats the onStop cleanup; each step checks for null, so it is harmless if onStop
        // already ran.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (cameraUtils != null) {
            cameraUtils.release();
            cameraUtils = null;
        }

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_tool_qr;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    public interface OnQrListener{
        void onMsg(String msg);
    }

    // Polls the camera for a new frame every two seconds while no scan or image pick is running
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Returning here without reposting ends the loop once the activity is finishing.
            if (ivSurface == null || isFinishing()) return;
            if (!scanIng && cameraUtils != null && !choseIng){
                scanIng = true;
                cameraUtils.startCapture();
            }
            // Reposted after every tick, whether or not a capture was started.
            handler.postDelayed(runnable, 2000);
        }
    };
}
