/*
 * Runs a Camera2 preview onto a caller-supplied SurfaceTexture and, on request, hands one rotated
 * YUV frame to a listener. The constructor starts a background handler thread on which every
 * camera, session and image callback runs. initCameraInfo picks the camera and preview size,
 * builds an ImageReader and opens the device; onOpened then creates the session, and onConfigured
 * starts a repeating request that feeds both the preview surface and the reader. startCapture arms
 * a one-shot flag that the reader consumes, and syncTouch edits the shared request builder and
 * reissues the request. closeCamera and release tear this down.
 */
package com.solraro.ys.ran.utils.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import androidx.core.content.ContextCompat;

import com.solraro.ys.ran.custom.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {

    private Activity activity;
    private SurfaceTexture viewSurface;
    private Size viewSize, previewSize;
    private CameraManager cameraManager;
    private String cameraId;
    private CameraCharacteristics myChara;
    private CameraDevice cameraDevice;
    private CaptureRequest.Builder builder;
    private ImageReader imageReader;
    private CameraCaptureSession cameraCaptureSession;
    private Handler handler;
    private HandlerThread handlerThread;
    private boolean isCapture;
    private CameraUtilsListener cameraUtilsListener;

    /**
     * Lens facing to look for; the loop in initCameraInfo takes the first camera whose LENS_FACING
     * equals this value.
     */
    private int face = CameraCharacteristics.LENS_FACING_BACK;

    /**
     * Set to 1 after each completed capture and back to 0 when session setup fails or the camera
     * is closed.
     */
    private int mState;
    /**
     * Runs once the session built in createSession is ready: stores it so syncTouch and
     * closeCamera can reach it, then starts the repeating request from the builder that
     * createSession filled in.
     */
    private CameraCaptureSession.StateCallback stateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            cameraCaptureSession = session;
            try {
                session.setRepeatingRequest(builder.build(), captureCallback, handler);
            } catch (Exception e) {
                e.printStackTrace();
                listenerOnFail(e.getMessage());
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            mState = 0;
            listenerOnFail("创建连接失败");

        }
    };
    /**
     * Shared by the initial repeating request and every one reissued by syncTouch, so capture
     * failures from either reach onFail.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            mState = 1;
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            listenerOnFail("捕获失败");
        }
    };

    /**
     * The background thread starts here, so it exists before initCameraInfo passes the handler to
     * the reader, openCamera and the session.
     */
    public CameraUtils(SurfaceTexture viewSurface, Size viewSize, Activity activity) {
        this.viewSurface = viewSurface;
        this.viewSize = viewSize;
        this.activity = activity;
        init();
    }

    private void init() {
        handlerThread = new HandlerThread("CameraThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * 初始化相机参数
     */
    public void initCameraInfo() {
        if (cameraManager == null) {
            cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        }
        try {
            //获取可用相机设备列表
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds == null || cameraIds.length == 0) { // 没有可用相机设备
                listenerOnFail("没有找到相机设备");
                return;
            }

            //初始化相机id和相机特性,默认为后置摄像头
            for (String id : cameraIds) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                // The Integer read from the characteristics is unboxed before comparison with the
                // int face value.
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == face) {
                    cameraId = id;
                    myChara = characteristics;
                    break;
                }
            }

            StreamConfigurationMap map = myChara.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
            // The view height is passed as the target width and the view width as the target
            // height, so output sizes are matched against the view with its sides swapped. If a
            // listener was set before this call, onSize receives the chosen size before the camera
            // opens.
            previewSize = getBestSize(viewSize.getHeight(), viewSize.getWidth(), sizes);
            if (cameraUtilsListener != null) {
                cameraUtilsListener.onSize(previewSize);
            }
            // With a maximum of one image, the reader can only deliver another frame after the
            // current one is closed; that is why every branch of the listener below closes the
            // image.
            imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 1);
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    Image image = reader.acquireLatestImage();
                    if (image == null) {
                        return;
                    }
                    if (activity == null) {
                        image.close();
                        return;
                    }
                    // isCapture works as a one-shot flag: startCapture sets it, the next frame
                    // clears it and is converted, and every other frame is closed and dropped.
                    if (isCapture) {
                        isCapture = false;
                    } else {
                        image.close();
                        return;
                    }
                    int width = image.getWidth();
                    int height = image.getHeight();
                    byte[] bytesFromImageAsType = YuvUtils.getBytesFromImageAsType(image, 2);
                    // The bytes are copied out first, so the image is closed before the slower
                    // rotation and the listener call.
                    image.close();
                    try {
                        byte[] result = YuvUtils.rotateYUV420Degree90(bytesFromImageAsType, width, height);
                        if (cameraUtilsListener != null) {
                            cameraUtilsListener.onYuv420Sp(result, width, height);
                        }
                    } catch (Exception e) {
                        listenerOnFail(e.getMessage());
                    }
                }
            }, handler);
            openCamera();
        } catch (Exception e) {
            e.printStackTrace();
            listenerOnFail(e.getMessage());
        }
    }

    /**
     * Only arms the flag; the frame arrives later on the handler thread through onYuv420Sp.
     */
    public void startCapture() {
        isCapture = true;
    }

    private void openCamera() {
        // Without the permission the method only shows a toast and returns, so no onFail is sent
        // and no session is created.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.show(activity, "没有相机权限");
            return;
        }
        try {
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    createSession();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {

                }

                @Override
                public void onError(CameraDevice camera, int error) {

                }
            }, handler);
        } catch (Exception e) {
            e.printStackTrace();
            listenerOnFail(e.getMessage());
        }
    }

    /**
     * Runs on the handler thread from onOpened. Both surfaces are targets of the preview request,
     * so every preview frame also reaches the ImageReader, and both must be listed when the
     * session is created or the request could not target them.
     */
    private void createSession() {
        try {
            //创建会话
            builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(viewSurface);
            builder.addTarget(previewSurface);
            Surface imgSurface = imageReader.getSurface();
            builder.addTarget(imgSurface);
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imgSurface), stateCallback, handler);
        } catch (Exception e) {
            e.printStackTrace();
            listenerOnFail(e.getMessage());
        }
    }

    /**
     * 闪光灯开关
     *
     * @param sy true 打开常亮闪光灯，false 关闭
     */
    public void syncTouch(boolean sy) {
        try {
            if (sy) {
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            } else {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            cameraCaptureSession.setRepeatingRequest(builder.build(), captureCallback, handler);
        } catch (Exception e) {
            listenerOnFail(e.getMessage());
        }
    }


    /**
     * 比较器,按面积由小到大
     */
    class SizeComparator implements Comparator<Size> {
        @Override
        public int compare(Size o1, Size o2) {
            // Compares by pixel area, for example 1920x1080 (2073600) against 1280x720 (921600)
            // gives a positive result, so the first is larger.
            return o1.getWidth() * o1.getHeight() - o2.getWidth() * o2.getHeight();
        }
    }

    /**
     * Prefers the largest size fitting inside the target on both sides, then the smallest wider
     * than the target, then the smallest that is only taller. Example with target 1080x1920 and
     * sizes 1920x1080, 1280x720 and 640x480: the first two are wider than 1080 and go to
     * smallEnough, 640x480 fits and is returned.
     */
    private Size getBestSize(int targetWidth, int targetHeight, Size[] sizes) {
        List<Size> bigEnough = new ArrayList<>();//宽不超过指定宽但高超过指定高的Size列表
        List<Size> smallEnough = new ArrayList<>();//宽超过指定宽的Size列表
        List<Size> oneEnough = new ArrayList<>();//宽高都不超过指定宽高的Size列表
        for (Size size : sizes) {
            if (size.getWidth() <= targetWidth && size.getHeight() <= targetHeight) {
                oneEnough.add(size);
            } else if (size.getWidth() > targetWidth) {
                smallEnough.add(size);
            } else {
                bigEnough.add(size);
            }
        }

        if (oneEnough.size() > 0) { //优先取不超过指定宽高的Size
            return Collections.max(oneEnough, new SizeComparator()); //其中面积最大的Size
        } else if (smallEnough.size() > 0) { //其次取宽超出的Size中面积最小的
            return Collections.min(smallEnough, new SizeComparator());
        } else {//最后取高超出的Size
            return Collections.min(bigEnough, new SizeComparator()); //其中面积最小的Size
        }
    }

    public void setCameraUtilsListener(CameraUtilsListener cameraUtilsListener) {
        this.cameraUtilsListener = cameraUtilsListener;
    }

    public void listenerOnFail(String msg) {
        if (cameraUtilsListener != null) {
            cameraUtilsListener.onFail(msg);
        }
    }

    /**
     * Closes the session before the device and the reader last, nulling each, so calling it again
     * does nothing; any exception during closing is ignored.
     */
    public void closeCamera() {
        try {
            if (cameraCaptureSession != null) {
                cameraCaptureSession.close();
                cameraCaptureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } catch (Exception e) {
        }
        mState = 0;
    }

    public void release() {
        closeCamera();
        if (handler != null) {
            // Pending messages are cleared and the thread's looper is quit, so a released helper
            // leaves no thread behind.
            handler.removeCallbacksAndMessages(null);
            handlerThread.quitSafely();
        }
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * A class with empty methods instead of an interface, so callers override only the callbacks
     * they need.
     */
    public static class CameraUtilsListener {
        public void onYuv420Sp(byte[] yuv420, int width, int height) {
        }

        public void onFail(String msg) {
        }

        public void onSize(Size size) {
        }
    }
}
